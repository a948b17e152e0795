/*
 * Carries an unread count for one projectId and deviceTypeId pair, as plain fields behind getters
 * and setters. projectId is text, while the two ints read 0 until set.
 */
package com.cyvovia.zzb.bean;

public class WarnNum {

    private String projectId;
    private int deviceTypeId;
    private int unreadNum;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public int getDeviceTypeId() {
        return deviceTypeId;
    }

    public void setDeviceTypeId(int deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }
}
