/*
 * Holds a patrol record as public fields like the detail entity, adding pCheckUserName,
 * pConUserName and updateTimeF beside their raw counterparts. Nothing keeps each id and its name
 * in step.
 */
package com.cyvovia.zzb.bean.entity;

import java.io.Serializable;
import java.util.Date;

public class PatrolEntity implements Serializable {
    public int id;
    public int pointId;
    public int projectId;
    public String pDesc;
    public String pPhoto;
    public String updateTimeF;
    public int pCheckUser;
    public String pCheckUserName;
    public int pConUser;
    public String pConUserName;
    public Date pTime;
    public int isDel;
    public int status;
    public String createTime;
    public String updateTime;
    public int creator;
    public int comId;
    public int modifier;
}
