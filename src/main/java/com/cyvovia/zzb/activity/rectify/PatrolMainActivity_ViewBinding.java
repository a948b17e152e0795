/*
 * Binds PatrolMainActivity's six views and attaches click handling to four of them. For
 * locationInfo and fun1 to fun3 it finds the view, casts it into the activity field, keeps its own
 * reference and sets a listener that forwards to onViewClicked. nameTV and jobTV are only looked
 * up. unbind nulls every activity field, then removes each click listener through the kept
 * references and drops them, so the views no longer point back to the activity.
 */
package com.cyvovia.zzb.activity.rectify;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;
import com.cyvovia.zzb.view.MarqueeTextView;

public class PatrolMainActivity_ViewBinding implements Unbinder {
  private PatrolMainActivity target;

  /**
   * These references are kept apart from the activity fields because unbind nulls those fields
   * first and still needs the views to detach their listeners.
   */
  private View locationInfoView;
  private View fun1View;
  private View fun2View;
  private View fun3View;

  @UiThread
  public PatrolMainActivity_ViewBinding(PatrolMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatrolMainActivity_ViewBinding(final PatrolMainActivity target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are separate steps, so the same View can both fill the typed field
    // and receive the click listener. The message names both the field and the method for the
    // failure case.
    view = Utils.findRequiredView(source, R.id.locationInfo, "field 'locationInfo' and method 'onViewClicked'");
    target.locationInfo = Utils.castView(view, R.id.locationInfo, "field 'locationInfo'", MarqueeTextView.class);
    locationInfoView = view;
    // A DebouncingOnClickListener ignores a second click that arrives before the first has
    // finished being handled, so a quick double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fun1, "field 'fun1' and method 'onViewClicked'");
    target.fun1 = Utils.castView(view, R.id.fun1, "field 'fun1'", CardView.class);
    fun1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fun2, "field 'fun2' and method 'onViewClicked'");
    target.fun2 = Utils.castView(view, R.id.fun2, "field 'fun2'", CardView.class);
    fun2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fun3, "field 'fun3' and method 'onViewClicked'");
    target.fun3 = Utils.castView(view, R.id.fun3, "field 'fun3'", CardView.class);
    fun3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These two have no click method, so they use the combined typed lookup and no view reference
    // is kept.
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTV'", TextView.class);
    target.jobTV = Utils.findRequiredViewAsType(source, R.id.job, "field 'jobTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatrolMainActivity target = this.target;
    // This guard makes a second unbind throw instead of failing later on the already-nulled view
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationInfo = null;
    target.fun1 = null;
    target.fun2 = null;
    target.fun3 = null;
    target.nameTV = null;
    target.jobTV = null;

    // Detaching listeners must come before the references are dropped. Otherwise the views would
    // keep listeners that hold the activity.
    locationInfoView.setOnClickListener(null);
    locationInfoView = null;
    fun1View.setOnClickListener(null);
    fun1View = null;
    fun2View.setOnClickListener(null);
    fun2View = null;
    fun3View.setOnClickListener(null);
    fun3View = null;
  }
}
