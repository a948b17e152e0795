/*
 * Shows each WorkerGroup's name next to a radio icon that reflects its selected state, in a list
 * whose item views the library recycles.
 */
package com.cyvovia.zzb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.WorkerGroup;

import java.util.List;

public class WorkerGroupAdapter extends BaseQuickAdapter<WorkerGroup, BaseViewHolder>{

    public WorkerGroupAdapter(int layoutResId, List<WorkerGroup> data ) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, WorkerGroup item) {
        holder.setText(R.id.position_name,item.getWgName());

        // Both branches set the icon because item views are reused; setting only the selected case
        // would leave a checked icon on a recycled row.
        if (item.getState()){
            holder.setImageResource(R.id.c_box, R.drawable.radio_select);
        }else {
            holder.setImageResource(R.id.c_box, R.drawable.radio_normal);
        }

    }
}
