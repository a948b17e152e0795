/*
 * Renders each Xieliao record as its time, a load line in kg and a state label; the constructor
 * passes no data, so the list is filled through the adapter after construction.
 */
package com.cyvovia.zzb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.Xieliao;

public class XliaoRecordAdapter extends BaseQuickAdapter<Xieliao, BaseViewHolder> implements LoadMoreModule {

    public XliaoRecordAdapter(int layoutResId ) {
        super(layoutResId);

    }



    @Override
    protected void convert(BaseViewHolder holder, Xieliao item) {


        holder.setText(R.id.record_time,item.getTime());

        // Negative loads print as 0kg; otherwise the int cast drops any fraction, so a load of
        // 12.7 prints 当前载重12kg.
        if (item.getLoad()>=0)
        holder.setText(R.id.record_content,"当前载重"+(int)item.getLoad()+"kg");
            else
                holder.setText(R.id.record_content,"当前载重"+0+"kg");

            // Any positive alert state is labelled 超载, while zero or negative is labelled 正常.
            if (item.getAlertstate()>0)
                holder.setText(R.id.record_state,"超载");
            else
                holder.setText(R.id.record_state,"正常");

    }



}
