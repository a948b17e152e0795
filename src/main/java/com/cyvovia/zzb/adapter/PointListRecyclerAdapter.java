/*
 * Lists patrol points by their position text, using a fixed row layout and the list passed in at
 * construction. Implementing LoadMoreModule lets the adapter library attach its load-more
 * handling, so callers can page in further points.
 */
package com.cyvovia.zzb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.entity.PatrolPointEntity;

import java.util.List;

public class PointListRecyclerAdapter extends BaseQuickAdapter<PatrolPointEntity, BaseViewHolder> implements LoadMoreModule {

    public PointListRecyclerAdapter(List<PatrolPointEntity> pointEntities) {
        super(R.layout.recyclerview_item_point_name, pointEntities);
    }

    @Override
    protected void convert(BaseViewHolder holder, PatrolPointEntity item) {
        holder.setText(R.id.name, item.pPosition);
    }

}
