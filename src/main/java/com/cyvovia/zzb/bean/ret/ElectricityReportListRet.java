/*
 * Adds a PageDatas page of ElectricityReportBean rows, with the page count, to the common
 * envelope.
 */
package com.cyvovia.zzb.bean.ret;

import com.cyvovia.zzb.bean.ElectricityReportBean;

public class ElectricityReportListRet extends CommonRet {

    private PageDatas<ElectricityReportBean> data;

    public PageDatas<ElectricityReportBean> getData() {
        return data;
    }
}
