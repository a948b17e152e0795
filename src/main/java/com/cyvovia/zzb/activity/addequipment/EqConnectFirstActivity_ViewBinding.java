/*
 * Butter Knife binding for EqConnectFirstActivity. The constructors look up four views by id and
 * store them in the activity's fields, and unbind sets those fields back to null. Binding has to
 * happen before unbind, and a second unbind throws.
 */
package com.cyvovia.zzb.activity.addequipment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;

public class EqConnectFirstActivity_ViewBinding implements Unbinder {
  private EqConnectFirstActivity target;

  @UiThread
  public EqConnectFirstActivity_ViewBinding(EqConnectFirstActivity target) {
    // Without an explicit root, the lookups search the activity window's decor view, so the
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EqConnectFirstActivity_ViewBinding(EqConnectFirstActivity target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.pro_img, "field 'img'", ImageView.class);
    target.checklin = Utils.findRequiredViewAsType(source, R.id.check_lin, "field 'checklin'", LinearLayout.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.next, "field 'tv_next'", TextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.checkimg, "field 'check'", ImageView.class);
  }

  @Override
  public void unbind() {
    EqConnectFirstActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.checklin = null;
    target.tv_next = null;
    target.check = null;
  }
}
