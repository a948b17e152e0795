/*
 * Public fields for a patrol point, with startDate and endDate as Date values but createTime and
 * updateTime as strings. Nothing checks that startDate precedes endDate or that freqValue suits
 * freqType.
 */
package com.cyvovia.zzb.bean.entity;

import java.io.Serializable;
import java.util.Date;

public class PatrolPointEntity implements Serializable {
    public int id;
    public int projectId;
    public String pDesc;
    public String pPosition;
    public int freqType;
    public int freqValue;
    public Date startDate;
    public Date endDate;
    public int isReport;
    public String checkUserName;
    public String conUserName;
    public int isDel;
    public int status;
    public String createTime;
    public String updateTime;
    public int creator;
    public int comId;
    public int modifier;
}
