/*
 * Connects InventedActivity's exit field to its view by id and clears it again; unbind may run
 * only once, since it nulls target first and throws if called after that.
 */
package com.cyvovia.zzb.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;

public class InventedActivity_ViewBinding implements Unbinder {
  private InventedActivity target;

  public InventedActivity_ViewBinding(InventedActivity target) {
    // With no source given, the view is looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public InventedActivity_ViewBinding(InventedActivity target, View source) {
    this.target = target;

    target.doexit = Utils.findRequiredViewAsType(source, R.id.do_exit, "field 'doexit'", TextView.class);
  }

  @Override
  public void unbind() {
    InventedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doexit = null;
  }
}
