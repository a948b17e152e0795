/*
 * Adds a single ChaoZai object as data to the common envelope.
 */
package com.cyvovia.zzb.bean.ret;

import com.cyvovia.zzb.bean.ChaoZai;

public class ChaoZaiRet extends CommonRet {

    private ChaoZai data;

    public ChaoZai getData() {
        return data;
    }
}
