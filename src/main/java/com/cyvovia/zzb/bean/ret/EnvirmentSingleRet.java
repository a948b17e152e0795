/*
 * Adds one Envirment reading as data to the common envelope.
 */
package com.cyvovia.zzb.bean.ret;

import com.cyvovia.zzb.bean.Envirment;

public class EnvirmentSingleRet extends CommonRet {

    private Envirment data;

    public Envirment getData() {
        return data;
    }
}
