/*
 * Lists employees by name and marks the selected ones in the main green colour, leaving the rest
 * black.
 */
package com.cyvovia.zzb.adapter;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.response.JobTagResponse;

import java.util.List;

/**
 * 员工工种 recyclerview adapter
 */
public class EmployeeRecyclerAdapter extends BaseQuickAdapter<JobTagResponse.DataEntity, BaseViewHolder> implements LoadMoreModule {

    public EmployeeRecyclerAdapter(List<JobTagResponse.DataEntity> list) {
        super(R.layout.recyclerview_item_employee_name, list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, JobTagResponse.DataEntity item) {
        //员工名称
        helper.setText(R.id.name, item.employeeName);
        //根据是否选中设置文字颜色
        if(item.isChecked){
            // The colour follows isChecked at bind time only; after the flag changes, the row must
            // be bound again, for example by notifying the adapter, before the new colour appears.
            helper.setTextColor(R.id.name, ColorUtils.getColor(R.color.green_main));
        }else{
            helper.setTextColor(R.id.name, ColorUtils.getColor(R.color.text_black));
        }
    }
}
