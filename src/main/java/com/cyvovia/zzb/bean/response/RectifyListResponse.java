/*
 * Wraps a page of RectifyEntity rows.
 */
package com.cyvovia.zzb.bean.response;

import com.cyvovia.zzb.bean.entity.RectifyEntity;

import java.util.List;

public class RectifyListResponse extends BaseResponse {
    public DataEntity data;

    /**
     * The getters on this class and its DataEntity just return the public fields unchanged. This
     * one is named getSuccess, not isSuccess.
     */
    public boolean getSuccess() {
        return success;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        public int total;
        public List<RectifyEntity> result;

        public List<RectifyEntity> getResult() {
            return result;
        }
    }
}
