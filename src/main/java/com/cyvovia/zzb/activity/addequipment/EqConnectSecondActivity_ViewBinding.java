/*
 * Butter Knife binding for EqConnectSecondActivity. The constructors resolve fourteen views by id
 * into the activity's fields, and unbind clears them. ButterKnife.bind in onCreate creates this
 * binding after setContentView, which the lookups need because by default they search the window's
 * decor view. unbind may run only once, since it nulls target and a repeat call throws.
 */
package com.cyvovia.zzb.activity.addequipment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;

public class EqConnectSecondActivity_ViewBinding implements Unbinder {
  private EqConnectSecondActivity target;

  @UiThread
  public EqConnectSecondActivity_ViewBinding(EqConnectSecondActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EqConnectSecondActivity_ViewBinding(EqConnectSecondActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type. Every one of these ids must therefore be in the layout, including the
    // five switch fields that are shown only for type 30.
    target.code = Utils.findRequiredViewAsType(source, R.id.eq_code, "field 'code'", EditText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.eq_name, "field 'name'", EditText.class);
    target.goscan = Utils.findRequiredViewAsType(source, R.id.go_cap, "field 'goscan'", ImageView.class);
    target.tv_go = Utils.findRequiredViewAsType(source, R.id.gonext, "field 'tv_go'", TextView.class);
    target.rel3 = Utils.findRequiredViewAsType(source, R.id.rel3, "field 'rel3'", RelativeLayout.class);
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", LinearLayout.class);
    target.groupName = Utils.findRequiredViewAsType(source, R.id.tower_group, "field 'groupName'", TextView.class);
    target.morelin = Utils.findRequiredViewAsType(source, R.id.morelin, "field 'morelin'", LinearLayout.class);
    target.switch0 = Utils.findRequiredViewAsType(source, R.id.etswitch0, "field 'switch0'", EditText.class);
    target.switch1 = Utils.findRequiredViewAsType(source, R.id.etswitch1, "field 'switch1'", EditText.class);
    target.switch2 = Utils.findRequiredViewAsType(source, R.id.etswitch2, "field 'switch2'", EditText.class);
    target.switch3 = Utils.findRequiredViewAsType(source, R.id.etswitch3, "field 'switch3'", EditText.class);
    target.switch4 = Utils.findRequiredViewAsType(source, R.id.etswitch4, "field 'switch4'", EditText.class);
    target.deviceStartTitle = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'deviceStartTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    EqConnectSecondActivity target = this.target;
    // The null check makes a second unbind fail with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.code = null;
    target.name = null;
    target.goscan = null;
    target.tv_go = null;
    target.rel3 = null;
    target.rel = null;
    target.groupName = null;
    target.morelin = null;
    target.switch0 = null;
    target.switch1 = null;
    target.switch2 = null;
    target.switch3 = null;
    target.switch4 = null;
    target.deviceStartTitle = null;
  }
}
