/*
 * Renders selectable device positions as rows with a name and a radio-style image. The item's own
 * state flag picks the image on every bind, so the selection lives in the data list and is redrawn
 * from it rather than held by the views.
 */
package com.cyvovia.zzb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.PositionBean;

import java.util.List;

public class PositionAdapter extends BaseQuickAdapter<PositionBean, BaseViewHolder> {

    public PositionAdapter(int layoutResId,  List<PositionBean>  positions) {
        super(layoutResId, positions);
    }

    @Override
    protected void convert(BaseViewHolder helper, PositionBean item) {
        helper.setText(R.id.position_name, item.getDeviceName());
        if (item.getState()){
            helper.setImageResource(R.id.c_box, R.drawable.radio_select);
        }else {
            helper.setImageResource(R.id.c_box, R.drawable.radio_normal);
        }
    }
}
