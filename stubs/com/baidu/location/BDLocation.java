package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (a device SDK no registry serves here): one position fix, set by
 * LocationClient.
 */
public class BDLocation {

    double latitude;
    double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
