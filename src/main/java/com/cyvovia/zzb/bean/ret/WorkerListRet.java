/*
 * Response wrapper whose data is a PageDatas page of WorkerAttendance records.
 */
package com.cyvovia.zzb.bean.ret;

import com.cyvovia.zzb.bean.WorkerAttendance;

public class WorkerListRet extends CommonRet {

    private PageDatas<WorkerAttendance> data;

    public PageDatas<WorkerAttendance> getData() {
        return data;
    }
}
