/*
 * Adds a PageResult of Equipment rows, with the total count, as data.
 */
package com.cyvovia.zzb.bean.ret;

import com.cyvovia.zzb.bean.Equipment;

public class EquimentRet extends CommonRet {

    private PageResult<Equipment> data;

    public PageResult<Equipment> getData() {
        return data;
    }
}
