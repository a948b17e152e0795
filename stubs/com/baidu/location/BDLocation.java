package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (a device SDK no registry serves here): one position fix.
 */
public class BDLocation {

    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
