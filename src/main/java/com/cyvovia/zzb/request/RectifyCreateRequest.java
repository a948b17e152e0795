/*
 * Public data fields with no logic, mixing primitive ints, strings, a Date and Integer wrappers.
 */
package com.cyvovia.zzb.request;

import java.util.Date;

public class RectifyCreateRequest extends BaseRequest {

    public int projectId;
    public String rectifyName;
    public String desc;
    public String rectifyCheckUser;
    public int rectifyType;
    public String rectifyPhoto;
    public String rectifyFile;//路径
    public String rectifyConUser;
    public String rectifyDutyUsers;//名字
    public String rectifyDutyUserId;//id
    public Date rectifyDate;
    /**
     * These Integer fields stay null when unset, whereas the int fields above default to 0.
     */
    public Integer rectifySpecial;
    public Integer rectifyAttribute;
    public Integer rectifySortPro;
    public Integer rectifyQueType;
    public Integer rectifyKind;

}
