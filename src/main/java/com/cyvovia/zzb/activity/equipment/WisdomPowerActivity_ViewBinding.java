/*
 * Binds WisdomPowerActivity's twelve annotated view fields to views looked up by id, and clears
 * them again on unbind. The one-argument constructor searches the activity's window decor view,
 * while the two-argument one can search any given root. Each lookup is required, so a missing id
 * or a wrong view type fails at binding time with a message naming the field.
 */
package com.cyvovia.zzb.activity.equipment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.cyvovia.zzb.R;

public class WisdomPowerActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private WisdomPowerActivity target;

  @UiThread
  public WisdomPowerActivity_ViewBinding(WisdomPowerActivity target) {
    // The decor view is the window's root, so every view in the activity's content can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WisdomPowerActivity_ViewBinding(WisdomPowerActivity target, View source) {
    this.target = target;

    target.positiontv = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'positiontv'", TextView.class);
    target.main_scroll = Utils.findRequiredViewAsType(source, R.id.main_scroll, "field 'main_scroll'", ScrollView.class);
    target.info_rel = Utils.findRequiredViewAsType(source, R.id.info_rel, "field 'info_rel'", RelativeLayout.class);
    target.record_rel = Utils.findRequiredViewAsType(source, R.id.record_rel, "field 'record_rel'", RelativeLayout.class);
    target.more_rel = Utils.findRequiredViewAsType(source, R.id.more_rel, "field 'more_rel'", RelativeLayout.class);
    target.allPower = Utils.findRequiredViewAsType(source, R.id.all_power, "field 'allPower'", TextView.class);
    target.dayPower = Utils.findRequiredViewAsType(source, R.id.day_power, "field 'dayPower'", TextView.class);
    target.monthPower = Utils.findRequiredViewAsType(source, R.id.month_power, "field 'monthPower'", TextView.class);
    target.powerChart = Utils.findRequiredViewAsType(source, R.id.pm_table, "field 'powerChart'", CombinedChart.class);
    target.month3 = Utils.findRequiredViewAsType(source, R.id.month3, "field 'month3'", TextView.class);
    target.month = Utils.findRequiredViewAsType(source, R.id.month, "field 'month'", TextView.class);
    target.day7 = Utils.findRequiredViewAsType(source, R.id.day7, "field 'day7'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WisdomPowerActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound view, so the activity no longer holds references to its views after
    // unbinding.
    target.positiontv = null;
    target.main_scroll = null;
    target.info_rel = null;
    target.record_rel = null;
    target.more_rel = null;
    target.allPower = null;
    target.dayPower = null;
    target.monthPower = null;
    target.powerChart = null;
    target.month3 = null;
    target.month = null;
    target.day7 = null;
  }
}
