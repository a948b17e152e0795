/*
 * Holds one patrol record as public fields with no behaviour. pTime is a Date, while createTime
 * and updateTime are plain strings, so the two need separate handling.
 */
package com.cyvovia.zzb.bean.entity;

import java.io.Serializable;
import java.util.Date;

public class PatrolDetailEntity implements Serializable {
    public int id;
    public int pointId;
    public int projectId;
    public String pDesc;
    public String pPhoto;
    public int pCheckUser;
    public int pConUser;
    public Date pTime;
    public int isDel;
    public int status;
    public String createTime;
    public int creator;
    public int comId;
    public String updateTime;
    public int modifier;
}
