/*
 * Fills MoreActorActivity's two bound view fields from a root view and clears them again in
 * unbind.
 */
package com.cyvovia.zzb.activity.equipment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;

public class MoreActorActivity_ViewBinding implements Unbinder {
  private MoreActorActivity target;

  public MoreActorActivity_ViewBinding(MoreActorActivity target) {
    // With only the activity given, views are looked up in its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MoreActorActivity_ViewBinding(MoreActorActivity target, View source) {
    this.target = target;

    // The description string names the field in the exception thrown when the view is missing or
    // has the wrong type.
    target.mainlin = Utils.findRequiredViewAsType(source, R.id.main_lin, "field 'mainlin'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.actor_recyView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MoreActorActivity target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainlin = null;
    target.recyclerView = null;
  }
}
