/*
 * Connects RectifyReplyActivity's view fields and click handling to its layout. The constructor
 * looks up each required view under `source`, stores it in the activity's field and routes taps on
 * changeRectifyStatus and confirmBtn to `onViewClicked`. `unbind` must come after the constructor
 * and exactly once: it nulls the fields and detaches both listeners.
 */
package com.cyvovia.zzb.activity.rectify;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds the activity and the two clickable views so that `unbind` can detach their listeners
 * later.
 */
public class RectifyReplyActivity_ViewBinding implements Unbinder {
  private RectifyReplyActivity target;

  private View changeRectifyStatusView;

  private View confirmBtnView;

  /**
   * Searches the window's decor view, so the activity's content view must already be set, or the
   * required lookups will fail.
   */
  public RectifyReplyActivity_ViewBinding(RectifyReplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RectifyReplyActivity_ViewBinding(final RectifyReplyActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or has the wrong type, and the quoted
    // field name appears in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.replyRV = Utils.findRequiredViewAsType(source, R.id.replyRV, "field 'replyRV'", RecyclerView.class);
    target.replyContentET = Utils.findRequiredViewAsType(source, R.id.replyContentET, "field 'replyContentET'", EditText.class);
    target.replyContentTVLimit = Utils.findRequiredViewAsType(source, R.id.replyContentTVLimit, "field 'replyContentTVLimit'", TextView.class);
    target.imageRV = Utils.findRequiredViewAsType(source, R.id.imageRV, "field 'imageRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.changeRectifyStatus, "field 'changeRectifyStatus' and method 'onViewClicked'");
    target.changeRectifyStatus = Utils.castView(view, R.id.changeRectifyStatus, "field 'changeRectifyStatus'", TextView.class);
    changeRectifyStatusView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap reaches
    // `onViewClicked` once; the handler tells the two sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // This root view only gets a field and has no listener, so tapping it does not call
    // `onViewClicked`.
    target.changeRectifyStatusRootView = Utils.findRequiredView(source, R.id.changeRectifyStatusRootView, "field 'changeRectifyStatusRootView'");
    view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'confirmBtn'", TextView.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    RectifyReplyActivity target = this.target;
    // Clearing `this.target` first makes a second `unbind` call throw instead of touching views
    // that have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.replyRV = null;
    target.replyContentET = null;
    target.replyContentTVLimit = null;
    target.imageRV = null;
    target.changeRectifyStatus = null;
    target.changeRectifyStatusRootView = null;
    target.confirmBtn = null;

    // Removing the listeners drops the anonymous classes' reference to the activity, so the views
    // no longer keep it alive.
    changeRectifyStatusView.setOnClickListener(null);
    changeRectifyStatusView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
