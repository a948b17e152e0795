/*
 * Finds each of MchaozaiActivity's @BindView views in the given root and assigns it to the
 * matching field. A view that is missing or of the wrong type fails with the quoted field name.
 * unbind nulls those same fields and may run only once.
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

public class MchaozaiActivity_ViewBinding implements Unbinder {
  private MchaozaiActivity target;

  public MchaozaiActivity_ViewBinding(MchaozaiActivity target) {
    // Without an explicit root, views are searched in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MchaozaiActivity_ViewBinding(MchaozaiActivity target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.eqdata = Utils.findRequiredViewAsType(source, R.id.eq_name, "field 'eqdata'", TextView.class);
    target.positiontv = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'positiontv'", TextView.class);
    target.info_rel = Utils.findRequiredViewAsType(source, R.id.info_rel, "field 'info_rel'", RelativeLayout.class);
    target.record_rel = Utils.findRequiredViewAsType(source, R.id.record_rel, "field 'record_rel'", RelativeLayout.class);
    target.more_rel = Utils.findRequiredViewAsType(source, R.id.more_rel, "field 'more_rel'", RelativeLayout.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.barchart, "field 'barChart'", BarChart.class);
  }

  @Override
  public void unbind() {
    MchaozaiActivity target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.eqdata = null;
    target.positiontv = null;
    target.info_rel = null;
    target.record_rel = null;
    target.more_rel = null;
    target.barChart = null;
  }
}
