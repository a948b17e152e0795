/*
 * Public fields for a user and their company, including a token string. Every int, such as
 * userStatus or comDel, reads 0 until assigned.
 */
package com.cyvovia.zzb.bean.entity;

import java.io.Serializable;

public class UserEntity implements Serializable {

    public int userStatus;
    public int id;
    public String token;
    public int userType;
    public String project;
    public int comPower;
    public String employeeName;
    public String employeePhoto;
    public int comId;
    public String userName;
    public int comStatus;
    public int comDel;
    public String comName;
    public String comPhoto;
}
