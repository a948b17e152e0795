/*
 * Binds news items to a title and a picture with rounded corners, and implements LoadMoreModule so
 * the list library's load-more support can be used with this adapter.
 */
package com.cyvovia.zzb.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.News;
import com.cyvovia.zzb.utils.RoundedCornersTransformation;

import java.util.List;

public class News2Adapter extends BaseQuickAdapter<News, BaseViewHolder> implements LoadMoreModule {

    public News2Adapter(int layoutResId, List<News> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, News item) {

        holder.setText(R.id.news_title, item.getNewsTitle());

        // The picture name is appended to a fixed server image prefix, so a null name puts the
        // text null into the URL; the corners come from RoundedCornersTransformation(10, 0).
        Glide.with(getContext()).load("http://203.0.113.1/image/" + item.getNewsPic()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(10, 0))).into((ImageView) (holder.getView(R.id.news_img)));

    }
}
