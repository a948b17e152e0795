/*
 * One employee row: a numeric id; name, photo, job name, sex and mobile as strings; and an integer
 * import status. Sex is free text rather than an enum, and no setters exist, so values are
 * whatever the reader placed in the fields.
 */
package com.cyvovia.zzb.bean;

public class Person {

    private int employeeId;
    private String employeeName;
    private String employeePhoto;
    private String jobName;
    private String sex;
    private String mobile;
    private int importStatus;

    public int getEmployeeId() {
        return employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getEmployeePhoto() {
        return employeePhoto;
    }

    public String getJobName() {
        return jobName;
    }

    public String getSex() {
        return sex;
    }

    public String getMobile() {
        return mobile;
    }

    public int getImportStatus() {
        return importStatus;
    }
}
