/*
 * Binds the two views of RectifyListActivity. Each constructor looks up rv and refreshLayout by id
 * in a root view, the window's decor view by default, and assigns them to the activity's fields;
 * unbind sets them back to null.
 */
package com.cyvovia.zzb.activity.rectify;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RectifyListActivity_ViewBinding implements Unbinder {
  private RectifyListActivity target;

  public RectifyListActivity_ViewBinding(RectifyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RectifyListActivity_ViewBinding(RectifyListActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RectifyListActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.refreshLayout = null;
  }
}
