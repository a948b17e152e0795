/*
 * Checks that a string is an 11-digit mobile number: 1, then a digit from 3 to 9, then nine more
 * digits.
 */
package com.cyvovia.zzb.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MobileUtil {

    /**
     * 验证手机号码是否合法
     */
    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles))
            return false;
        Pattern p = Pattern.compile("[1][3456789]\\d{9}");
        Matcher m = p.matcher(mobiles);
        // matches needs the whole string to fit, so "13812345678x" fails.
        return m.matches();
    }
}
