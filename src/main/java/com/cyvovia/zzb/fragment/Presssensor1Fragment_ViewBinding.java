/*
 * Connects a Presssensor1Fragment to the views of an inflated layout and later disconnects it.
 * ButterKnife.bind(target, view) finds this class by the target's class name plus "_ViewBinding"
 * and calls its constructor. The constructor looks up each required id in the view and writes the
 * result into the matching target field. unbind reverses this by nulling every one of those
 * fields.
 */
package com.cyvovia.zzb.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;

public class Presssensor1Fragment_ViewBinding implements Unbinder {
  /**
   * Held only while the binding is active. unbind sets it to null, which is also how a second
   * unbind call is detected.
   */
  private Presssensor1Fragment target;

  /**
   * Must run on the UI thread. Each lookup throws IllegalStateException if source lacks the id or
   * holds a view of another type, so a layout missing any one of these ids fails immediately.
   */
  @UiThread
  public Presssensor1Fragment_ViewBinding(Presssensor1Fragment target, View source) {
    this.target = target;

    // The quoted text only names the field in that exception's message and does not affect the
    // lookup.
    target.point = Utils.findRequiredViewAsType(source, R.id.TV_point, "field 'point'", TextView.class);
    target.netlin = Utils.findRequiredViewAsType(source, R.id.net_lin, "field 'netlin'", LinearLayout.class);
    target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", TextView.class);
    target.leanx = Utils.findRequiredViewAsType(source, R.id.LeanX, "field 'leanx'", TextView.class);
    target.leany = Utils.findRequiredViewAsType(source, R.id.LeanY, "field 'leany'", TextView.class);
    target.dist1 = Utils.findRequiredViewAsType(source, R.id.dist1, "field 'dist1'", TextView.class);
    target.dist2 = Utils.findRequiredViewAsType(source, R.id.dist2, "field 'dist2'", TextView.class);
    target.point1 = Utils.findRequiredViewAsType(source, R.id.TV_point1, "field 'point1'", TextView.class);
    target.netlin1 = Utils.findRequiredViewAsType(source, R.id.net_lin1, "field 'netlin1'", LinearLayout.class);
    target.weight1 = Utils.findRequiredViewAsType(source, R.id.weight1, "field 'weight1'", TextView.class);
    target.leanx1 = Utils.findRequiredViewAsType(source, R.id.LeanX1, "field 'leanx1'", TextView.class);
    target.leany1 = Utils.findRequiredViewAsType(source, R.id.LeanY1, "field 'leany1'", TextView.class);
    target.dist11 = Utils.findRequiredViewAsType(source, R.id.dist11, "field 'dist11'", TextView.class);
    target.dist12 = Utils.findRequiredViewAsType(source, R.id.dist12, "field 'dist12'", TextView.class);
    target.point2 = Utils.findRequiredViewAsType(source, R.id.TV_point2, "field 'point2'", TextView.class);
    target.netlin2 = Utils.findRequiredViewAsType(source, R.id.net_lin2, "field 'netlin2'", LinearLayout.class);
    target.weight2 = Utils.findRequiredViewAsType(source, R.id.weight2, "field 'weight2'", TextView.class);
    target.leanx2 = Utils.findRequiredViewAsType(source, R.id.LeanX2, "field 'leanx2'", TextView.class);
    target.leany2 = Utils.findRequiredViewAsType(source, R.id.LeanY2, "field 'leany2'", TextView.class);
    target.dist21 = Utils.findRequiredViewAsType(source, R.id.dist21, "field 'dist21'", TextView.class);
    target.dist22 = Utils.findRequiredViewAsType(source, R.id.dist22, "field 'dist22'", TextView.class);
    target.point3 = Utils.findRequiredViewAsType(source, R.id.TV_point3, "field 'point3'", TextView.class);
    target.netlin3 = Utils.findRequiredViewAsType(source, R.id.net_lin3, "field 'netlin3'", LinearLayout.class);
    target.weight3 = Utils.findRequiredViewAsType(source, R.id.weight3, "field 'weight3'", TextView.class);
    target.leanx3 = Utils.findRequiredViewAsType(source, R.id.LeanX3, "field 'leanx3'", TextView.class);
    target.leany3 = Utils.findRequiredViewAsType(source, R.id.LeanY3, "field 'leany3'", TextView.class);
    target.dist31 = Utils.findRequiredViewAsType(source, R.id.dist31, "field 'dist31'", TextView.class);
    target.dist32 = Utils.findRequiredViewAsType(source, R.id.dist32, "field 'dist32'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Presssensor1Fragment target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding drops its own reference to the fragment first.
    this.target = null;

    // After this, every bound field of the fragment is null. Code that later writes to them, such
    // as setinfo, would hit a NullPointerException.
    target.point = null;
    target.netlin = null;
    target.weight = null;
    target.leanx = null;
    target.leany = null;
    target.dist1 = null;
    target.dist2 = null;
    target.point1 = null;
    target.netlin1 = null;
    target.weight1 = null;
    target.leanx1 = null;
    target.leany1 = null;
    target.dist11 = null;
    target.dist12 = null;
    target.point2 = null;
    target.netlin2 = null;
    target.weight2 = null;
    target.leanx2 = null;
    target.leany2 = null;
    target.dist21 = null;
    target.dist22 = null;
    target.point3 = null;
    target.netlin3 = null;
    target.weight3 = null;
    target.leanx3 = null;
    target.leany3 = null;
    target.dist31 = null;
    target.dist32 = null;
  }
}
