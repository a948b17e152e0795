/*
 * Adds one DriverDetail object as data to the common envelope.
 */
package com.cyvovia.zzb.bean.ret;

import com.cyvovia.zzb.bean.DriverDetail;

public class DriverDetailRet extends CommonRet {

    private DriverDetail data;

    public DriverDetail getData() {
        return data;
    }
}
