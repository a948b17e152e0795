/*
 * Carries one device's stored settings plus three view fields that callers change afterwards. Only
 * state, netstatus and switchstatus have setters; every other field keeps what the reader put in
 * it.
 */
package com.cyvovia.zzb.bean;

import java.io.Serializable;

/**
 * One device of a project. switch0..switch4 are the names given to a relay controller's outputs
 * (controls of them in use); netstatus and switchstatus are filled from the fence batch state.
 */
public class Equipment implements Serializable {

    private int id;
    private String deviceName;
    private String deviceNo;
    private String devicePosition;
    private String deviceRemark;
    private int deviceType;
    private int projectId;
    private String faceSn;
    /**
     * Number of relay outputs in use; the names exist only for switch0 to switch4, so a value
     * above 5 has no name field to match.
     */
    private int controls;
    private String switch0;
    private String switch1;
    private String switch2;
    private String switch3;
    private String switch4;
    /**
     * Local flag with no server value shown here; false until setState is called.
     */
    private boolean state;
    /**
     * Null until set from the fence batch data; online state is kept as text, not as a boolean.
     */
    private String netstatus;
    /**
     * 0 until set from the fence batch data; an int like FenceBatchRet.Fence.state, not a boolean
     * like state.
     */
    private int switchstatus;

    public int getId() {
        return id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public String getDevicePosition() {
        return devicePosition;
    }

    public String getDeviceRemark() {
        return deviceRemark;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getProjectId() {
        return projectId;
    }

    public String getFaceSn() {
        return faceSn;
    }

    public int getControls() {
        return controls;
    }

    public String getSwitch0() {
        return switch0;
    }

    public String getSwitch1() {
        return switch1;
    }

    public String getSwitch2() {
        return switch2;
    }

    public String getSwitch3() {
        return switch3;
    }

    public String getSwitch4() {
        return switch4;
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getNetstatus() {
        return netstatus;
    }

    public void setNetstatus(String netstatus) {
        this.netstatus = netstatus;
    }

    public int getSwitchstatus() {
        return switchstatus;
    }

    public void setSwitchstatus(int switchstatus) {
        this.switchstatus = switchstatus;
    }
}
