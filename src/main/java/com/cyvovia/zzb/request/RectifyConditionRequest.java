/*
 * Paged lookup fields; beginTime and endTime are plain strings, not dates, alongside int ids and
 * type.
 */
package com.cyvovia.zzb.request;

public class RectifyConditionRequest extends BaseRequest {
    public String beginTime;
    public int comId;
    public String endTime;
    public int limit;
    public int page;
    public int projectId;
    public String searchTab;
    public int type;
}
