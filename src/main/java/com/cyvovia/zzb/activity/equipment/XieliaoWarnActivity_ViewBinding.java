/*
 * Looks up each view of XieliaoWarnActivity by its resource id and assigns it to the matching
 * field, failing if a required view is missing or has the wrong type. unbind clears those fields
 * and the target reference.
 */
package com.cyvovia.zzb.activity.equipment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.view.ClockView;

public class XieliaoWarnActivity_ViewBinding implements Unbinder {
  private XieliaoWarnActivity target;

  /**
   * Uses the window's decor view as the search root, so the layout must be set before binding, as
   * onCreate does by calling setContentView first.
   */
  public XieliaoWarnActivity_ViewBinding(XieliaoWarnActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public XieliaoWarnActivity_ViewBinding(XieliaoWarnActivity target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.eqdata = Utils.findRequiredViewAsType(source, R.id.eq_name, "field 'eqdata'", TextView.class);
    target.positiontv = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'positiontv'", TextView.class);
    target.info_rel = Utils.findRequiredViewAsType(source, R.id.info_rel, "field 'info_rel'", RelativeLayout.class);
    target.record_rel = Utils.findRequiredViewAsType(source, R.id.record_rel, "field 'record_rel'", RelativeLayout.class);
    target.more_rel = Utils.findRequiredViewAsType(source, R.id.more_rel, "field 'more_rel'", RelativeLayout.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.barchart, "field 'barChart'", BarChart.class);
    target.clockView = Utils.findRequiredViewAsType(source, R.id.clock_view, "field 'clockView'", ClockView.class);
    target.yujing = Utils.findRequiredViewAsType(source, R.id.yujing, "field 'yujing'", TextView.class);
  }

  @Override
  public void unbind() {
    XieliaoWarnActivity target = this.target;
    // Guards against unbinding twice: target is nulled below, so a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.eqdata = null;
    target.positiontv = null;
    target.info_rel = null;
    target.record_rel = null;
    target.more_rel = null;
    target.barChart = null;
    target.clockView = null;
    target.yujing = null;
  }
}
