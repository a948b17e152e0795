package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (a device SDK no registry serves here): the app's listener.
 */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
