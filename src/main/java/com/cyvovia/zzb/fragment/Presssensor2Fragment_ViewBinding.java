/*
 * Binds the views of a pressure-sensor fragment layout to that fragment's fields and releases them
 * later. The constructor fills every field from the inflated view tree, and unbind clears them all
 * again. Views come in four groups of seven: a point label, a net LinearLayout, a weight label, X
 * and Y lean labels, and two distance labels. A binding instance can be unbound only once.
 */
package com.cyvovia.zzb.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;

public class Presssensor2Fragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment being bound; unbind sets it to null, which marks the binding as spent.
   */
  private Presssensor2Fragment target;

  /**
   * Looks up each view in source by its layout id and stores it on target. findRequiredViewAsType
   * throws if an id is missing from the layout or its view is not of the requested class, so a
   * layout change fails here rather than later. The quoted field name is used only in that error
   * message.
   */
  public Presssensor2Fragment_ViewBinding(Presssensor2Fragment target, View source) {
    this.target = target;

    // The first group has no suffix on its ids, but its point field is named point5. The TV_point
    // ids map to point5 through point8, so TV_point2 goes to point7.
    target.point5 = Utils.findRequiredViewAsType(source, R.id.TV_point, "field 'point5'", TextView.class);
    target.netlin = Utils.findRequiredViewAsType(source, R.id.net_lin, "field 'netlin'", LinearLayout.class);
    target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", TextView.class);
    target.leanx = Utils.findRequiredViewAsType(source, R.id.LeanX, "field 'leanx'", TextView.class);
    target.leany = Utils.findRequiredViewAsType(source, R.id.LeanY, "field 'leany'", TextView.class);
    target.dist1 = Utils.findRequiredViewAsType(source, R.id.dist1, "field 'dist1'", TextView.class);
    target.dist2 = Utils.findRequiredViewAsType(source, R.id.dist2, "field 'dist2'", TextView.class);
    // The second group uses ids ending in 1, with distance ids dist11 and dist12.
    target.point6 = Utils.findRequiredViewAsType(source, R.id.TV_point1, "field 'point6'", TextView.class);
    target.netlin1 = Utils.findRequiredViewAsType(source, R.id.net_lin1, "field 'netlin1'", LinearLayout.class);
    target.weight1 = Utils.findRequiredViewAsType(source, R.id.weight1, "field 'weight1'", TextView.class);
    target.leanx1 = Utils.findRequiredViewAsType(source, R.id.LeanX1, "field 'leanx1'", TextView.class);
    target.leany1 = Utils.findRequiredViewAsType(source, R.id.LeanY1, "field 'leany1'", TextView.class);
    target.dist11 = Utils.findRequiredViewAsType(source, R.id.dist11, "field 'dist11'", TextView.class);
    target.dist12 = Utils.findRequiredViewAsType(source, R.id.dist12, "field 'dist12'", TextView.class);
    // The third group uses ids ending in 2, with distance ids dist21 and dist22.
    target.point7 = Utils.findRequiredViewAsType(source, R.id.TV_point2, "field 'point7'", TextView.class);
    target.netlin2 = Utils.findRequiredViewAsType(source, R.id.net_lin2, "field 'netlin2'", LinearLayout.class);
    target.weight2 = Utils.findRequiredViewAsType(source, R.id.weight2, "field 'weight2'", TextView.class);
    target.leanx2 = Utils.findRequiredViewAsType(source, R.id.LeanX2, "field 'leanx2'", TextView.class);
    target.leany2 = Utils.findRequiredViewAsType(source, R.id.LeanY2, "field 'leany2'", TextView.class);
    target.dist21 = Utils.findRequiredViewAsType(source, R.id.dist21, "field 'dist21'", TextView.class);
    target.dist22 = Utils.findRequiredViewAsType(source, R.id.dist22, "field 'dist22'", TextView.class);
    // The fourth group uses ids ending in 3, with distance ids dist31 and dist32.
    target.point8 = Utils.findRequiredViewAsType(source, R.id.TV_point3, "field 'point8'", TextView.class);
    target.netlin3 = Utils.findRequiredViewAsType(source, R.id.net_lin3, "field 'netlin3'", LinearLayout.class);
    target.weight3 = Utils.findRequiredViewAsType(source, R.id.weight3, "field 'weight3'", TextView.class);
    target.leanx3 = Utils.findRequiredViewAsType(source, R.id.LeanX3, "field 'leanx3'", TextView.class);
    target.leany3 = Utils.findRequiredViewAsType(source, R.id.LeanY3, "field 'leany3'", TextView.class);
    target.dist31 = Utils.findRequiredViewAsType(source, R.id.dist31, "field 'dist31'", TextView.class);
    target.dist32 = Utils.findRequiredViewAsType(source, R.id.dist32, "field 'dist32'", TextView.class);
  }

  /**
   * Drops the fragment's references to all 28 views so the view tree can be collected once the
   * fragment's view is gone.
   */
  @Override
  public void unbind() {
    Presssensor2Fragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled. The local copy is what the remaining
    // lines use.
    this.target = null;

    target.point5 = null;
    target.netlin = null;
    target.weight = null;
    target.leanx = null;
    target.leany = null;
    target.dist1 = null;
    target.dist2 = null;
    target.point6 = null;
    target.netlin1 = null;
    target.weight1 = null;
    target.leanx1 = null;
    target.leany1 = null;
    target.dist11 = null;
    target.dist12 = null;
    target.point7 = null;
    target.netlin2 = null;
    target.weight2 = null;
    target.leanx2 = null;
    target.leany2 = null;
    target.dist21 = null;
    target.dist22 = null;
    target.point8 = null;
    target.netlin3 = null;
    target.weight3 = null;
    target.leanx3 = null;
    target.leany3 = null;
    target.dist31 = null;
    target.dist32 = null;
  }
}
