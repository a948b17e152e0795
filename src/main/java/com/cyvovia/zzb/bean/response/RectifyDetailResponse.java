/*
 * Wraps a single RectifyDetailEntity as data beside the base fields.
 */
package com.cyvovia.zzb.bean.response;

import com.cyvovia.zzb.bean.entity.RectifyDetailEntity;

public class RectifyDetailResponse extends BaseResponse {
    public RectifyDetailEntity data;
}
