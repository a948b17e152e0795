/*
 * One alarm: id, device type id, a readAlarm integer, title, detail and alarm time text. readAlarm
 * is an int, not a boolean, so callers compare its value rather than test it.
 */
package com.cyvovia.zzb.bean;

public class WarnInfo {

    private int id;
    private int deviceTypeId;
    private int readAlarm;
    private String title;
    private String detail;
    private String alarmTime;

    public int getId() {
        return id;
    }

    public int getDeviceTypeId() {
        return deviceTypeId;
    }

    public int getReadAlarm() {
        return readAlarm;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public String getAlarmTime() {
        return alarmTime;
    }
}
