/*
 * Lists worker groups by name, showing a checked group in the main green and any other group in
 * black.
 */
package com.cyvovia.zzb.adapter;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.WorkerGroup;

import java.util.List;

public class JobsRecyclerAdapter extends BaseQuickAdapter<WorkerGroup, BaseViewHolder> {

    public JobsRecyclerAdapter(List<WorkerGroup> data) {
        super(R.layout.recyclerview_item_job_name, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkerGroup item) {
        helper.setText(R.id.name, item.getWgName());
        // Each branch sets a colour so a reused row never keeps the green from an earlier checked
        // group.
        if(item.isChecked()) {
            helper.setTextColor(R.id.name, ColorUtils.getColor(R.color.green_main));
        } else {
            helper.setTextColor(R.id.name, ColorUtils.getColor(R.color.text_black));
        }
    }
}
