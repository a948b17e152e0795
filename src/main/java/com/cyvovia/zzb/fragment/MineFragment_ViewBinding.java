/*
 * Connects MineFragment's annotated view fields to the inflated layout and clears them later. The
 * constructor finds each view by id and casts it to the field's type; unbind sets every field back
 * to null and can run only once.
 */
package com.cyvovia.zzb.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type. The quoted name is used in that error message.
    target.acc_rel = Utils.findRequiredViewAsType(source, R.id.acc_rel, "field 'acc_rel'", RelativeLayout.class);
    target.mess_rel = Utils.findRequiredViewAsType(source, R.id.mess_rel, "field 'mess_rel'", RelativeLayout.class);
    target.feed_rel = Utils.findRequiredViewAsType(source, R.id.feed_rel, "field 'feed_rel'", RelativeLayout.class);
    target.about_rel = Utils.findRequiredViewAsType(source, R.id.about_rel, "field 'about_rel'", RelativeLayout.class);
    target.clear_rel = Utils.findRequiredViewAsType(source, R.id.clear_rel, "field 'clear_rel'", RelativeLayout.class);
    target.update_rel = Utils.findRequiredViewAsType(source, R.id.update_rel, "field 'update_rel'", RelativeLayout.class);
    target.tuichu = Utils.findRequiredViewAsType(source, R.id.tuichu, "field 'tuichu'", TextView.class);
    target.headimg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headimg'", CircleImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickname'", TextView.class);
    target.work = Utils.findRequiredViewAsType(source, R.id.user_work, "field 'work'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.acc_rel = null;
    target.mess_rel = null;
    target.feed_rel = null;
    target.about_rel = null;
    target.clear_rel = null;
    target.update_rel = null;
    target.tuichu = null;
    target.headimg = null;
    target.nickname = null;
    target.work = null;
  }
}
