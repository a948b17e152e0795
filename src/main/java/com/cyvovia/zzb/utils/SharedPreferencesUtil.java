/*
 * All reads and writes use one private preferences file, zzb_data. saveData picks the typed put by
 * the value's runtime type, and getData picks the getter by the default's type. A key must
 * therefore be read with a default of the type it was stored with, or SharedPreferences throws
 * ClassCastException. Writes use apply, which updates memory at once and saves to disk in the
 * background.
 */
package com.cyvovia.zzb.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存登录状态与会话数据（token、uid、comId、projectId…）
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "zzb_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 按值的类型保存
     */
    public static void saveData(Context context, String key, Object data) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else if (data instanceof Float) {
            editor.putFloat(key, (Float) data);
        } else if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        } else {
            // Anything else, including Double and null, is stored as text; null becomes "null" and
            // 1.5 becomes "1.5".
            editor.putString(key, String.valueOf(data));
        }
        editor.apply();
    }

    /**
     * 按默认值的类型读取
     */
    public static Object getData(Context context, String key, Object defValue) {
        SharedPreferences sp = sp(context);
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        }
        // With a null default, a missing key reads as null; any other non-typed default is turned
        // into its string form.
        return sp.getString(key, defValue == null ? null : String.valueOf(defValue));
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
