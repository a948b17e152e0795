/*
 * Binds MessSetActivity's single row field to its view by id, searching the decor view when no
 * source is given, and clears it on unbind, which throws once already cleared.
 */
package com.cyvovia.zzb.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;

public class MessSetActivity_ViewBinding implements Unbinder {
  private MessSetActivity target;

  public MessSetActivity_ViewBinding(MessSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessSetActivity_ViewBinding(MessSetActivity target, View source) {
    this.target = target;

    // Fails with the quoted field name if the row view is missing or not a RelativeLayout.
    target.not_rel = Utils.findRequiredViewAsType(source, R.id.not_get_rel, "field 'not_rel'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MessSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.not_rel = null;
  }
}
