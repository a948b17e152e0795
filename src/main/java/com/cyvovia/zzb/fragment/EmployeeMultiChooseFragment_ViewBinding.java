/*
 * Connects the fragment's `employeeRV` field to the view with id `employeeRV` for ButterKnife, and
 * clears it again on unbind.
 */
package com.cyvovia.zzb.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;

public class EmployeeMultiChooseFragment_ViewBinding implements Unbinder {
  private EmployeeMultiChooseFragment target;

  public EmployeeMultiChooseFragment_ViewBinding(EmployeeMultiChooseFragment target,
      View source) {
    this.target = target;

    target.employeeRV = Utils.findRequiredViewAsType(source, R.id.employeeRV, "field 'employeeRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EmployeeMultiChooseFragment target = this.target;
    // A second `unbind` call fails here, because `target` has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.employeeRV = null;
  }
}
