/*
 * Shows each fence device's name and one status image chosen from its network and switch state.
 */
package com.cyvovia.zzb.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.Equipment;

public class FenceStateAdapter extends BaseQuickAdapter<Equipment,BaseViewHolder> {
    public FenceStateAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Equipment item) {

        helper.setText(R.id.fence_name,item.getDeviceName());
        // Network state is checked first: anything other than exactly "ONLINE" shows the offline
        // image, and the switch state is not consulted.
        if(!item.getNetstatus().equals("ONLINE")){
            Glide.with(getContext()).load(R.drawable.fence_offline).into((ImageView) helper.getView(R.id.fence_state));
        }else{
           // For an online fence, switchstatus 1 shows the closed image and any other value the
           // open one.
           if(item.getSwitchstatus()==1){
               Glide.with(getContext()).load(R.drawable.fence_close).into((ImageView) helper.getView(R.id.fence_state));
           }else{
               Glide.with(getContext()).load(R.drawable.fence_open).into((ImageView) helper.getView(R.id.fence_state));
           }
        }
    }
}
