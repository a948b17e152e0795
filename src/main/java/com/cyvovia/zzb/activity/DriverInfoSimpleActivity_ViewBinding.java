/*
 * Finds the five views that DriverInfoSimpleActivity declares with @BindView, assigns them to its
 * fields, and sets them back to null in unbind. The one-argument constructor searches the
 * activity's window decor view. unbind can run once only, because the first call sets target to
 * null.
 */
package com.cyvovia.zzb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;

public class DriverInfoSimpleActivity_ViewBinding implements Unbinder {
  private DriverInfoSimpleActivity target;

  public DriverInfoSimpleActivity_ViewBinding(DriverInfoSimpleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DriverInfoSimpleActivity_ViewBinding(DriverInfoSimpleActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the id is missing or the view has a
    // different type.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.nowimg = Utils.findRequiredViewAsType(source, R.id.now_img, "field 'nowimg'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.id_time, "field 'time'", TextView.class);
    target.rel1 = Utils.findRequiredViewAsType(source, R.id.rel1, "field 'rel1'", RelativeLayout.class);
    target.rel2 = Utils.findRequiredViewAsType(source, R.id.rel2, "field 'rel2'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DriverInfoSimpleActivity target = this.target;
    // A repeated unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.nowimg = null;
    target.time = null;
    target.rel1 = null;
    target.rel2 = null;
  }
}
