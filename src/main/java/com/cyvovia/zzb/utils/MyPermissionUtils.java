/*
 * Requests runtime permissions through the blankj PermissionUtils builder and reduces its full
 * callback to a plain granted or denied signal. Each of the four request methods builds the same
 * chain, permission then callback then request, and differs only in the permissions it asks for.
 * The caller's callback is invoked later, once the user has answered the system prompts, not
 * before the request method returns.
 */
package com.cyvovia.zzb.utils;

import com.blankj.utilcode.util.PermissionUtils;

import java.util.List;

public class MyPermissionUtils {
    /**
     * Receives no permission lists, so callers learn only the overall outcome.
     */
    public interface SimplePermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * Passes the caller's permission strings through unchanged, while the other methods fix their
     * own.
     */
    public static void requestCustomPermission(final SimplePermissionCallback callback, String... permissions) {
        //所传权限
        PermissionUtils.permission(permissions)
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        callback.onGranted();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // Both the denied and the denied-forever lists are dropped, so the
                        // callback cannot tell whether the system prompt can still be shown again.
                        callback.onDenied();
                    }
                }).request();
    }

    /**
     * 请求存储权限
     */
    public static void requestStoragePermission(final SimplePermissionCallback callback) {
        //存储权限
        PermissionUtils.permission("android.permission-group.STORAGE")
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        callback.onGranted();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        callback.onDenied();
                    }
                }).request();
    }

    /**
     * 请求存储和相机权限
     */
    public static void requestStorageAndCameraPermission(final SimplePermissionCallback callback) {
        //存储和相机权限
        PermissionUtils.permission("android.permission-group.STORAGE", "android.permission-group.CAMERA")
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        callback.onGranted();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        callback.onDenied();
                    }
                }).request();
    }

    /**
     * 请求定位权限
     */
    public static void requestLocationPermission(final SimplePermissionCallback callback) {
        //定位权限
        PermissionUtils.permission("android.permission-group.LOCATION")
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        callback.onGranted();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        callback.onDenied();
                    }
                }).request();
    }


}
