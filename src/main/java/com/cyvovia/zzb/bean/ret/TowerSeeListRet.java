/*
 * Adds a PageResult of TowerSee rows, with the total count, as data.
 */
package com.cyvovia.zzb.bean.ret;

import com.cyvovia.zzb.bean.TowerSee;

public class TowerSeeListRet extends CommonRet {

    private PageResult<TowerSee> data;

    public PageResult<TowerSee> getData() {
        return data;
    }
}
