/*
 * Finds jobContainer and employeeContainer in EmployeeChooseActivity's view tree and stores them
 * in its fields; unbind clears both. The one-argument constructor uses the window's decor view as
 * the search root. Both ids are required, so a missing view, or one that is not a FrameLayout,
 * makes the lookup fail. Because target is nulled on the first unbind, a second call throws
 * IllegalStateException.
 */
package com.cyvovia.zzb.activity.rectify;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;

public class EmployeeChooseActivity_ViewBinding implements Unbinder {
  private EmployeeChooseActivity target;

  @UiThread
  public EmployeeChooseActivity_ViewBinding(EmployeeChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmployeeChooseActivity_ViewBinding(EmployeeChooseActivity target, View source) {
    this.target = target;

    target.jobContainer = Utils.findRequiredViewAsType(source, R.id.jobContainer, "field 'jobContainer'", FrameLayout.class);
    target.employeeContainer = Utils.findRequiredViewAsType(source, R.id.employeeContainer, "field 'employeeContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jobContainer = null;
    target.employeeContainer = null;
  }
}
