/*
 * One device record entry pairing a time with a status, both kept as strings.
 */
package com.cyvovia.zzb.bean;

public class EqRecord {

    private String time;
    private String status;

    public String getTime() {
        return time;
    }

    public String getStatus() {
        return status;
    }
}
