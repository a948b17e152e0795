/*
 * Lists tower records by a single field, writing each item's install value into the row's name
 * text view; no other view in the layout is touched.
 */
package com.cyvovia.zzb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.TowerSee;

public class TowerSeeAdapter2 extends BaseQuickAdapter<TowerSee, BaseViewHolder> {
    public TowerSeeAdapter2(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TowerSee item) {
        helper.setText(R.id.name, item.getInstall());
    }
}
