/*
 * Connects ShotAddActivity's view fields and its three click targets to the layout. The
 * constructor looks up each required view under `source` and assigns it to the matching field. It
 * routes taps on `sTimeTV`, `cancelBtn` and `submitBtn` to `onViewClicked` through debouncing
 * listeners, keeping those three views for cleanup. `unbind` may run only once after construction:
 * it nulls every field and removes the three listeners.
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

public class ShotAddActivity_ViewBinding implements Unbinder {
  /**
   * The activity and the three clickable views are kept so that `unbind` can clear the fields and
   * detach listeners.
   */
  private ShotAddActivity target;

  private View sTimeTVView;

  private View cancelBtnView;

  private View submitBtnView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set, or the required lookups throw.
   */
  public ShotAddActivity_ViewBinding(ShotAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShotAddActivity_ViewBinding(final ShotAddActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type makes the lookup throw, and the quoted field name is named
    // in the message.
    target.projectNameTV = Utils.findRequiredViewAsType(source, R.id.projectNameTV, "field 'projectNameTV'", TextView.class);
    target.titleET = Utils.findRequiredViewAsType(source, R.id.titleET, "field 'titleET'", EditText.class);
    target.titleTextCountInfo = Utils.findRequiredViewAsType(source, R.id.titleTextCountInfo, "field 'titleTextCountInfo'", TextView.class);
    target.longitudeTV = Utils.findRequiredViewAsType(source, R.id.longitudeTV, "field 'longitudeTV'", TextView.class);
    target.latitudeTV = Utils.findRequiredViewAsType(source, R.id.latitudeTV, "field 'latitudeTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sTimeTV, "field 'sTimeTV' and method 'onViewClicked'");
    target.sTimeTV = Utils.castView(view, R.id.sTimeTV, "field 'sTimeTV'", TextView.class);
    sTimeTVView = view;
    // The debouncing listener filters rapid repeat taps; all three targets share `onViewClicked`,
    // which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mobileET = Utils.findRequiredViewAsType(source, R.id.mobileET, "field 'mobileET'", EditText.class);
    target.sCheckContent = Utils.findRequiredViewAsType(source, R.id.sCheckContent, "field 'sCheckContent'", EditText.class);
    target.sCheckContentLimit = Utils.findRequiredViewAsType(source, R.id.sCheckContentLimit, "field 'sCheckContentLimit'", TextView.class);
    // `imageRV` is bound without a listener; its item clicks come from the adapter set up in the
    // activity.
    target.imageRV = Utils.findRequiredViewAsType(source, R.id.imageRV, "field 'imageRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", TextView.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.submitBtn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submitBtn, "field 'submitBtn'", TextView.class);
    submitBtnView = view;
    // Debouncing matters most here, because a double tap on submit would otherwise start two
    // create requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ShotAddActivity target = this.target;
    // Nulling `this.target` before clearing anything makes a repeated `unbind` fail fast with this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Detaching the listeners releases the anonymous classes that reference the activity, so the
    // views cannot keep it alive.
    sTimeTVView.setOnClickListener(null);
    sTimeTVView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
