/*
 * Same comId, key and proId public fields as JobIdRequest and JobTagRequest.
 */
package com.cyvovia.zzb.request;

public class TagJobsRequest extends BaseRequest {
    public int comId;
    public String key;
    public int proId;
}
