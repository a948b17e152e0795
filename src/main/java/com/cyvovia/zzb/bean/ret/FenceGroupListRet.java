/*
 * Adds a PageResult of FenceGroup rows, with the total count, as data.
 */
package com.cyvovia.zzb.bean.ret;

import com.cyvovia.zzb.bean.FenceGroup;

public class FenceGroupListRet extends CommonRet {

    private PageResult<FenceGroup> data;

    public PageResult<FenceGroup> getData() {
        return data;
    }
}
