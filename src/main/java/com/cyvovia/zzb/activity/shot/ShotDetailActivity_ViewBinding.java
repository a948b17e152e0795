/*
 * Binds the six views of ShotDetailActivity by id to its fields and clears them again on unbind.
 * findRequiredViewAsType throws an exception naming the field when a view is absent or has the
 * wrong type, so a layout change that drops or retypes one of these ids fails at bind time rather
 * than later.
 */
package com.cyvovia.zzb.activity.shot;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShotDetailActivity_ViewBinding implements Unbinder {
  private ShotDetailActivity target;

  @UiThread
  public ShotDetailActivity_ViewBinding(ShotDetailActivity target) {
    // Searches the whole window, so the layout must already be set, as onCreate does with
    // setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShotDetailActivity_ViewBinding(ShotDetailActivity target, View source) {
    this.target = target;

    target.sTitle = Utils.findRequiredViewAsType(source, R.id.sTitle, "field 'sTitle'", TextView.class);
    target.latlng = Utils.findRequiredViewAsType(source, R.id.latlng, "field 'latlng'", TextView.class);
    target.sPhonenumber = Utils.findRequiredViewAsType(source, R.id.sPhonenumber, "field 'sPhonenumber'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShotDetailActivity target = this.target;
    // Clearing target before the fields means a second unbind hits this check and throws instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sTitle = null;
    target.latlng = null;
    target.sPhonenumber = null;
    target.scrollView = null;
    target.refreshLayout = null;
    target.rv = null;
  }
}
