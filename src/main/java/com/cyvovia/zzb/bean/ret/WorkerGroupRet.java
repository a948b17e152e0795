/*
 * Response wrapper whose data is a PageResult page of WorkerGroup entries.
 */
package com.cyvovia.zzb.bean.ret;

import com.cyvovia.zzb.bean.WorkerGroup;

public class WorkerGroupRet extends CommonRet {

    private PageResult<WorkerGroup> data;

    public PageResult<WorkerGroup> getData() {
        return data;
    }
}
