/*
 * Finds the fourteen views that DriverInfoActivity declares with @BindView, assigns them to its
 * fields, and sets the same fields back to null in unbind. The one-argument constructor searches
 * the activity's window decor view. Views are found by id, so a field name can differ from its id.
 * unbind can run once only, because the first call sets target to null.
 */
package com.cyvovia.zzb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DriverInfoActivity_ViewBinding implements Unbinder {
  private DriverInfoActivity target;

  public DriverInfoActivity_ViewBinding(DriverInfoActivity target) {
    // Binding through the decor view requires that setContentView has already run, as it does in
    // DriverInfoActivity.onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public DriverInfoActivity_ViewBinding(DriverInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the id is missing or the view has a
    // different type.
    target.headimg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headimg'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    // The view with id type is stored in the field worktype.
    target.worktype = Utils.findRequiredViewAsType(source, R.id.type, "field 'worktype'", TextView.class);
    // The view with id contact goes to the field mobile, while the id mobile2 goes to mobile2,
    // which is the field the activity fills and makes tappable.
    target.mobile = Utils.findRequiredViewAsType(source, R.id.contact, "field 'mobile'", TextView.class);
    target.idcode = Utils.findRequiredViewAsType(source, R.id.id_code, "field 'idcode'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.powimg = Utils.findRequiredViewAsType(source, R.id.power_img, "field 'powimg'", ImageView.class);
    target.nowimg = Utils.findRequiredViewAsType(source, R.id.now_img, "field 'nowimg'", ImageView.class);
    target.registtime = Utils.findRequiredViewAsType(source, R.id.regist_time, "field 'registtime'", TextView.class);
    target.mobile2 = Utils.findRequiredViewAsType(source, R.id.mobile2, "field 'mobile2'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.id_time, "field 'time'", TextView.class);
    target.rel1 = Utils.findRequiredViewAsType(source, R.id.rel1, "field 'rel1'", RelativeLayout.class);
    target.rel2 = Utils.findRequiredViewAsType(source, R.id.rel2, "field 'rel2'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DriverInfoActivity target = this.target;
    // A second unbind call throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the fourteen bound fields is set back to null.
    target.headimg = null;
    target.name = null;
    target.sex = null;
    target.worktype = null;
    target.mobile = null;
    target.idcode = null;
    target.address = null;
    target.powimg = null;
    target.nowimg = null;
    target.registtime = null;
    target.mobile2 = null;
    target.time = null;
    target.rel1 = null;
    target.rel2 = null;
  }
}
