/*
 * Adds a PageDatas page of Envirment rows, with the page count, as data.
 */
package com.cyvovia.zzb.bean.ret;

import com.cyvovia.zzb.bean.Envirment;

public class EnvirmentListRet extends CommonRet {

    private PageDatas<Envirment> data;

    public PageDatas<Envirment> getData() {
        return data;
    }
}
