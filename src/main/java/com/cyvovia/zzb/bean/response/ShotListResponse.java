/*
 * Wraps a page of ShotListEntity rows, with total held apart from the result list.
 */
package com.cyvovia.zzb.bean.response;

import com.cyvovia.zzb.bean.entity.ShotListEntity;

import java.util.List;

public class ShotListResponse extends BaseResponse {
    public DataEntity data;

    public static class DataEntity {
        public int total;
        public List<ShotListEntity> result;
    }
}
