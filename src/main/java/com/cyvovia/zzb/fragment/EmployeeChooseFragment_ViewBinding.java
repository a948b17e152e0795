/*
 * Binds employeeRV from the source view by id, and clears it again in unbind. A second unbind
 * throws.
 */
package com.cyvovia.zzb.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;

public class EmployeeChooseFragment_ViewBinding implements Unbinder {
  private EmployeeChooseFragment target;

  public EmployeeChooseFragment_ViewBinding(EmployeeChooseFragment target, View source) {
    this.target = target;

    // Fails with an exception when the layout lacks this id or it is not a RecyclerView.
    target.employeeRV = Utils.findRequiredViewAsType(source, R.id.employeeRV, "field 'employeeRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EmployeeChooseFragment target = this.target;
    // A repeated unbind throws IllegalStateException, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.employeeRV = null;
  }
}
