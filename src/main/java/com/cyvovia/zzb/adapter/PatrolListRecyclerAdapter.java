/*
 * Binds patrol records to rows showing the description, the checker's name, the time and the first
 * photo, and implements LoadMoreModule for paging. The time is formatted per row, and photos are
 * read from a comma-separated string.
 */
package com.cyvovia.zzb.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.entity.PatrolEntity;
import com.cyvovia.zzb.utils.ImagePathUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class PatrolListRecyclerAdapter extends BaseQuickAdapter<PatrolEntity, BaseViewHolder> implements LoadMoreModule {

    public PatrolListRecyclerAdapter(List<PatrolEntity> data) {
        super(R.layout.recyclerview_item_patrol, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatrolEntity item) {
        // Appending an empty string shows a null description as the text null instead of failing.
        helper.setText(R.id.pDescTV, item.pDesc + "");
        helper.setText(R.id.pCheckUserNameTV, "检查人:"+item.pCheckUserName);
        try {
            // DateFormat.format accepts a Date or a Number of milliseconds; any other type throws,
            // the exception is caught, and the time view keeps its earlier text. The pattern uses
            // the device's default time zone.
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = sDateFormat.format(item.pTime);
            LogUtils.i("原始---" + item.pTime);
            LogUtils.i("转化---" + time);
            helper.setText(R.id.pTimeTV, time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 只显示第一张图片
        String remote = "";
        String photos = item.pPhoto;
        if (!TextUtils.isEmpty(photos)) {
            String[] imgs = photos.split(",");
            // Needed because a string holding only commas splits to an empty array; "a.jpg,b.jpg"
            // gives a.jpg.
            if (imgs.length > 0) {
                remote = imgs[0];
            }
        }
        // Runs even with no photo, so an empty remote is still formatted and loaded.
        String filePath = ImagePathUtils.FormatUrlForPatrol(remote);
        Glide.with(getContext()).load(filePath).into((ImageView) helper.getView(R.id.pPhoto));
    }
}
