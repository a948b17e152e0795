package com.cyvovia.zzb.bean.entity;

/**
 * One uploaded file of a shot record; the list is kept as JSON in the record's sFile.
 */
public class UploadFileTempEntity {

    public int type;
    public String url;

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
