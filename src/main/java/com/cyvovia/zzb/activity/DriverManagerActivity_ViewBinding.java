/*
 * Finds DriverManagerActivity's list and refresh-layout views by id, assigns them to its fields,
 * and clears those fields again when unbind is called.
 */
package com.cyvovia.zzb.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class DriverManagerActivity_ViewBinding implements Unbinder {
    private DriverManagerActivity target;

    public DriverManagerActivity_ViewBinding(DriverManagerActivity target) {
        // Uses the window's decor view as the root, so both ids must be in the activity's content
        // view.
        this(target, target.getWindow().getDecorView());
    }

    public DriverManagerActivity_ViewBinding(DriverManagerActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the tree or the view has the
        // wrong type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.driver_list, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    }

    @Override
    public void unbind() {
        DriverManagerActivity target = this.target;
        // Unbinding works only once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
