/*
 * Renders selectable projects as rows holding the project name and a radio-style image. The image
 * follows each project's state flag on every bind, so changing the selection means updating the
 * flags in the list and refreshing the adapter.
 */
package com.cyvovia.zzb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.Project;

import java.util.List;

public class ProjectAdapter extends BaseQuickAdapter<Project, BaseViewHolder> {

    public ProjectAdapter(int layoutResId,  List<Project>  projects) {
        super(layoutResId, projects);
    }

    @Override
    protected void convert(BaseViewHolder helper, Project item) {
        helper.setText(R.id.position_name, item.getProjectName());
        if (item.getState()){
            helper.setImageResource(R.id.c_box, R.drawable.radio_select);
        }else {
            helper.setImageResource(R.id.c_box, R.drawable.radio_normal);
        }
    }
}
