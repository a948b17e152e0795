package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (a device SDK no registry serves here): the options the app
 * sets, kept as given.
 */
public class LocationClientOption {

    boolean openGps;
    String coorType;
    int scanSpan;
    boolean isNeedAddress;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
