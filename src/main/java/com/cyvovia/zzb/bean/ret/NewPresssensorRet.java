/*
 * Adds one NewPresssensor object as data to the common envelope.
 */
package com.cyvovia.zzb.bean.ret;

import com.cyvovia.zzb.bean.NewPresssensor;

public class NewPresssensorRet extends CommonRet {

    private NewPresssensor data;

    public NewPresssensor getData() {
        return data;
    }
}
