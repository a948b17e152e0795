/*
 * Connects the views of RectifyDetailActivity to its fields and later clears them. The constructor
 * looks up each id in the source view and casts the view to the field's type, failing when a view
 * is absent. unbind sets every bound field to null and can run only once.
 */
package com.cyvovia.zzb.activity.rectify;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;

public class RectifyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null to mark the bindings as cleared.
   */
  private RectifyDetailActivity target;

  public RectifyDetailActivity_ViewBinding(RectifyDetailActivity target) {
    // With no explicit root, views are looked up from the activity window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public RectifyDetailActivity_ViewBinding(RectifyDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
    // type; the quoted text names the field in that error.
    target.rectifyNameTV = Utils.findRequiredViewAsType(source, R.id.rectifyNameTV, "field 'rectifyNameTV'", TextView.class);
    target.rectifyAttributeTV = Utils.findRequiredViewAsType(source, R.id.rectifyAttributeTV, "field 'rectifyAttributeTV'", TextView.class);
    target.rectifyKindTV = Utils.findRequiredViewAsType(source, R.id.rectifyKindTV, "field 'rectifyKindTV'", TextView.class);
    target.rectifySortProTV = Utils.findRequiredViewAsType(source, R.id.rectifySortProTV, "field 'rectifySortProTV'", TextView.class);
    target.rectifyQueTypeTV = Utils.findRequiredViewAsType(source, R.id.rectifyQueTypeTV, "field 'rectifyQueTypeTV'", TextView.class);
    target.rectifyDateTV = Utils.findRequiredViewAsType(source, R.id.rectifyDateTV, "field 'rectifyDateTV'", TextView.class);
    target.rectifyCheckUserTV = Utils.findRequiredViewAsType(source, R.id.rectifyCheckUserTV, "field 'rectifyCheckUserTV'", TextView.class);
    target.rectifyConUserTV = Utils.findRequiredViewAsType(source, R.id.rectifyConUserTV, "field 'rectifyConUserTV'", TextView.class);
    target.rectifyDutyUsersTV = Utils.findRequiredViewAsType(source, R.id.rectifyDutyUsersTV, "field 'rectifyDutyUsersTV'", TextView.class);
    target.statusTV = Utils.findRequiredViewAsType(source, R.id.statusTV, "field 'statusTV'", TextView.class);
    target.descTV = Utils.findRequiredViewAsType(source, R.id.descTV, "field 'descTV'", TextView.class);
    target.imageRV = Utils.findRequiredViewAsType(source, R.id.imageRV, "field 'imageRV'", RecyclerView.class);
    target.replyBtn = Utils.findRequiredViewAsType(source, R.id.replyBtn, "field 'replyBtn'", TextView.class);
    target.publishStatusBtn = Utils.findRequiredViewAsType(source, R.id.publishStatusBtn, "field 'publishStatusBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    RectifyDetailActivity target = this.target;
    // A second unbind call throws instead of quietly running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference, so the activity no longer holds the views after unbinding.
    target.rectifyNameTV = null;
    target.rectifyAttributeTV = null;
    target.rectifyKindTV = null;
    target.rectifySortProTV = null;
    target.rectifyQueTypeTV = null;
    target.rectifyDateTV = null;
    target.rectifyCheckUserTV = null;
    target.rectifyConUserTV = null;
    target.rectifyDutyUsersTV = null;
    target.statusTV = null;
    target.descTV = null;
    target.imageRV = null;
    target.replyBtn = null;
    target.publishStatusBtn = null;
  }
}
