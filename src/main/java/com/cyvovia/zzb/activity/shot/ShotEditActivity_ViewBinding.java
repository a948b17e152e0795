/*
 * Binds ShotEditActivity's view fields by id and sends clicks on the time, cancel and submit views
 * to onViewClicked. The constructor must run after the layout is set, because each lookup is
 * required and fails when the id is missing. unbind clears every field and listener and can run
 * only once; a second call throws IllegalStateException.
 */
package com.cyvovia.zzb.activity.shot;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;

public class ShotEditActivity_ViewBinding implements Unbinder {
  private ShotEditActivity target;

  private View sTimeClickView;
  private View cancelClickView;
  private View submitClickView;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public ShotEditActivity_ViewBinding(ShotEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The three click views are kept in fields so that unbind can detach their listeners.
   */
  public ShotEditActivity_ViewBinding(final ShotEditActivity target, View source) {
    this.target = target;

    View view;
    target.projectNameTV = Utils.findRequiredViewAsType(source, R.id.projectNameTV, "field 'projectNameTV'", TextView.class);
    target.titleET = Utils.findRequiredViewAsType(source, R.id.titleET, "field 'titleET'", EditText.class);
    target.titleTextCountInfo = Utils.findRequiredViewAsType(source, R.id.titleTextCountInfo, "field 'titleTextCountInfo'", TextView.class);
    target.longitudeTV = Utils.findRequiredViewAsType(source, R.id.longitudeTV, "field 'longitudeTV'", TextView.class);
    target.latitudeTV = Utils.findRequiredViewAsType(source, R.id.latitudeTV, "field 'latitudeTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sTimeTV, "field 'sTimeTV' and method 'onViewClicked'");
    target.sTimeTV = Utils.castView(view, R.id.sTimeTV, "field 'sTimeTV'", TextView.class);
    sTimeClickView = view;
    // DebouncingOnClickListener passes a click on to onViewClicked and ignores rapid repeat
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mobileET = Utils.findRequiredViewAsType(source, R.id.mobileET, "field 'mobileET'", EditText.class);
    target.sCheckContent = Utils.findRequiredViewAsType(source, R.id.sCheckContent, "field 'sCheckContent'", EditText.class);
    target.sCheckContentLimit = Utils.findRequiredViewAsType(source, R.id.sCheckContentLimit, "field 'sCheckContentLimit'", TextView.class);
    target.imageRV = Utils.findRequiredViewAsType(source, R.id.imageRV, "field 'imageRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", TextView.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.submitBtn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submitBtn, "field 'submitBtn'", TextView.class);
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ShotEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind fails the null check above.
    this.target = null;

    target.projectNameTV = null;
    target.titleET = null;
    target.titleTextCountInfo = null;
    target.longitudeTV = null;
    target.latitudeTV = null;
    target.sTimeTV = null;
    target.mobileET = null;
    target.sCheckContent = null;
    target.sCheckContentLimit = null;
    target.imageRV = null;
    target.cancelBtn = null;
    target.submitBtn = null;

    // Removing the listeners stops the views from holding anonymous listeners that capture the
    // activity.
    sTimeClickView.setOnClickListener(null);
    sTimeClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
