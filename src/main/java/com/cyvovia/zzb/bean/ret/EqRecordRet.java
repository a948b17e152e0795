/*
 * Adds a PageDatas page of EqRecord rows as data.
 */
package com.cyvovia.zzb.bean.ret;

import com.cyvovia.zzb.bean.EqRecord;

public class EqRecordRet extends CommonRet {

    private PageDatas<EqRecord> data;

    public PageDatas<EqRecord> getData() {
        return data;
    }
}
