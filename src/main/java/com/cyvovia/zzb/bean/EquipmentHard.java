/*
 * Describes one device's hardware: a string id, a numeric type id, firmware and software version
 * strings and an online status string. Every field is read-only here and stays null or 0 until
 * filled.
 */
package com.cyvovia.zzb.bean;

public class EquipmentHard {

    private String deviceId;
    private int deviceTypeId;
    private String firmwareVersion;
    private String softwareVersion;
    private String onlineStatus;

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceTypeId() {
        return deviceTypeId;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }
}
