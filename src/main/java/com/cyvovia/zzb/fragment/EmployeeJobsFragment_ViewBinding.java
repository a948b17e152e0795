/*
 * Binds jobsRV from the source view by id, then clears it and the target in unbind. A second
 * unbind throws.
 */
package com.cyvovia.zzb.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;

public class EmployeeJobsFragment_ViewBinding implements Unbinder {
  private EmployeeJobsFragment target;

  public EmployeeJobsFragment_ViewBinding(EmployeeJobsFragment target, View source) {
    this.target = target;

    // Throws when the layout has no such id or the view is not a RecyclerView.
    target.jobsRV = Utils.findRequiredViewAsType(source, R.id.jobsRV, "field 'jobsRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EmployeeJobsFragment target = this.target;
    // Guards against a second unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jobsRV = null;
  }
}
