/*
 * Fills the eight view fields of `DidengActivity` by finding each ID under a root view and
 * checking its type. `unbind` clears them again, and can run only once.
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

public class DidengActivity_ViewBinding implements Unbinder {
  private DidengActivity target;

  /**
   * Uses the activity window's decor view as the root, so every ID is searched in the whole
   * content.
   */
  public DidengActivity_ViewBinding(DidengActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DidengActivity_ViewBinding(DidengActivity target, View source) {
    this.target = target;

    // ButterKnife's required lookup throws if the ID is missing or the view has another type, so
    // each of these eight views must exist in the layout.
    target.positiontv = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'positiontv'", TextView.class);
    target.main_scroll = Utils.findRequiredViewAsType(source, R.id.main_scroll, "field 'main_scroll'", ScrollView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'btn'", ImageView.class);
    target.netstate = Utils.findRequiredViewAsType(source, R.id.net_state, "field 'netstate'", ImageView.class);
    target.info_rel = Utils.findRequiredViewAsType(source, R.id.info_rel, "field 'info_rel'", RelativeLayout.class);
    target.record_rel = Utils.findRequiredViewAsType(source, R.id.record_rel, "field 'record_rel'", RelativeLayout.class);
    target.more_rel = Utils.findRequiredViewAsType(source, R.id.more_rel, "field 'more_rel'", RelativeLayout.class);
    target.actor_img = Utils.findRequiredViewAsType(source, R.id.actor_img, "field 'actor_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    DidengActivity target = this.target;
    // A second call to `unbind` fails here, because the first call cleared `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.positiontv = null;
    target.main_scroll = null;
    target.btn = null;
    target.netstate = null;
    target.info_rel = null;
    target.record_rel = null;
    target.more_rel = null;
    target.actor_img = null;
  }
}
