/*
 * Adds a PageDatas page of WarnInfo rows, with the page count.
 */
package com.cyvovia.zzb.bean.ret;

import com.cyvovia.zzb.bean.WarnInfo;

public class WarnInfoListRet extends CommonRet {

    private PageDatas<WarnInfo> data;

    public PageDatas<WarnInfo> getData() {
        return data;
    }
}
