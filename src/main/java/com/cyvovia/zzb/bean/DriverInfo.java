/*
 * Plain data holder for one driver record: an integer employee id plus string fields for photo
 * URL, show_time, employee photo, driver name, gender, device name, age and job name, each read
 * and written by a matching getter and setter with no checks.
 */
package com.cyvovia.zzb.bean;

public class DriverInfo {

    /**
     * The no-argument constructor is explicit, so it stays available if other constructors are
     * added; it leaves employeeId at 0 and every string null.
     */
    public DriverInfo() {
    }

    private int employeeId;
    private String photoUrl;

    /**
     * The accessors keep the underscore, so the JavaBeans property derived from getShow_time is
     * show_time.
     */
    private String show_time;

    private String employeePhoto;
    private String driverName;
    private String employeeGender;
    private String deviceName;
    /**
     * Age is kept as text, so no numeric range is enforced.
     */
    private String age;
    private String jobName;

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public int getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(int employeeId) {
        this.employeeId = employeeId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getShow_time() {
        return show_time;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }

    public String getEmployeePhoto() {
        return employeePhoto;
    }

    public void setEmployeePhoto(String employeePhoto) {
        this.employeePhoto = employeePhoto;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getEmployeeGender() {
        return employeeGender;
    }

    public void setEmployeeGender(String employeeGender) {
        this.employeeGender = employeeGender;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

}
