/*
 * Carries comId, key and proId as public fields, with no logic.
 */
package com.cyvovia.zzb.request;

public class JobIdRequest extends BaseRequest {
    public int comId;
    public String key;
    public int proId;
}
