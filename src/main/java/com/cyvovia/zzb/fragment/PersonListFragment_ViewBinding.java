/*
 * Connects PersonListFragment's list, refresh layout, name box and search button to the inflated
 * layout, and clears them on unbind. Each view is found by id and cast to its field's type.
 */
package com.cyvovia.zzb.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class PersonListFragment_ViewBinding implements Unbinder {
  private PersonListFragment target;

  @UiThread
  public PersonListFragment_ViewBinding(PersonListFragment target, View source) {
    this.target = target;

    // Throws if people_rv is missing from the layout or isn't a RecyclerView; the same check
    // applies to the three lookups below.
    target.rv = Utils.findRequiredViewAsType(source, R.id.people_rv, "field 'rv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.person_name, "field 'name'", EditText.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.dosearch, "field 'search'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonListFragment target = this.target;
    // Unbinding twice fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.refreshLayout = null;
    target.name = null;
    target.search = null;
  }
}
