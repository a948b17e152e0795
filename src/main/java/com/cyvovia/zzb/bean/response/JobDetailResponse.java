/*
 * Adds a data object holding only a jobName.
 */
package com.cyvovia.zzb.bean.response;

public class JobDetailResponse extends BaseResponse {

    public DataEntity data;

    public static class DataEntity {
        public String jobName;
    }
}
