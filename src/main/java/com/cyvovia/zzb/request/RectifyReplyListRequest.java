/*
 * Combines an id with the paging fields page and limit.
 */
package com.cyvovia.zzb.request;

public class RectifyReplyListRequest extends BaseRequest {
    public int id;
    public int limit;
    public int page;
}
