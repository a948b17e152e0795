/*
 * Adds a page of AutoInfo rows, with its page count, to the common envelope.
 */
package com.cyvovia.zzb.bean.ret;

import com.cyvovia.zzb.bean.AutoInfo;

public class AutoInfoRet extends CommonRet {

    private PageDatas<AutoInfo> data;

    public PageDatas<AutoInfo> getData() {
        return data;
    }
}
