/*
 * Binds LoginActivity's eight view fields to views found by id and nulls them on unbind; the
 * target reference is cleared first, so a second unbind throws instead of running twice.
 */
package com.cyvovia.zzb.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup gets the view by id and casts it to the field's type; the quoted field name
    // labels the error if the view is missing or of another type.
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.do_login, "field 'tv_login'", TextView.class);
    target.forget_psw = Utils.findRequiredViewAsType(source, R.id.tv_forget_psw, "field 'forget_psw'", TextView.class);
    target.visitor_lin = Utils.findRequiredViewAsType(source, R.id.visitor_lin, "field 'visitor_lin'", LinearLayout.class);
    target.visitor_img = Utils.findRequiredViewAsType(source, R.id.visitor_img, "field 'visitor_img'", ImageView.class);
    target.xieyi = Utils.findRequiredViewAsType(source, R.id.xieyi, "field 'xieyi'", TextView.class);
    target.zhengce = Utils.findRequiredViewAsType(source, R.id.zhengce, "field 'zhengce'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the activity drop its references to the views.
    target.mobile = null;
    target.password = null;
    target.tv_login = null;
    target.forget_psw = null;
    target.visitor_lin = null;
    target.visitor_img = null;
    target.xieyi = null;
    target.zhengce = null;
  }
}
