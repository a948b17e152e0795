/*
 * Adds one PowerBean object as data to the common envelope.
 */
package com.cyvovia.zzb.bean.ret;

import com.cyvovia.zzb.bean.PowerBean;

public class PowerRet extends CommonRet {

    private PowerBean data;

    public PowerBean getData() {
        return data;
    }
}
