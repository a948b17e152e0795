/*
 * Shows alarm records with a type icon, title, detail, time and an unread marker, with paging
 * support through LoadMoreModule. The device type id picks the icon and the read flag controls the
 * marker; all other fields are copied straight into text views.
 */
package com.cyvovia.zzb.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.WarnInfo;

public class WarnInfoAdapter extends BaseQuickAdapter<WarnInfo, BaseViewHolder> implements LoadMoreModule {

    public WarnInfoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WarnInfo item) {
        // Type ids 12, 21, 22, 23 and 24 each map to their own icon drawable. Every other id, for
        // example 0 or 13, gets the default icon, so each bind always loads some icon into the
        // row.
        if (item.getDeviceTypeId() == 12){
            Glide.with(getContext())
                    .load(R.drawable.warn_td)
                    .into((ImageView) helper.getView(R.id.type_logo));
        }else if (item.getDeviceTypeId() == 21){
            Glide.with(getContext())
                    .load(R.drawable.warn_dt)
                    .into((ImageView) helper.getView(R.id.type_logo));
        }else  if (item.getDeviceTypeId() == 22){
            Glide.with(getContext())
                    .load(R.drawable.warn_xl)
                    .into((ImageView) helper.getView(R.id.type_logo));
        }else  if (item.getDeviceTypeId() == 23){
            Glide.with(getContext())
                    .load(R.drawable.warn_mj)
                    .into((ImageView) helper.getView(R.id.type_logo));
        }else  if (item.getDeviceTypeId() == 24){
            Glide.with(getContext())
                    .load(R.drawable.warn_wl)
                    .into((ImageView) helper.getView(R.id.type_logo));
        }else {
            Glide.with(getContext())
                    .load(R.drawable.warn_default)
                    .into((ImageView) helper.getView(R.id.type_logo));
        }

        helper.setText(R.id.warn_title, item.getTitle())
                .setText(R.id.warn_content, item.getDetail())
                .setText(R.id.warn_time, item.getAlarmTime());
        // Only a read flag of exactly 0 shows the unread marker; 1 or any other value hides it
        // with GONE, which frees its layout space.
        if (item.getReadAlarm() == 0){
            helper.getView(R.id.isread).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.isread).setVisibility(View.GONE);
        }

    }
}
