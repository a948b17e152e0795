/*
 * Binds ShotGridActivity's rv and refreshLayout fields from a root view and routes clicks on
 * naviAddShot to onViewClicked; unbind undoes both and may run only once.
 */
package com.cyvovia.zzb.activity.shot;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShotGridActivity_ViewBinding implements Unbinder {
  private ShotGridActivity target;

  private View naviAddShotView;

  @UiThread
  public ShotGridActivity_ViewBinding(ShotGridActivity target) {
    // The activity's window decor view serves as the root that is searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShotGridActivity_ViewBinding(final ShotGridActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain both views.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.naviAddShot, "method 'onViewClicked'");
    naviAddShotView = view;
    // The debouncing listener drops clicks that follow too quickly, so a double tap opens one
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShotGridActivity target = this.target;
    // target is cleared just below, so a second call throws instead of unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.refreshLayout = null;

    naviAddShotView.setOnClickListener(null);
    naviAddShotView = null;
  }
}
