/*
 * Shows each device's name beside a radio-style image that reflects getState; the adapter only
 * displays the selection, which is stored on each Equipment item.
 */
package com.cyvovia.zzb.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.Equipment;

import java.util.List;

public class EquipmentAdapter extends BaseQuickAdapter<Equipment,BaseViewHolder> {
    public EquipmentAdapter(int layoutResId, List<Equipment> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Equipment item) {

        helper.setText(R.id.position_name,item.getDeviceName());
        // True shows the selected image, false the normal one.
        if(item.getState()){
            helper.setImageResource(R.id.c_box,R.drawable.radio_select);
        }else{
            helper.setImageResource(R.id.c_box,R.drawable.radio_normal);
        }
    }
}
