/*
 * Repeats RectifyCreateRequest's fields plus id, declared here rather than inherited from it.
 */
package com.cyvovia.zzb.request;

import java.util.Date;

public class RectifyUpdateRequest extends BaseRequest {

    public int projectId;
    public int id;
    public String rectifyName;
    public String desc;
    public String rectifyCheckUser;
    public int rectifyType;
    public String rectifyPhoto;
    public String rectifyFile;
    public String rectifyConUser;
    public String rectifyDutyUsers;
    public String rectifyDutyUserId;
    public Date rectifyDate;
    /**
     * The Integer fields can stay null when unset, unlike the int fields, which default to 0.
     */
    public Integer rectifySpecial;
    public Integer rectifyAttribute;
    public Integer rectifySortPro;
    public Integer rectifyQueType;
    public Integer rectifyKind;

}
