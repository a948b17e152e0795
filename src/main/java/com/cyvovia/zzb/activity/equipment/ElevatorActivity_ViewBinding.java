/*
 * Connects the widgets of an ElevatorActivity layout to the activity's fields, and later
 * disconnects them. The one-argument constructor searches the activity window's decor view. The
 * two-argument constructor fills each field with Utils.findRequiredViewAsType, which throws if a
 * view id is absent or the view has the wrong type, so the layout must contain every id listed.
 * unbind() nulls every field and the stored target, so calling it a second time throws instead of
 * passing silently.
 */
package com.cyvovia.zzb.activity.equipment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;

public class ElevatorActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null value means the bindings are already
   * released.
   */
  private ElevatorActivity target;

  /**
   * Passes the window's decor view as the search root, so every id below must be somewhere in the
   * activity's content hierarchy.
   */
  public ElevatorActivity_ViewBinding(ElevatorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup uses the quoted field name in its error message, so a failure names the field that
   * could not be bound.
   */
  public ElevatorActivity_ViewBinding(ElevatorActivity target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.current_floor = Utils.findRequiredViewAsType(source, R.id.current_floor, "field 'current_floor'", TextView.class);
    target.current_weight = Utils.findRequiredViewAsType(source, R.id.current_weight, "field 'current_weight'", TextView.class);
    // Ids and field names differ here: foreword_door fills forewordimg and behind_door fills
    // behindimg.
    target.forewordimg = Utils.findRequiredViewAsType(source, R.id.foreword_door, "field 'forewordimg'", ImageView.class);
    target.behindimg = Utils.findRequiredViewAsType(source, R.id.behind_door, "field 'behindimg'", ImageView.class);
    target.jxheight = Utils.findRequiredViewAsType(source, R.id.jxheight, "field 'jxheight'", TextView.class);
    target.xheight = Utils.findRequiredViewAsType(source, R.id.xheight, "field 'xheight'", TextView.class);
    target.speed = Utils.findRequiredViewAsType(source, R.id.speed, "field 'speed'", TextView.class);
    target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", TextView.class);
    target.eqdata = Utils.findRequiredViewAsType(source, R.id.eq_name, "field 'eqdata'", TextView.class);
    // The generic id tv_5 fills driverName; a layout change to tv_5 affects this field.
    target.driverName = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'driverName'", TextView.class);
    target.driver_rel = Utils.findRequiredViewAsType(source, R.id.driver_rel, "field 'driver_rel'", RelativeLayout.class);
    target.history_rel = Utils.findRequiredViewAsType(source, R.id.history_rel, "field 'history_rel'", RelativeLayout.class);
    target.net_state = Utils.findRequiredViewAsType(source, R.id.net_state, "field 'net_state'", ImageView.class);
    // The id eqinfotv fills infotv, and eq_name above fills eqdata.
    target.infotv = Utils.findRequiredViewAsType(source, R.id.eqinfotv, "field 'infotv'", TextView.class);
    target.info_rel = Utils.findRequiredViewAsType(source, R.id.info_rel, "field 'info_rel'", RelativeLayout.class);
    target.record_rel = Utils.findRequiredViewAsType(source, R.id.record_rel, "field 'record_rel'", RelativeLayout.class);
    target.more_rel = Utils.findRequiredViewAsType(source, R.id.more_rel, "field 'more_rel'", RelativeLayout.class);
    target.elevator_img = Utils.findRequiredViewAsType(source, R.id.elevator_img, "field 'elevator_img'", ImageView.class);
    target.driver_manager = Utils.findRequiredViewAsType(source, R.id.driver_manager, "field 'driver_manager'", RelativeLayout.class);
    target.take_photo = Utils.findRequiredViewAsType(source, R.id.take_photo, "field 'take_photo'", RelativeLayout.class);
    target.photo_history = Utils.findRequiredViewAsType(source, R.id.photo_history, "field 'photo_history'", RelativeLayout.class);
    target.timeSet = Utils.findRequiredViewAsType(source, R.id.time_set, "field 'timeSet'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ElevatorActivity target = this.target;
    // Reading and clearing the target before nulling the fields makes a second unbind() fail here
    // instead of writing to a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.current_floor = null;
    target.current_weight = null;
    target.forewordimg = null;
    target.behindimg = null;
    target.jxheight = null;
    target.xheight = null;
    target.speed = null;
    target.weight = null;
    target.eqdata = null;
    target.driverName = null;
    target.driver_rel = null;
    target.history_rel = null;
    target.net_state = null;
    target.infotv = null;
    target.info_rel = null;
    target.record_rel = null;
    target.more_rel = null;
    target.elevator_img = null;
    target.driver_manager = null;
    target.take_photo = null;
    target.photo_history = null;
    target.timeSet = null;
  }
}
