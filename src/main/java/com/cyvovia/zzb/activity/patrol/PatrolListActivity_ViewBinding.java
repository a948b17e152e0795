/*
 * Binds PatrolListActivity's rv and refreshLayout fields to views found by id and routes taps on
 * naviAddPatrol to onViewClicked through a debouncing listener. unbind clears those fields and
 * detaches the listener.
 */
package com.cyvovia.zzb.activity.patrol;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PatrolListActivity_ViewBinding implements Unbinder {
  private PatrolListActivity target;

  private View naviAddPatrolView;

  public PatrolListActivity_ViewBinding(PatrolListActivity target) {
    // Uses the window's decor view as the lookup root, which holds the layout only once
    // setContentView has run, as it has in onCreate before binding.
    this(target, target.getWindow().getDecorView());
  }

  public PatrolListActivity_ViewBinding(final PatrolListActivity target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.naviAddPatrol, "method 'onViewClicked'");
    // Kept only so that unbind can remove the click listener.
    naviAddPatrolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PatrolListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the check above.
    this.target = null;

    target.rv = null;
    target.refreshLayout = null;

    naviAddPatrolView.setOnClickListener(null);
    naviAddPatrolView = null;
  }
}
