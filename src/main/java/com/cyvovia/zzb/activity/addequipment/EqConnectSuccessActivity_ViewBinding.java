/*
 * Binds the position and remark EditTexts and the next button of EqConnectSuccessActivity, looked
 * up under the decor view or a given root, and clears the three fields on unbind.
 */
package com.cyvovia.zzb.activity.addequipment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;

public class EqConnectSuccessActivity_ViewBinding implements Unbinder {
  private EqConnectSuccessActivity target;

  public EqConnectSuccessActivity_ViewBinding(EqConnectSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EqConnectSuccessActivity_ViewBinding(EqConnectSuccessActivity target, View source) {
    this.target = target;

    // Each lookup fails if the view is absent or is not of the given class.
    target.position = Utils.findRequiredViewAsType(source, R.id.eq_position, "field 'position'", EditText.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.eq_remark, "field 'remark'", EditText.class);
    target.gonext = Utils.findRequiredViewAsType(source, R.id.gonext, "field 'gonext'", TextView.class);
  }

  @Override
  public void unbind() {
    EqConnectSuccessActivity target = this.target;
    // Unbinding twice throws, since the first call nulls target before it clears the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.position = null;
    target.remark = null;
    target.gonext = null;
  }
}
