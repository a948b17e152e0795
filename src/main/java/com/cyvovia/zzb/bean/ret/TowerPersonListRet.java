/*
 * Adds a PageDatas page of TowerPerson rows, with the page count, as data.
 */
package com.cyvovia.zzb.bean.ret;

import com.cyvovia.zzb.bean.TowerPerson;

public class TowerPersonListRet extends CommonRet {

    private PageDatas<TowerPerson> data;

    public PageDatas<TowerPerson> getData() {
        return data;
    }
}
