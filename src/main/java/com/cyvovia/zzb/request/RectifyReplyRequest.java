/*
 * Public reply fields: parent, reId, content and photo strings, status, and user fields.
 */
package com.cyvovia.zzb.request;

public class RectifyReplyRequest extends BaseRequest {

    public int parent;
    public int reId;
    public String replyContent;
    public String replyPhoto;
    public int status;
    public String userCode;
    public int userId;

}
