/*
 * Adds a PageResult of DriverInfo rows, with the total count, as data.
 */
package com.cyvovia.zzb.bean.ret;

import com.cyvovia.zzb.bean.DriverInfo;

public class DriverListRet extends CommonRet {

    private PageResult<DriverInfo> data;

    public PageResult<DriverInfo> getData() {
        return data;
    }
}
