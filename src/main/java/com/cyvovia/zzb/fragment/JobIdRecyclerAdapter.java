/*
 * Renders each JobIdResponse.DataEntity as a single name row. The label text turns green when the
 * item is checked and black otherwise.
 */
package com.cyvovia.zzb.fragment;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.response.JobIdResponse;

import java.util.List;

public class JobIdRecyclerAdapter extends BaseQuickAdapter<JobIdResponse.DataEntity, BaseViewHolder> {

    public JobIdRecyclerAdapter(List<JobIdResponse.DataEntity> data) {
        super(R.layout.recyclerview_item_employee_name, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JobIdResponse.DataEntity item) {
        helper.setText(R.id.name, item.label);
        // Both branches set the color, so a recycled row never keeps the color of the item it
        // showed before.
        if (item.isChecked) {
            helper.setTextColor(R.id.name, ColorUtils.getColor(R.color.green_main));
        } else {
            helper.setTextColor(R.id.name, ColorUtils.getColor(R.color.text_black));

        }
    }
}
