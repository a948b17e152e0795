/*
 * Shows check-in records with a photo, title, coordinates, phone number and a status marker, and
 * supports paging through LoadMoreModule. The photo address is derived in two steps:
 * ImagePathUtils first pulls a URL out of the record's sFile JSON, then formats that URL for
 * loading.
 */
package com.cyvovia.zzb.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.entity.ShotListEntity;
import com.cyvovia.zzb.utils.ImagePathUtils;

import java.util.List;

/**
 * 打卡图片列表
 */

public class ShotRecyclerAdapter2 extends BaseQuickAdapter<ShotListEntity, BaseViewHolder> implements LoadMoreModule {

    public ShotRecyclerAdapter2(List<ShotListEntity> shotListEntities) {
        super(R.layout.recyclerview_item_shot2, shotListEntities);
    }

    @Override
    protected void convert(BaseViewHolder holder, ShotListEntity item) {
        /**
         * 打卡图片加载原图URL
         */
        String GetUrlFromJSON_ForShot_Original = ImagePathUtils.GetUrlFromJSON_ForShot(item.sFile);
        Glide.with(getContext())
                .load(ImagePathUtils.FormatUrlForShot(GetUrlFromJSON_ForShot_Original))
                .into((ImageView) holder.getView(R.id.iv));

        // Concatenating with an empty string turns a null title into the text "null". Coordinates
        // are shown as latitude, then longitude, separated by a comma.
        holder.setText(R.id.sTitle, "" + item.sTitle);
        holder.setText(R.id.latlng, "经纬度:" + item.sLatitude + "," + item.sLongitude);
        holder.setText(R.id.sPhonenumber, "电话:" + item.sPhonenumber);
        /**
         * 打卡记录状态
         */
        if (item.status == 0) {
            holder.getView(R.id.status1).setVisibility(View.GONE);
            holder.getView(R.id.status0).setVisibility(View.VISIBLE);
        }


        if (item.status == 1) {
            holder.getView(R.id.status1).setVisibility(View.VISIBLE);
            holder.getView(R.id.status0).setVisibility(View.GONE);
        }

    }

}
