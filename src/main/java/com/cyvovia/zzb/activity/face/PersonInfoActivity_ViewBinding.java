/*
 * Binds the seven views of PersonInfoActivity's layout, including the delete button, into its
 * fields by resource ID and nulls them on unbind(). Each lookup throws if its view is missing or
 * of another type.
 */
package com.cyvovia.zzb.activity.face;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  private PersonInfoActivity target;

  /**
   * Looks views up under the activity window's decor view.
   */
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonInfoActivity_ViewBinding(PersonInfoActivity target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    target.job = Utils.findRequiredViewAsType(source, R.id.job, "field 'job'", TextView.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", CircleImageView.class);
    // The field dodelete is bound from the ID deleteimg.
    target.dodelete = Utils.findRequiredViewAsType(source, R.id.deleteimg, "field 'dodelete'", TextView.class);
    target.retake = Utils.findRequiredViewAsType(source, R.id.retake, "field 'retake'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonInfoActivity target = this.target;
    // Only the first unbind() succeeds; once target is cleared, a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.sex = null;
    target.job = null;
    target.mobile = null;
    target.head = null;
    target.dodelete = null;
    target.retake = null;
  }
}
