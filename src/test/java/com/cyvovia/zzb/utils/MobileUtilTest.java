/*
 * Checks MobileUtil.isMobileNO: an eleven-digit number starting 138 passes, while an empty string,
 * a number starting 128 and a ten-digit number are rejected.
 */
package com.cyvovia.zzb.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MobileUtilTest {

    @Test
    public void acceptsOnlyElevenDigitMobileNumbers() {
        assertTrue(MobileUtil.isMobileNO("13812345678"));
        assertFalse(MobileUtil.isMobileNO(""));
        assertFalse(MobileUtil.isMobileNO("12812345678"));
        assertFalse(MobileUtil.isMobileNO("1381234567"));
    }
}
