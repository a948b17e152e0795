/*
 * Holds one user record as mutable state, where each private field is read and written only
 * through its own getter and setter, with no checks, conversions or links between fields. Text
 * fields such as jobId, wgName and employeePhoto stay null until set, and every int field starts
 * at 0. Several int fields are coded flags whose codes appear in their trailing comments, so
 * callers compare against those codes rather than treating them as booleans. Setting one field
 * never changes another, so nothing here keeps pairs like realJob and realJobName, or employeeId
 * and employeeCode, in step.
 */
package com.cyvovia.zzb.bean;

public class UserInfo3 {

    /**
     * Kept as text, unlike the int realJob and realJobKey below, so comparing a job ID with those
     * needs a conversion first.
     */
    private String jobId;//职务ID
    /**
     * Stored as a plain string; no date format is parsed or enforced here.
     */
    private String createTime;//创建时间
    private String realJobName;//实际职务名称
    private String employeeTel;//员工电话
    private int realJob;//员工实际职务
    private int realJobKey;
    /**
     * An instance that never receives setSamStatus reads 0, which under the codes above means
     * locked rather than normal.
     */
    private int samStatus;//域用户状态1正常，0锁定
    /**
     * Left unset, this reads 0, meaning not a manager.
     */
    private int isManager;//是否是物管,0，不是，1是
    private String wgName;
    private int id;
    /**
     * Defaults to 0, so a new instance counts as disabled until setStatus(1) is called.
     */
    private int status;//状态1启用：0禁用
    private int employeeId;//员工ID
    private String employeeName;
    private String userJob;//用户KEY_CODE组合值
    private int isTeamLeader;
    /**
     * An unset gender reads 0, which the stated codes treat as female, so "not provided" cannot be
     * told apart from 0.
     */
    private int employeeGender;//员工姓别，1男，0女
    private String userName;//用户登录名
    private String employeeCode;//员工编号
    private int importStatus;
    private int workGroup;
    private String employeePhoto;
    private int isLeave;

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public int getImportStatus() {
        return importStatus;
    }

    public void setImportStatus(int importStatus) {
        this.importStatus = importStatus;
    }

    public int getWorkGroup() {
        return workGroup;
    }

    public void setWorkGroup(int workGroup) {
        this.workGroup = workGroup;
    }

    public String getEmployeePhoto() {
        return employeePhoto;
    }

    public void setEmployeePhoto(String employeePhoto) {
        this.employeePhoto = employeePhoto;
    }

    /**
     * Returns the raw int code. Like getIsTeamLeader and getIsManager, it keeps the get prefix
     * because bean naming reserves is for boolean properties.
     */
    public int getIsLeave() {
        return isLeave;
    }

    public void setIsLeave(int isLeave) {
        this.isLeave = isLeave;
    }

    public String getUserJob() {
        return userJob;
    }

    public void setUserJob(String userJob) {
        this.userJob = userJob;
    }

    public int getIsTeamLeader() {
        return isTeamLeader;
    }

    public void setIsTeamLeader(int isTeamLeader) {
        this.isTeamLeader = isTeamLeader;
    }

    public int getEmployeeGender() {
        return employeeGender;
    }

    public void setEmployeeGender(int employeeGender) {
        this.employeeGender = employeeGender;
    }

    public int getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(int employeeId) {
        this.employeeId = employeeId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRealJobName() {
        return realJobName;
    }

    public void setRealJobName(String realJobName) {
        this.realJobName = realJobName;
    }

    public String getEmployeeTel() {
        return employeeTel;
    }

    public void setEmployeeTel(String employeeTel) {
        this.employeeTel = employeeTel;
    }

    public int getRealJob() {
        return realJob;
    }

    public void setRealJob(int realJob) {
        this.realJob = realJob;
    }

    public int getRealJobKey() {
        return realJobKey;
    }

    public void setRealJobKey(int realJobKey) {
        this.realJobKey = realJobKey;
    }

    public int getSamStatus() {
        return samStatus;
    }

    public void setSamStatus(int samStatus) {
        this.samStatus = samStatus;
    }

    public int getIsManager() {
        return isManager;
    }

    public void setIsManager(int isManager) {
        this.isManager = isManager;
    }

    public String getWgName() {
        return wgName;
    }

    public void setWgName(String wgName) {
        this.wgName = wgName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
