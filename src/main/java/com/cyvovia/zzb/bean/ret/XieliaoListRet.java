/*
 * Response wrapper whose data is a PageDatas page of Xieliao items.
 */
package com.cyvovia.zzb.bean.ret;

import com.cyvovia.zzb.bean.Xieliao;

public class XieliaoListRet extends CommonRet {

    private PageDatas<Xieliao> data;

    public PageDatas<Xieliao> getData() {
        return data;
    }
}
