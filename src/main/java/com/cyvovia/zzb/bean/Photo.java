/*
 * One photo entry with an id, a picture URL and its creation time as a string.
 */
package com.cyvovia.zzb.bean;

public class Photo {

    private int id;
    private String picUrl;
    private String createDatetime;

    public int getId() {
        return id;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getCreateDatetime() {
        return createDatetime;
    }
}
