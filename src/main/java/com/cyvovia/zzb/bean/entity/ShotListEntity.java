/*
 * Public fields for one shot record. sLongitude and sLatitude are doubles that read 0.0 until
 * assigned, so an unset position looks like the zero point.
 */
package com.cyvovia.zzb.bean.entity;

import java.io.Serializable;
import java.util.Date;

public class ShotListEntity implements Serializable {
    public int id;
    public int projectId;
    public String sType;
    public Date sTime;
    public double sLongitude;
    public double sLatitude;
    public String sCheckcontent;
    public String sPhonenumber;
    public String sFile;
    public String sTitle;
    public int isDel;
    public int status;
    public String createTime;
    public String updateTime;
    public int creator;
    public int comId;
    public int modifier;
}
