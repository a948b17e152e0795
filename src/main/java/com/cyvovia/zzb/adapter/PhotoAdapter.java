/*
 * Shows each photo record as an image and its creation time in a list row. Glide loads the picture
 * from the record's URL and rotates it 90 degrees with the app's rotation transformation before
 * placing it in the row's image view.
 */
package com.cyvovia.zzb.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.Photo;
import com.cyvovia.zzb.utils.RotateTransformation;

public class PhotoAdapter extends BaseQuickAdapter<Photo, BaseViewHolder> {
    public PhotoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Photo item) {
        Glide.with(getContext())
                .load(item.getPicUrl())
                .transform(new RotateTransformation(getContext(), 90.0F))
                .into((ImageView) helper.getView(R.id.photo));
        helper.setText(R.id.time, item.getCreateDatetime());
    }
}
