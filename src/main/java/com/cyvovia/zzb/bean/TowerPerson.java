/*
 * One person linked to a tower record: id, name, idcard, face and check-in image URLs, and
 * check-in and creation times. The times stay strings, so any ordering or comparison needs parsing
 * by the caller.
 */
package com.cyvovia.zzb.bean;

public class TowerPerson {

    private int id;
    private String name;
    private String idcard;
    private String faceUrl;
    private String checkinUrl;
    private String checkinTime;
    private String createDatetime;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getCheckinUrl() {
        return checkinUrl;
    }

    public String getCheckinTime() {
        return checkinTime;
    }

    public String getCreateDatetime() {
        return createDatetime;
    }
}
