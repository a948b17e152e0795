/*
 * Shows a driver's name, job name and the date part of show_time for each history row.
 */
package com.cyvovia.zzb.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.DriverInfo;

public class DriverHistoryAdapter extends BaseQuickAdapter<DriverInfo, BaseViewHolder> implements LoadMoreModule {

    public DriverHistoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DriverInfo item) {

        // Only the first ten characters of show_time are shown, so the value must be at least ten
        // characters long, such as a date followed by a time.
        helper.setText(R.id.driver_name,item.getDriverName()).setText(R.id.driver_type,item.getJobName())
                .setText(R.id.driver_time,item.getShow_time().substring(0,10));
    }
}
