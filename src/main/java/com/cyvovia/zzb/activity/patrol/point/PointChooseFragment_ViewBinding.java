/*
 * Assigns the fragment's pointRV and refreshLayout from views found by id under the given root
 * view, and fails if either is missing. unbind nulls both fields; clearing target first makes a
 * second unbind throw IllegalStateException. No click handlers are bound here, so none need
 * detaching.
 */
package com.cyvovia.zzb.activity.patrol.point;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PointChooseFragment_ViewBinding implements Unbinder {
  private PointChooseFragment target;

  public PointChooseFragment_ViewBinding(PointChooseFragment target, View source) {
    this.target = target;

    target.pointRV = Utils.findRequiredViewAsType(source, R.id.pointRV, "field 'pointRV'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PointChooseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pointRV = null;
    target.refreshLayout = null;
  }
}
