/*
 * Binds four ConstraintLayout tiles and a background ImageView to a safety-check fragment and
 * later clears them. Each lookup throws if the id is missing or the view has the wrong type.
 * unbind throws if it is called a second time.
 */
package com.cyvovia.zzb.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;

public class SafeCheckFragment_ViewBinding implements Unbinder {
  private SafeCheckFragment target;

  public SafeCheckFragment_ViewBinding(SafeCheckFragment target, View source) {
    this.target = target;

    target.fun1 = Utils.findRequiredViewAsType(source, R.id.con1, "field 'fun1'", ConstraintLayout.class);
    target.fun2 = Utils.findRequiredViewAsType(source, R.id.con2, "field 'fun2'", ConstraintLayout.class);
    target.fun3 = Utils.findRequiredViewAsType(source, R.id.con3, "field 'fun3'", ConstraintLayout.class);
    target.fun4 = Utils.findRequiredViewAsType(source, R.id.con4, "field 'fun4'", ConstraintLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.safe_back, "field 'back'", ImageView.class);
  }

  @Override
  public void unbind() {
    SafeCheckFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail at the null check above.
    this.target = null;

    target.fun1 = null;
    target.fun2 = null;
    target.fun3 = null;
    target.fun4 = null;
    target.back = null;
  }
}
