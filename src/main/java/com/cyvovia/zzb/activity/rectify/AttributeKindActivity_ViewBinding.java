/*
 * Binds AttributeKindActivity's dictRV field to the RecyclerView with that id and clears it again
 * in unbind. The one-argument constructor searches from the window's decor view, and the lookup
 * fails if the view is missing or is not a RecyclerView. unbind nulls both the field and the
 * stored target, so it may run only once.
 */
package com.cyvovia.zzb.activity.rectify;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;

public class AttributeKindActivity_ViewBinding implements Unbinder {
  private AttributeKindActivity target;

  @UiThread
  public AttributeKindActivity_ViewBinding(AttributeKindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttributeKindActivity_ViewBinding(AttributeKindActivity target, View source) {
    this.target = target;

    target.dictRV = Utils.findRequiredViewAsType(source, R.id.dictRV, "field 'dictRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttributeKindActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dictRV = null;
  }
}
