package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's client (a device and its SDK, which no registry serves here): keeps its
 * option and listeners, and after start() reports one fix to them on the main thread: the position that the system
 * properties location.latitude and location.longitude give (30.27 and 120.15 when not set), as the phone's would be.
 */
public class LocationClient {

    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        BDLocation fix = new BDLocation();
        fix.latitude = Double.parseDouble(System.getProperty("location.latitude", "30.27"));
        fix.longitude = Double.parseDouble(System.getProperty("location.longitude", "120.15"));
        new Handler(Looper.getMainLooper()).post(() -> {
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                if (started) {
                    listener.onReceiveLocation(fix);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
