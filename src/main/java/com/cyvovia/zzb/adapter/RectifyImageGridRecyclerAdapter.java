/*
 * Fills a grid with images whose items are relative paths; each path is appended to the fixed
 * server image prefix and loaded by Glide. The reply list adapter builds one of these per reply
 * row, passing the comma-split photo paths.
 */
package com.cyvovia.zzb.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvovia.zzb.R;

import java.util.List;

public class RectifyImageGridRecyclerAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public RectifyImageGridRecyclerAdapter(List<Object> objects) {
        super(R.layout.recyclerview_item_image, objects);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        Glide.with(getContext())
                .load("http://203.0.113.10/image/" + item)
                .into((ImageView) holder.getView(R.id.iv));
    }

}
