package com.tamsiree.rxfeature.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.tamsiree.rxfeature.scaner.OnRxScanerListener;

/**
 * Stand-in for RxFeature's scanner screen (a camera, which no registry serves here): a plain screen
 * that says there is no camera; it scans nothing, so the listener set on Companion is kept but not
 * called.
 */
public class ActivityScanerCode extends Activity {

    public static final Companion Companion = new Companion();

    private static OnRxScanerListener scanerListener;

    public static class Companion {

        public void setScanerListener(OnRxScanerListener listener) {
            scanerListener = listener;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("没有可用的相机，无法扫码");
        setContentView(text);
    }
}
