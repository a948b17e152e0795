/*
 * Connects the seven view fields of RainMonitorActivity to their layout views and clears them
 * again. The one-argument constructor searches the activity's decor view, while the two-argument
 * one searches any given root. Each lookup fails if its id is missing or the view has another
 * type. unbind nulls every field and may run only once; a second call throws.
 */
package com.cyvovia.zzb.activity.equipment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.cyvovia.zzb.R;

public class RainMonitorActivity_ViewBinding implements Unbinder {
  private RainMonitorActivity target;

  public RainMonitorActivity_ViewBinding(RainMonitorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RainMonitorActivity_ViewBinding(RainMonitorActivity target, View source) {
    this.target = target;

    target.rainLimit = Utils.findRequiredViewAsType(source, R.id.rain_limit, "field 'rainLimit'", TextView.class);
    target.warnTimes = Utils.findRequiredViewAsType(source, R.id.warn_times, "field 'warnTimes'", TextView.class);
    target.eqNums = Utils.findRequiredViewAsType(source, R.id.eq_nums, "field 'eqNums'", TextView.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.barchart, "field 'barChart'", BarChart.class);
    target.warninfo = Utils.findRequiredViewAsType(source, R.id.warninfo, "field 'warninfo'", TextView.class);
    target.warn2 = Utils.findRequiredViewAsType(source, R.id.warn2, "field 'warn2'", TextView.class);
    target.warn3 = Utils.findRequiredViewAsType(source, R.id.warn3, "field 'warn3'", TextView.class);
  }

  @Override
  public void unbind() {
    RainMonitorActivity target = this.target;
    // A null target marks an unbinder that has already been used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rainLimit = null;
    target.warnTimes = null;
    target.eqNums = null;
    target.barChart = null;
    target.warninfo = null;
    target.warn2 = null;
    target.warn3 = null;
  }
}
