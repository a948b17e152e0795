/*
 * Starts another activity, copying each map entry into the Intent as an extra of its runtime type,
 * and can finish the caller. The two shorter overloads delegate to the four-argument one, with no
 * extras or with isFinish false. logout removes the stored session keys, marks is_login false,
 * finishes every activity tracked by AppManager, then opens LoginActivity.
 */
package com.cyvovia.zzb.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.cyvovia.zzb.activity.LoginActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 页面跳转：把参数按原类型放入 Intent，可选关闭当前页面；以及退出登录
 */
public class ActivitySkipUtil {

    public static void skipAnotherActivity(Activity activity, Class<? extends Activity> cls, boolean isFinish) {
        skipAnotherActivity(activity, cls, null, isFinish);
    }

    public static void skipAnotherActivity(Activity activity, Class<? extends Activity> cls,
                                           HashMap<String, ?> hashMap) {
        skipAnotherActivity(activity, cls, hashMap, false);
    }

    public static void skipAnotherActivity(Activity activity, Class<? extends Activity> cls,
                                           HashMap<String, ?> hashMap, boolean isFinish) {
        Intent intent = new Intent(activity, cls);
        if (hashMap != null) {
            // The instanceof chain is tested in order, so a String or boxed number gets its typed
            // overload before the Parcelable and Serializable checks. String, Integer and the
            // other boxed types are also Serializable and would otherwise match that later branch.
            for (Map.Entry<String, ?> entry : hashMap.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (value instanceof String) {
                    intent.putExtra(key, (String) value);
                } else if (value instanceof Integer) {
                    intent.putExtra(key, (int) (Integer) value);
                } else if (value instanceof Boolean) {
                    intent.putExtra(key, (boolean) (Boolean) value);
                } else if (value instanceof Long) {
                    intent.putExtra(key, (long) (Long) value);
                } else if (value instanceof Double) {
                    intent.putExtra(key, (double) (Double) value);
                } else if (value instanceof Float) {
                    intent.putExtra(key, (float) (Float) value);
                } else if (value instanceof Parcelable) {
                    intent.putExtra(key, (Parcelable) value);
                } else if (value instanceof Serializable) {
                    intent.putExtra(key, (Serializable) value);
                } else if (value != null) {
                    intent.putExtra(key, value.toString());
                }
            }
        }
        activity.startActivity(intent);
        // Finishing is done only after startActivity has been called, so the new page is already
        // requested when the caller closes.
        if (isFinish) {
            activity.finish();
        }
    }

    /**
     * 退出登录：清除保存的会话，关闭所有页面并打开登录页
     */
    public static void logout(Activity activity) {
        SharedPreferencesUtil.remove(activity, "uid");
        SharedPreferencesUtil.remove(activity, "token");
        SharedPreferencesUtil.remove(activity, "comId");
        SharedPreferencesUtil.remove(activity, "projectId");
        SharedPreferencesUtil.putBoolean(activity, "is_login", false);
        // The tracked activities are finished first, then LoginActivity starts with CLEAR_TOP and
        // NEW_TASK. activity.finish also closes the caller in case it was not on the tracked
        // stack.
        AppManager.getAppManager().finishAllActivity();
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
