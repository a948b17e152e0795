/*
 * Binds each WorkerAttendance row to a list item, showing name, phone and the time part of the
 * creation timestamp; LoadMoreModule lets the list library attach paged loading.
 */
package com.cyvovia.zzb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.WorkerAttendance;

import java.util.List;

public class WorkerAdapter extends BaseQuickAdapter<WorkerAttendance, BaseViewHolder> implements LoadMoreModule {

    public WorkerAdapter(int layoutResId, List<WorkerAttendance> data ) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder holder, WorkerAttendance item) {
        // Only the last eight characters of the creation timestamp are shown, so a value ending in
        // 08:30:15 displays 08:30:15; the value must be at least eight characters long.
        holder.setText(R.id.worker_name,item.getWorkerName())
                .setText(R.id.worker_mobile,item.getWorkerTelPhone())
                .setText(R.id.intime,item.getCreateDatetime().substring(item.getCreateDatetime().length()-8));
    }
}
