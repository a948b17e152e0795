/*
 * Adds a TimeSetting payload to the common envelope's success, code and msg.
 */
package com.cyvovia.zzb.bean;

import com.cyvovia.zzb.bean.ret.CommonRet;

public class TimeSettingRet extends CommonRet {

    private TimeSetting data;

    public TimeSetting getData() {
        return data;
    }
}
