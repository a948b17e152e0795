/*
 * Finds the fragment's list and refresh views in the inflated layout by id and assigns them to its
 * fields. unbind later nulls both fields and drops the target reference.
 */
package com.cyvovia.zzb.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class Dict_QuestionFragment_ViewBinding implements Unbinder {
  private Dict_QuestionFragment target;

  public Dict_QuestionFragment_ViewBinding(Dict_QuestionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or has a different view
    // type.
    target.dictRV = Utils.findRequiredViewAsType(source, R.id.dictRV, "field 'dictRV'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    Dict_QuestionFragment target = this.target;
    // A second unbind throws, because the first one has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dictRV = null;
    target.refreshLayout = null;
  }
}
