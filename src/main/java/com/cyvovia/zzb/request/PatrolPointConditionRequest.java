/*
 * Paged lookup fields: page and limit, plus pType and projectId.
 */
package com.cyvovia.zzb.request;

public class PatrolPointConditionRequest extends BaseRequest {
    public int limit;
    public int page;
    public int pType;
    public int projectId;
}
