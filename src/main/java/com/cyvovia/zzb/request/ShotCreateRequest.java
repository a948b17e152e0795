/*
 * Public fields for projectId, two double coordinates, a Date and several strings; its only method
 * is toString.
 */
package com.cyvovia.zzb.request;

import java.util.Date;

public class ShotCreateRequest extends BaseRequest {
    public int projectId;
    public String sCheckcontent;
    public String sFile;
    public double sLatitude;
    public double sLongitude;
    public String sPhonenumber;
    public Date sTime;
    public String title;

    @Override
    public String toString() {
        return "ShotCreateRequest{" +
                "projectId=" + projectId +
                ", sCheckcontent='" + sCheckcontent + '\'' +
                ", sFile=" + sFile +
                ", sLatitude=" + sLatitude +
                ", sLongitude=" + sLongitude +
                ", sPhonenumber='" + sPhonenumber + '\'' +
                ", sTime='" + sTime + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
