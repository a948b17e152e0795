/*
 * Checks that requestCustomPermission reports onGranted when the permission asked for has already
 * been granted to the Robolectric application.
 */
package com.cyvovia.zzb.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyPermissionUtilsTest {

    @Test
    public void theCustomPermissionsAskedForAreTheOnesGranted() {
        // Granting through the application shadow means no system dialog is involved.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        StringBuilder outcome = new StringBuilder();
        MyPermissionUtils.requestCustomPermission(new MyPermissionUtils.SimplePermissionCallback() {
            @Override
            public void onGranted() {
                outcome.append("granted ");
            }

            @Override
            public void onDenied() {
                outcome.append("denied ");
            }
        }, Manifest.permission.CAMERA);
        // This is asserted straight after the call with no waiting, so the callback must run
        // before requestCustomPermission returns. It must run exactly once, with onDenied never
        // called.
        assertEquals("granted ", outcome.toString());
    }
}
