/*
 * Fills the activity's six view fields by looking up each id under a source view and casting it to
 * the field's type, and clears them again on unbind. The one-argument constructor uses the
 * activity window's decor view as that source. ButterKnife's findRequiredViewAsType fails when an
 * id is missing, so a layout without any of these views stops binding at construction.
 */
package com.cyvovia.zzb.activity.equipment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;
import com.shizhefei.view.indicator.ScrollIndicatorView;

public class NewPresssensorActivity_ViewBinding implements Unbinder {
  private NewPresssensorActivity target;

  public NewPresssensorActivity_ViewBinding(NewPresssensorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewPresssensorActivity_ViewBinding(NewPresssensorActivity target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.info_rel = Utils.findRequiredViewAsType(source, R.id.info_rel, "field 'info_rel'", RelativeLayout.class);
    target.record_rel = Utils.findRequiredViewAsType(source, R.id.record_rel, "field 'record_rel'", RelativeLayout.class);
    target.more_rel = Utils.findRequiredViewAsType(source, R.id.more_rel, "field 'more_rel'", RelativeLayout.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicatorView'", ScrollIndicatorView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    NewPresssensorActivity target = this.target;
    // A second unbind throws, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so this binding no longer
    // holds the activity.
    this.target = null;

    target.scrollView = null;
    target.info_rel = null;
    target.record_rel = null;
    target.more_rel = null;
    target.indicatorView = null;
    target.pager = null;
  }
}
