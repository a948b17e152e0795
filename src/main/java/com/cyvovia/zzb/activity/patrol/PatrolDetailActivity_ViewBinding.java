/*
 * Binds PatrolDetailActivity's eight view fields to their layout ids and clears them again on
 * unbind. Unlike the add screen's binding, it attaches no click listeners.
 */
package com.cyvovia.zzb.activity.patrol;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PatrolDetailActivity_ViewBinding implements Unbinder {
    private PatrolDetailActivity target;

    /**
     * Uses the window's decor view as the lookup root, so the content view must be set first.
     */
    public PatrolDetailActivity_ViewBinding(PatrolDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PatrolDetailActivity_ViewBinding(PatrolDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so a layout
        // mismatch fails during bind.
        target.pointTV = Utils.findRequiredViewAsType(source, R.id.pointTV, "field 'pointTV'", TextView.class);
        target.pDescTV = Utils.findRequiredViewAsType(source, R.id.pDescTV, "field 'pDescTV'", TextView.class);
        target.pTimeTV = Utils.findRequiredViewAsType(source, R.id.pTimeTV, "field 'pTimeTV'", TextView.class);
        target.pCheckUserTV = Utils.findRequiredViewAsType(source, R.id.pCheckUserTV, "field 'pCheckUserTV'", TextView.class);
        target.pConUserTV = Utils.findRequiredViewAsType(source, R.id.pConUserTV, "field 'pConUserTV'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        PatrolDetailActivity target = this.target;
        // Calling unbind twice throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be collected even while the activity object is still
        // referenced.
        target.pointTV = null;
        target.pDescTV = null;
        target.pTimeTV = null;
        target.pCheckUserTV = null;
        target.pConUserTV = null;
        target.rv = null;
        target.scrollView = null;
        target.refreshLayout = null;
    }
}
