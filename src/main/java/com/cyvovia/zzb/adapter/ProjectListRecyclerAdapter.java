/*
 * Lists projects by name in a fixed row layout, backed by the list given at construction. It has
 * no selection or load-more handling; each bind only writes the name text.
 */
package com.cyvovia.zzb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.entity.ProjectListEntity;

import java.util.List;

public class ProjectListRecyclerAdapter extends BaseQuickAdapter<ProjectListEntity, BaseViewHolder> {

    public ProjectListRecyclerAdapter(List<ProjectListEntity> projectListEntities) {
        super(R.layout.recyclerview_item_project_name, projectListEntities);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProjectListEntity item) {
        holder.setText(R.id.name, item.projectName);
    }

}
