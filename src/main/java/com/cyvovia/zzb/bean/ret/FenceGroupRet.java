/*
 * Adds one FenceGroup object as data to the common envelope.
 */
package com.cyvovia.zzb.bean.ret;

import com.cyvovia.zzb.bean.FenceGroup;

public class FenceGroupRet extends CommonRet {

    private FenceGroup data;

    public FenceGroup getData() {
        return data;
    }
}
