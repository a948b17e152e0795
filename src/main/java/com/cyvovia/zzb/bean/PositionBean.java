/*
 * A device entry for a position list, holding a name, an id and a boolean state. Every field has a
 * setter, so callers can build an entry themselves instead of reading it from JSON.
 */
package com.cyvovia.zzb.bean;

public class PositionBean {

    private String deviceName;
    private int devidceId;
    private boolean state;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getDevidceId() {
        return devidceId;
    }

    public void setDevidceId(int devidceId) {
        this.devidceId = devidceId;
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
