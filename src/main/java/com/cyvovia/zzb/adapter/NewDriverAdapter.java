/*
 * Shows tower persons as rows with a check-in photo, creation time and name; the constructor takes
 * only a layout id, so the data is supplied after construction.
 */
package com.cyvovia.zzb.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.TowerPerson;
import com.cyvovia.zzb.utils.RotateTransformation;

public class NewDriverAdapter extends BaseQuickAdapter<TowerPerson, BaseViewHolder> {

    public NewDriverAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TowerPerson item) {
        // The check-in image is passed through RotateTransformation with 90 before it is placed in
        // the photo view.
        Glide.with(getContext()).load(item.getCheckinUrl())
                .transform(new RotateTransformation(getContext(), 90))
                .into((ImageView) helper.getView(R.id.photo));
        helper.setText(R.id.time, item.getCreateDatetime())
                .setText(R.id.name, item.getName());

    }
}
