/*
 * Public data fields with no logic; pTime is a java.util.Date, and the others are ints or strings.
 */
package com.cyvovia.zzb.request;

import java.util.Date;

public class PatrolCreateRequest extends BaseRequest {
    public int pointId;
    public int projectId;
    public String pCheckUser;
    public String pConUser;
    public String pDesc;
    public String pPhoto;
    public Date pTime;
}
