/*
 * Binds news items to a title, a formatted time and a picture with rounded corners, and implements
 * LoadMoreModule so the list library can page in more items.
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

public class NewsAdapter extends BaseQuickAdapter<News, BaseViewHolder> implements LoadMoreModule {

    public NewsAdapter(int layoutResId, List<News> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, News item) {

        // The time text comes ready-made from getFormatTime, so no date formatting happens here.
        holder.setText(R.id.news_title, item.getNewsTitle()).setText(R.id.news_time, item.getFormatTime());

        // The picture name is appended to a fixed server image prefix; a null name becomes the
        // text null in the URL.
        Glide.with(getContext()).load("http://203.0.113.1/image/" + item.getNewsPic()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(10, 0))).into((ImageView) (holder.getView(R.id.news_img)));

    }
}
