/*
 * Binds the views of AddEquipmentActivity by id for ButterKnife.bind and releases them again. The
 * constructor looks up each annotated view under a root view and assigns it to the matching
 * activity field; unbind clears those fields and may run only once.
 */
package com.cyvovia.zzb.activity.addequipment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;

public class AddEquipmentActivity_ViewBinding implements Unbinder {
    private AddEquipmentActivity target;

    @UiThread
    public AddEquipmentActivity_ViewBinding(AddEquipmentActivity target) {
        // Uses the window's decor view as the root, so lookups cover the whole activity layout;
        // the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddEquipmentActivity_ViewBinding(AddEquipmentActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view has another type, and the
        // message names the quoted field.
        target.lin1 = Utils.findRequiredViewAsType(source, R.id.lin1, "field 'lin1'", LinearLayout.class);
        target.lin2 = Utils.findRequiredViewAsType(source, R.id.lin2, "field 'lin2'", LinearLayout.class);
        target.lin3 = Utils.findRequiredViewAsType(source, R.id.lin3, "field 'lin3'", LinearLayout.class);
        target.tv_green = Utils.findRequiredViewAsType(source, R.id.tv_green, "field 'tv_green'", TextView.class);
        target.tv_safe = Utils.findRequiredViewAsType(source, R.id.tv_safe, "field 'tv_safe'", TextView.class);
        target.tv_zhihui = Utils.findRequiredViewAsType(source, R.id.tv_zhihui, "field 'tv_zhihui'", TextView.class);
        target.addrecycler = Utils.findRequiredViewAsType(source, R.id.add_recycle, "field 'addrecycler'", RecyclerView.class);
        target.search_lin = Utils.findRequiredViewAsType(source, R.id.search_lin, "field 'search_lin'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AddEquipmentActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lin1 = null;
        target.lin2 = null;
        target.lin3 = null;
        target.tv_green = null;
        target.tv_safe = null;
        target.tv_zhihui = null;
        target.addrecycler = null;
        target.search_lin = null;

    }
}
