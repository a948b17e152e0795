/*
 * Public fields for one full rectification record. Coded ints such as rectifyKind and
 * rectifyAttribute sit beside ready text such as rectifyKindName and formatDate, and no method
 * links the two.
 */
package com.cyvovia.zzb.bean.entity;

import java.io.Serializable;
import java.util.Date;

public class RectifyDetailEntity implements Serializable {
    public int id;
    public String rectifyName;
    public int projectId;
    public String rectifyDesc;
    public int rectifyType;
    public String rectifyCheckUser;
    public String rectifyConUser;
    public int rectifySpecial;
    public int rectifyAttribute;
    public int rectifyKind;
    public int rectifyQueType;
    public Date rectifyDate;
    public int rectifySortPro;
    /**
     * The duty user, check user and con user are all held as strings. The *Name fields near the
     * end carry separate display text that nothing ties to these values.
     */
    public String rectifyDutyUser;
    public String rectifyDutyUserId;
    public String rectifyPhoto;
    public String rectifyFile;
    public int isDel;
    public int status;
    public String createTime;
    public String updateTime;
    public int creator;
    public int comId;
    public int modifier;
    public String no;
    public String formatDate;
    public String rectifyKindName;
    public String rectifyAttributeName;
    public String rectifyConUserName;
    public String rectifyCheckUserName;

}
