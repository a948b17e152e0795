/*
 * One attendance record: the worker's name, phone number and creation time, each kept as a string.
 */
package com.cyvovia.zzb.bean;

public class WorkerAttendance {

    private String workerName;
    private String workerTelPhone;
    private String createDatetime;

    public String getWorkerName() {
        return workerName;
    }

    public String getWorkerTelPhone() {
        return workerTelPhone;
    }

    public String getCreateDatetime() {
        return createDatetime;
    }
}
