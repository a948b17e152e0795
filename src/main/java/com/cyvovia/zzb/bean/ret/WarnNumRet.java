/*
 * Adds a PageDatas page of WarnNum rows as data.
 */
package com.cyvovia.zzb.bean.ret;

import com.cyvovia.zzb.bean.WarnNum;

public class WarnNumRet extends CommonRet {

    private PageDatas<WarnNum> data;

    public PageDatas<WarnNum> getData() {
        return data;
    }
}
