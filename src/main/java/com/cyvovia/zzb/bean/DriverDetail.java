/*
 * Holds a driver's personal details and two picture fields as read-only strings. Every value, age
 * and registration time included, is text, so callers must parse it before doing arithmetic. There
 * are no setters, and an unset field reads as null.
 */
package com.cyvovia.zzb.bean;

public class DriverDetail {

    private String employeeName;
    private String employeeSex;
    private String age;
    private String employeeTel;
    private String jobName;
    private String employeeCode;
    private String employeeAddr;
    private String registerTime;
    private String employeePhoto;
    private String powerPic;

    public String getEmployeeName() {
        return employeeName;
    }

    public String getEmployeeSex() {
        return employeeSex;
    }

    public String getAge() {
        return age;
    }

    public String getEmployeeTel() {
        return employeeTel;
    }

    public String getJobName() {
        return jobName;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    public String getEmployeeAddr() {
        return employeeAddr;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public String getEmployeePhoto() {
        return employeePhoto;
    }

    public String getPowerPic() {
        return powerPic;
    }
}
