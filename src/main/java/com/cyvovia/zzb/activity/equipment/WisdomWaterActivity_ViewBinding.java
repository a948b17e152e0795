/*
 * Binds the six view fields of WisdomWaterActivity to views found by id and sets them back to null
 * on unbind.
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

public class WisdomWaterActivity_ViewBinding implements Unbinder {
  private WisdomWaterActivity target;

  public WisdomWaterActivity_ViewBinding(WisdomWaterActivity target) {
    // Without an explicit source view, lookups search the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WisdomWaterActivity_ViewBinding(WisdomWaterActivity target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing or the view has another type, and the quoted field
    // name goes into that failure's message.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.positiontv = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'positiontv'", TextView.class);
    target.info_rel = Utils.findRequiredViewAsType(source, R.id.info_rel, "field 'info_rel'", RelativeLayout.class);
    target.record_rel = Utils.findRequiredViewAsType(source, R.id.record_rel, "field 'record_rel'", RelativeLayout.class);
    target.more_rel = Utils.findRequiredViewAsType(source, R.id.more_rel, "field 'more_rel'", RelativeLayout.class);
    target.electric = Utils.findRequiredViewAsType(source, R.id.electric_state, "field 'electric'", ImageView.class);
  }

  @Override
  public void unbind() {
    WisdomWaterActivity target = this.target;
    // A second unbind throws, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.positiontv = null;
    target.info_rel = null;
    target.record_rel = null;
    target.more_rel = null;
    target.electric = null;
  }
}
