/*
 * Profile answer data: employee name, photo, job name and project, each a string, so project is a
 * name rather than a Project object.
 */
package com.cyvovia.zzb.bean;

public class UserInfo2 {

    private String employeeName;
    private String employeePhoto;
    private String jobName;
    private String project;

    public String getEmployeeName() {
        return employeeName;
    }

    public String getEmployeePhoto() {
        return employeePhoto;
    }

    public String getJobName() {
        return jobName;
    }

    public String getProject() {
        return project;
    }
}
