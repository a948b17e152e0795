/*
 * Binds the four view fields of WisdomWlActivity by id and later clears them. The one-argument
 * constructor looks the views up in the activity's decor view, and the two-argument one searches
 * any given root. Each lookup goes through ButterKnife's findRequiredViewAsType, which fails if a
 * view is missing or of another type. unbind nulls the fields and the stored target, so a second
 * call throws.
 */
package com.cyvovia.zzb.activity.equipment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;

public class WisdomWlActivity_ViewBinding implements Unbinder {
  private WisdomWlActivity target;

  public WisdomWlActivity_ViewBinding(WisdomWlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WisdomWlActivity_ViewBinding(WisdomWlActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fencelist, "field 'recyclerView'", RecyclerView.class);
    target.fenceback = Utils.findRequiredViewAsType(source, R.id.fence_back, "field 'fenceback'", ImageView.class);
    target.main_scroll = Utils.findRequiredViewAsType(source, R.id.main_scroll, "field 'main_scroll'", ScrollView.class);
    target.eqdata = Utils.findRequiredViewAsType(source, R.id.eq_name, "field 'eqdata'", TextView.class);
  }

  @Override
  public void unbind() {
    WisdomWlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.fenceback = null;
    target.main_scroll = null;
    target.eqdata = null;
  }
}
