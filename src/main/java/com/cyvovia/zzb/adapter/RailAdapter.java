/*
 * Lists fence devices with a name and a colored state label. The RFID state chooses both the text
 * and the color: 0 and 2 show in red, 1 is the normal case in dark gray, and 3 shows in light
 * gray.
 */
package com.cyvovia.zzb.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.FenceLora;

import java.util.List;

public class RailAdapter extends BaseQuickAdapter<FenceLora, BaseViewHolder> {

    public RailAdapter(int layoutResId,  List<FenceLora>  mFenceLoras) {
        super(layoutResId, mFenceLoras);
    }

    @Override
    protected void convert(BaseViewHolder helper, FenceLora item) {
        helper.setText(R.id.rail_name, item.getName());
        TextView textView = helper.getView(R.id.rail_state);
        // The color goes through the fetched TextView while the text goes through the helper, and
        // both touch the same view. Values outside 0 to 3 change neither.
        if (item.getRfidState() == 0){
            helper.setText(R.id.rail_state, "脱离");
            textView.setTextColor(Color.parseColor("#E84949"));
        }else if (item.getRfidState() == 1){
            helper.setText(R.id.rail_state, "正常");
            textView.setTextColor(Color.parseColor("#333333"));
        }else if (item.getRfidState() == 2){
            helper.setText(R.id.rail_state, "错误");
            textView.setTextColor(Color.parseColor("#E84949"));
        }else if (item.getRfidState() == 3){
            helper.setText(R.id.rail_state, "离线");
            textView.setTextColor(Color.parseColor("#999999"));
        }
    }
}
