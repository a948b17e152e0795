package com.cyvovia.zzb.bean.response;

public class UploadResponse extends BaseResponse {
    /**
     * data is a single string rather than an object.
     */
    public String data;
}
