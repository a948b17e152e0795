/*
 * Carries a tower device's registration data on top of the envelope: device id, online status, and
 * heightMax and rangeMax as doubles. Data is a static nested class, so a JSON reader can create it
 * without an outer instance.
 */
package com.cyvovia.zzb.bean.ret;

public class BamTowerRegistRet extends CommonRet {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String deviceId;
        private String onlineStatus;
        private double heightMax;
        private double rangeMax;

        public String getDeviceId() {
            return deviceId;
        }

        public String getOnlineStatus() {
            return onlineStatus;
        }

        public double getHeightMax() {
            return heightMax;
        }

        public double getRangeMax() {
            return rangeMax;
        }
    }
}
