/*
 * Wires the views of FaceEqDetailActivity's layout into that activity's fields and later clears
 * them. A constructor looks up each view by resource ID under a root view and casts it to the
 * field's type. unbind() then drops the activity reference and nulls every field it set, and it
 * can succeed only once.
 */
package com.cyvovia.zzb.activity.face;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class FaceEqDetailActivity_ViewBinding implements Unbinder {
  private FaceEqDetailActivity target;

  /**
   * Uses the activity window's decor view as the lookup root, so every ID must be somewhere in the
   * activity's own content.
   */
  public FaceEqDetailActivity_ViewBinding(FaceEqDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FaceEqDetailActivity_ViewBinding(FaceEqDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent under source or the view is not of the requested
    // class. A layout change that drops or retypes one of these views therefore fails at bind
    // time, not later.
    target.now_driver = Utils.findRequiredViewAsType(source, R.id.now_driver, "field 'now_driver'", ConstraintLayout.class);
    target.manager = Utils.findRequiredViewAsType(source, R.id.manager, "field 'manager'", RelativeLayout.class);
    target.driver_history = Utils.findRequiredViewAsType(source, R.id.driver_history, "field 'driver_history'", RelativeLayout.class);
    target.take_photo = Utils.findRequiredViewAsType(source, R.id.take_photo, "field 'take_photo'", RelativeLayout.class);
    target.photo_history = Utils.findRequiredViewAsType(source, R.id.photo_history, "field 'photo_history'", RelativeLayout.class);
    target.openTimeRel = Utils.findRequiredViewAsType(source, R.id.openTimeRel, "field 'openTimeRel'", RelativeLayout.class);
    // Field names and IDs differ here: driver_time is read from tv_3, and further down face_state
    // is read from net_state.
    target.driver_time = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'driver_time'", TextView.class);
    target.driver_name = Utils.findRequiredViewAsType(source, R.id.driver_name, "field 'driver_name'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.driver_img = Utils.findRequiredViewAsType(source, R.id.driver_img, "field 'driver_img'", ImageView.class);
    target.mainLin = Utils.findRequiredViewAsType(source, R.id.main_lin, "field 'mainLin'", LinearLayout.class);
    target.face_state = Utils.findRequiredViewAsType(source, R.id.net_state, "field 'face_state'", TextView.class);
  }

  @Override
  public void unbind() {
    FaceEqDetailActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind() fail fast instead of
    // silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.now_driver = null;
    target.manager = null;
    target.driver_history = null;
    target.take_photo = null;
    target.photo_history = null;
    target.openTimeRel = null;
    target.driver_time = null;
    target.driver_name = null;
    target.refreshLayout = null;
    target.driver_img = null;
    target.mainLin = null;
    target.face_state = null;
  }
}
