/*
 * Binds SeeListActivity's recyclerView field to the eq_list view, found in the decor view or a
 * given root, and fails if that view is absent or not a RecyclerView. unbind clears the field and
 * throws if called twice.
 */
package com.cyvovia.zzb.activity.equipment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;

public class SeeListActivity_ViewBinding implements Unbinder {
  private SeeListActivity target;

  public SeeListActivity_ViewBinding(SeeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SeeListActivity_ViewBinding(SeeListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.eq_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SeeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
