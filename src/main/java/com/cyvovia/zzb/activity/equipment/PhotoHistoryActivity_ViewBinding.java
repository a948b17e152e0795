/*
 * Binds PhotoHistoryActivity's two view fields by id under a root view and clears them on unbind.
 * The one-argument constructor uses the activity window's decor view as that root.
 * findRequiredViewAsType looks up each id and casts the view to the field's type.
 */
package com.cyvovia.zzb.activity.equipment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class PhotoHistoryActivity_ViewBinding implements Unbinder {
    private PhotoHistoryActivity target;

    public PhotoHistoryActivity_ViewBinding(PhotoHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PhotoHistoryActivity_ViewBinding(PhotoHistoryActivity target, View source) {
        this.target = target;
        target.photoRecycler = Utils.findRequiredViewAsType(source, R.id.photoRecycler, "field 'photoRecycler'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    }

    @Override
    public void unbind() {
        PhotoHistoryActivity target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.photoRecycler = null;
        target.refreshLayout = null;
    }
}
