/*
 * Draws one row per actor item with a title, a switch and a light icon, all reflecting the item's
 * status value.
 */
package com.cyvovia.zzb.adapter;

import android.widget.ImageView;
import android.widget.Switch;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.ActorBean;

public class PowerManagerAdapter extends BaseQuickAdapter<ActorBean, BaseViewHolder> {
    public PowerManagerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActorBean item) {
        //设置文字
        helper.setText(R.id.switch_text, item.getTitle());
        //设置Switch的状态
        Switch aSwitch = helper.getView(R.id.sswitch);
        // Status 0 means off, with an unchecked switch and the light-off image; any other value,
        // negatives included, counts as on. This adapter only sets the switch from the data and
        // attaches no listener, so toggling it does not change the item.
        if (item.getStatus() == 0){
            aSwitch.setChecked(false);
            Glide.with(getContext())
                    .load(R.drawable.light_off)
                    .into((ImageView) helper.getView(R.id.light));
        }else {
            Glide.with(getContext())
                    .load(R.drawable.light_on)
                    .into((ImageView) helper.getView(R.id.light));
            aSwitch.setChecked(true);
        }
    }
}
