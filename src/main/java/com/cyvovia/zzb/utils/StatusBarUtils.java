/*
 * Switches an activity's status bar to light mode through BarUtils, giving dark icons and text.
 */
package com.cyvovia.zzb.utils;

import android.app.Activity;

import com.blankj.utilcode.util.BarUtils;

/**
 * 状态栏亮色模式（深色文字图标）
 */
public class StatusBarUtils {

    public static void StatusBarLightMode(Activity activity) {
        BarUtils.setStatusBarLightMode(activity, true);
    }
}
