/*
 * Sets up the utility library and LocalPreference once at process start. It then tracks the most
 * recently created or resumed FragmentActivity in a static weak reference that getContext reads.
 * Activities that are not FragmentActivity instances are skipped, so the previous one stays
 * current. The weak reference lets a finished screen be collected, and onActivityDestroyed also
 * clears it.
 */
package com.cyvovia.zzb.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.Utils;
import com.cyvovia.zzb.utils.LocalPreference;

import java.lang.ref.WeakReference;

/**
 * 应用入口：初始化工具库与本地存储，并记录当前在前台的页面
 */
public class App extends Application {

    /**
     * Starts empty, so getContext returns null before any activity is created.
     */
    private static WeakReference<FragmentActivity> current = new WeakReference<>(null);

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        LocalPreference.getInstance(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                setCurrent(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                setCurrent(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Compared by identity, so destroying any other activity leaves the current one in
                // place.
                if (current.get() == activity) current = new WeakReference<>(null);
            }
        });
    }

    private static void setCurrent(Activity activity) {
        if (activity instanceof FragmentActivity) current = new WeakReference<>((FragmentActivity) activity);
    }

    /**
     * 当前在前台的页面（没有时为 null）
     */
    public static FragmentActivity getContext() {
        return current.get();
    }
}
