/*
 * Shows the time of each device record and an online or offline label derived from its status.
 */
package com.cyvovia.zzb.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.EqRecord;

public class EqRecordAdapter extends BaseQuickAdapter<EqRecord, BaseViewHolder> implements LoadMoreModule {

    public EqRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, EqRecord item) {
        helper.setText(R.id.record_time,item.getTime());
        // Exact, case-sensitive match on "online"; any other string, including "ONLINE", shows
        // offline.
        if(item.getStatus().equals("online")){
            helper.setText(R.id.record_status,"在线");
        }else {
            helper.setText(R.id.record_status,"离线");
        }
    }
}
