/*
 * Fills MoreSetActivity's three bound views, the remark and position texts and the delete row,
 * from a root view, and clears them in unbind.
 */
package com.cyvovia.zzb.activity.equipment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;

public class MoreSetActivity_ViewBinding implements Unbinder {
  private MoreSetActivity target;

  public MoreSetActivity_ViewBinding(MoreSetActivity target) {
    // The one-argument form searches the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MoreSetActivity_ViewBinding(MoreSetActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has
    // another type.
    target.remark = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'remark'", TextView.class);
    target.position = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'position'", TextView.class);
    target.delete_rel = Utils.findRequiredViewAsType(source, R.id.do_delete, "field 'delete_rel'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MoreSetActivity target = this.target;
    // Bindings can be cleared only once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remark = null;
    target.position = null;
    target.delete_rel = null;
  }
}
