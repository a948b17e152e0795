/*
 * Binds the twelve annotated view fields of WebsocketDemoActivity to views found by id, in the
 * form ButterKnife.bind uses, and clears them again on unbind.
 */
package com.cyvovia.zzb.activity;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;

public class WebsocketDemoActivity_ViewBinding implements Unbinder {
  private WebsocketDemoActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public WebsocketDemoActivity_ViewBinding(WebsocketDemoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebsocketDemoActivity_ViewBinding(WebsocketDemoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout or the view is not of the given type.
    target.towerScorll = Utils.findRequiredViewAsType(source, R.id.towerScorll, "field 'towerScorll'", ScrollView.class);
    target.today_count = Utils.findRequiredViewAsType(source, R.id.today_count, "field 'today_count'", TextView.class);
    target.warn_count = Utils.findRequiredViewAsType(source, R.id.warn_count, "field 'warn_count'", TextView.class);
    target.windPower = Utils.findRequiredViewAsType(source, R.id.windPower, "field 'windPower'", TextView.class);
    target.windSpeed = Utils.findRequiredViewAsType(source, R.id.windSpeed, "field 'windSpeed'", TextView.class);
    target.diaozhong = Utils.findRequiredViewAsType(source, R.id.diaozhong, "field 'diaozhong'", TextView.class);
    target.moment = Utils.findRequiredViewAsType(source, R.id.moment, "field 'moment'", TextView.class);
    target.carfudu = Utils.findRequiredViewAsType(source, R.id.carfudu, "field 'carfudu'", TextView.class);
    target.huizhuan = Utils.findRequiredViewAsType(source, R.id.huizhuan, "field 'huizhuan'", TextView.class);
    target.diaogouheight = Utils.findRequiredViewAsType(source, R.id.diaogouheight, "field 'diaogouheight'", TextView.class);
    target.qingxie = Utils.findRequiredViewAsType(source, R.id.qingxie, "field 'qingxie'", TextView.class);
    // The field eqdata is bound to the view id eq_name.
    target.eqdata = Utils.findRequiredViewAsType(source, R.id.eq_name, "field 'eqdata'", TextView.class);
  }

  @Override
  public void unbind() {
    WebsocketDemoActivity target = this.target;
    // A second unbind throws, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.towerScorll = null;
    target.today_count = null;
    target.warn_count = null;
    target.windPower = null;
    target.windSpeed = null;
    target.diaozhong = null;
    target.moment = null;
    target.carfudu = null;
    target.huizhuan = null;
    target.diaogouheight = null;
    target.qingxie = null;
    target.eqdata = null;
  }
}
