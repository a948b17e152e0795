/*
 * Lists people with a face image, a name and the time they were added. Glide loads the face from
 * the item's URL and applies the app's rounded-corner transformation, built with the arguments 10
 * and 0, through RequestOptions.
 */
package com.cyvovia.zzb.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.TowerPerson;
import com.cyvovia.zzb.utils.RoundedCornersTransformation;

public class TowerPersonListAdapter extends BaseQuickAdapter<TowerPerson, BaseViewHolder> {

    public TowerPersonListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TowerPerson item) {
        Glide.with(getContext())
                .load(item.getFaceUrl())
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(10, 0)))
                .into((ImageView) helper.getView(R.id.p_img));
        // The added time is shown after a fixed label, and the name is written as-is.
        helper.setText(R.id.p_time, "添加时间：" + item.getCreateDatetime())
                .setText(R.id.p_name, item.getName());
    }
}
