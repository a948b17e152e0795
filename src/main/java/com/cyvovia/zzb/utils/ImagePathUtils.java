/*
 * Turns image paths from the server into full URLs by prefixing IMAGE_BASE, unless the path
 * already contains "http". The patrol and shot variants share this one rule, and a null path
 * becomes an empty string.
 */
package com.cyvovia.zzb.utils;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 图片地址：服务器返回的相对路径补全为完整地址，已是完整地址的不变
 */
public class ImagePathUtils {

    private static final String IMAGE_BASE = "http://203.0.113.10/image/";

    public static String FormatUrlForPatrol(String path) {
        return formatUrl(path);
    }

    public static String FormatUrlForShot(String path) {
        return formatUrl(path);
    }

    /**
     * 随手拍的 sFile 是 [{"type":0,"url":"..."}] 形式的 JSON，取第一张图片的地址
     */
    public static String GetUrlFromJSON_ForShot(String sFile) {
        if (TextUtils.isEmpty(sFile)) return "";
        try {
            JSONArray array = new JSONArray(sFile);
            return array.length() > 0 ? array.getJSONObject(0).optString("url") : "";
        } catch (JSONException e) {
            // Text that does not parse as a JSON array is returned unchanged and treated as a
            // plain path.
            return sFile;
        }
    }

    private static String formatUrl(String path) {
        if (path == null) return "";
        return path.contains("http") ? path : IMAGE_BASE + path;
    }
}
