/*
 * Adds a PageResult of GateGroup rows, with the total count, as data.
 */
package com.cyvovia.zzb.bean.ret;

import com.cyvovia.zzb.bean.GateGroup;

public class GateGroupListRet extends CommonRet {

    private PageResult<GateGroup> data;

    public PageResult<GateGroup> getData() {
        return data;
    }
}
