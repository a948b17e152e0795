/*
 * Process-wide singleton that keeps open activities on a stack. addActivity and removeActivity
 * keep the stack in step with activity lifetimes, and finishAllActivity finishes every tracked one
 * at once; logout relies on it.
 */
package com.cyvovia.zzb.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity 栈管理：打开的页面入栈，关闭时出栈，可一次关闭全部
 */
public class AppManager {

    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束所有 Activity
     */
    public void finishAllActivity() {
        // Iterates over a copy because finishing may lead to removeActivity changing the stack
        // during the loop; activities already finishing are skipped.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) activity.finish();
        }
        activityStack.clear();
    }
}
