/*
 * Paged lookup fields page and limit, plus projectId and searchTab.
 */
package com.cyvovia.zzb.request;

public class ShotSearchConditionRequest extends BaseRequest {
    public int limit;
    public int page;
    public int projectId;
    public String searchTab;
}
