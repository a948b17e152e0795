/*
 * Shows a centered popup that lists the given projects in a vertical list with dividers and
 * reports the tapped project to the caller. The constructor only stores the list and the callback.
 * The popup library inflates the layout named by getImplLayoutId and then calls onCreate, which
 * finds the list view, attaches the adapter and wires the item click. The click handler itself
 * does not call dismiss, so closing the popup after a choice is left to the callback.
 */
package com.cyvovia.zzb.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.adapter.ProjectListRecyclerAdapter;
import com.cyvovia.zzb.bean.entity.ProjectListEntity;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.List;

public class ChooseProjectXPopup extends CenterPopupView {


    /**
     * Stays null until onCreate has found the view in the inflated layout.
     */
    RecyclerView rv;

    OnProjectClickCallback callback;
    List<ProjectListEntity> projects;
    public ChooseProjectXPopup(@NonNull Context context, List<ProjectListEntity> projects, OnProjectClickCallback callback) {
        super(context);
        this.projects = projects;
        this.callback = callback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_choose_project;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        rv = findViewById(R.id.projectRV);
        // Tells the list that adapter changes do not change its own size, so it can skip a full
        // relayout when items change.
        rv.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rv.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // Replaces the divider's default drawable with the app's own shape.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_divider));
        rv.addItemDecoration(dividerItemDecoration);
        // The adapter shows the projects given to the constructor; the empty view below shows when
        // there are none.
        ProjectListRecyclerAdapter mAdapter = new ProjectListRecyclerAdapter(projects);
        rv.setAdapter(mAdapter);
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_default_image, null));
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes into the adapter's data, which is the constructor's list.
                // The callback must be non-null, since it is called without a check.
                callback.onProjectClickCallback(mAdapter.getItem(position));
            }
        });
    }

    /**
     * Implemented by the caller to receive the chosen project.
     */
    public interface OnProjectClickCallback {
        void onProjectClickCallback(ProjectListEntity entity);
    }
}
