/*
 * Wraps a page of patrol points. total is a separate count, and nothing here ties it to the size
 * of result.
 */
package com.cyvovia.zzb.bean.response;

import com.cyvovia.zzb.bean.entity.PatrolPointEntity;

import java.util.List;

public class PatrolPointListResponse extends BaseResponse {
    public DataEntity data;

    public static class DataEntity {
        public int total;
        public List<PatrolPointEntity> result;
    }
}
