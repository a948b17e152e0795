/*
 * Binds PowerManagerActivity's five view fields by id, casting each view to its field type, and
 * sets them to null on unbind. Binding starts from the activity's window decor view unless another
 * root view is passed in.
 */
package com.cyvovia.zzb.activity.equipment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;

public class PowerManagerActivity_ViewBinding implements Unbinder {
    private PowerManagerActivity target;

    public PowerManagerActivity_ViewBinding(PowerManagerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PowerManagerActivity_ViewBinding(PowerManagerActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType looks up the id under source; the string names the field in its
        // error message if the view is absent.
        target.mainlin = Utils.findRequiredViewAsType(source, R.id.main_lin, "field 'mainlin'", NestedScrollView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.actor_recyView, "field 'recyclerView'", RecyclerView.class);
        target.info_rel = Utils.findRequiredViewAsType(source, R.id.info_rel, "field 'info_rel'", RelativeLayout.class);
        target.record_rel = Utils.findRequiredViewAsType(source, R.id.record_rel, "field 'record_rel'", RelativeLayout.class);
        target.more_rel = Utils.findRequiredViewAsType(source, R.id.more_rel, "field 'more_rel'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        PowerManagerActivity target = this.target;
        // Calling unbind twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Setting the fields to null drops the activity's references to these views.
        target.mainlin = null;
        target.recyclerView = null;
        target.info_rel = null;
        target.record_rel = null;
        target.more_rel = null;
    }
}
