/*
 * Binds the six TextViews of EqConnectSuccess2Activity from its layout and clears them again. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * given root; unbind may run only once.
 */
package com.cyvovia.zzb.activity.addequipment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;

public class EqConnectSuccess2Activity_ViewBinding implements Unbinder {
  private EqConnectSuccess2Activity target;

  public EqConnectSuccess2Activity_ViewBinding(EqConnectSuccess2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EqConnectSuccess2Activity_ViewBinding(EqConnectSuccess2Activity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is absent from the searched views or the view is
    // not a TextView.
    target.eq_position = Utils.findRequiredViewAsType(source, R.id.eq_position, "field 'eq_position'", TextView.class);
    target.eq_remark = Utils.findRequiredViewAsType(source, R.id.eq_remark, "field 'eq_remark'", TextView.class);
    target.eq_name = Utils.findRequiredViewAsType(source, R.id.eq_name, "field 'eq_name'", TextView.class);
    target.eq_code = Utils.findRequiredViewAsType(source, R.id.eq_code, "field 'eq_code'", TextView.class);
    // The docontinue field is filled from the view whose id is gocontinue, so the field name and
    // the id differ here.
    target.docontinue = Utils.findRequiredViewAsType(source, R.id.gocontinue, "field 'docontinue'", TextView.class);
    target.do_ok = Utils.findRequiredViewAsType(source, R.id.do_ok, "field 'do_ok'", TextView.class);
  }

  @Override
  public void unbind() {
    EqConnectSuccess2Activity target = this.target;
    // A second unbind call throws, because the first one sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eq_position = null;
    target.eq_remark = null;
    target.eq_name = null;
    target.eq_code = null;
    target.docontinue = null;
    target.do_ok = null;
  }
}
