/*
 * Shows each fence group's name beside a radio-style image that reflects getState; the selection
 * itself is stored on each FenceGroup item.
 */
package com.cyvovia.zzb.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.FenceGroup;

import java.util.List;

public class FenceGroupAdapter extends BaseQuickAdapter<FenceGroup,BaseViewHolder> {
    public FenceGroupAdapter(int layoutResId, List<FenceGroup> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FenceGroup item) {

        helper.setText(R.id.position_name,item.getName());
        // True shows the selected image, false the normal one.
        if(item.getState()){
            helper.setImageResource(R.id.c_box,R.drawable.radio_select);
        }else{
            helper.setImageResource(R.id.c_box,R.drawable.radio_normal);
        }
    }
}
