/*
 * Connects TimeSettingActivity's four view fields to views in its layout and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, so it must run after
 * setContentView. Each lookup throws if the id is missing or the view has another type, and unbind
 * throws if it is called a second time.
 */
package com.cyvovia.zzb.activity.equipment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;

public class TimeSettingActivity_ViewBinding implements Unbinder {
  private TimeSettingActivity target;

  public TimeSettingActivity_ViewBinding(TimeSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TimeSettingActivity_ViewBinding(TimeSettingActivity target, View source) {
    this.target = target;

    // The quoted field name goes into the exception message when this lookup fails.
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", TextView.class);
    target.addTime = Utils.findRequiredViewAsType(source, R.id.add_time, "field 'addTime'", RelativeLayout.class);
    target.changeTime = Utils.findRequiredViewAsType(source, R.id.change_time, "field 'changeTime'", RelativeLayout.class);
    target.deleteTime = Utils.findRequiredViewAsType(source, R.id.delete_time, "field 'deleteTime'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TimeSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setting = null;
    target.addTime = null;
    target.changeTime = null;
    target.deleteTime = null;
  }
}
