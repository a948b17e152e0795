/*
 * Connects the fence grid's RecyclerView (id rail_recyclerView) to EnclosureActivity.recyclerView,
 * throwing if the layout lacks it. unbind() clears the field and the target, so a second call
 * throws.
 */
package com.cyvovia.zzb.activity.equipment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;

public class EnclosureActivity_ViewBinding implements Unbinder {
  private EnclosureActivity target;

  public EnclosureActivity_ViewBinding(EnclosureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnclosureActivity_ViewBinding(EnclosureActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rail_recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EnclosureActivity target = this.target;
    // A null target means unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
