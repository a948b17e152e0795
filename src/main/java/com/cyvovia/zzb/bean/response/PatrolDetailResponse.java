/*
 * Wraps a single PatrolDetailEntity as data beside the base fields.
 */
package com.cyvovia.zzb.bean.response;

import com.cyvovia.zzb.bean.entity.PatrolDetailEntity;

public class PatrolDetailResponse extends BaseResponse {
    public PatrolDetailEntity data;
}
