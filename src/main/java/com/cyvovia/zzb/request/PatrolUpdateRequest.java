/*
 * Repeats PatrolCreateRequest's fields and adds id, declaring them here instead of inheriting
 * them.
 */
package com.cyvovia.zzb.request;

import java.util.Date;

public class PatrolUpdateRequest extends BaseRequest {
    public int id;
    public int pointId;
    public int projectId;
    public String pCheckUser;
    public String pConUser;
    public String pDesc;
    public String pPhoto;
    public Date pTime;
}
