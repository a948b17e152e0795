/*
 * Same three public fields as JobIdRequest: comId, key and proId.
 */
package com.cyvovia.zzb.request;

public class JobTagRequest extends BaseRequest {
    public int comId;
    public String key;
    public int proId;
}
