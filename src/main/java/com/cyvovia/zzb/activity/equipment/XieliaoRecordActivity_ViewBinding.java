/*
 * Binds the five view fields of XieliaoRecordActivity, the two date rows, their two labels and the
 * record list, by id, and later clears them. The one-argument constructor searches the activity's
 * decor view, and the two-argument one searches any given root. findRequiredViewAsType fails if a
 * view is missing or of another type. unbind nulls every field and the stored target, so calling
 * it twice throws IllegalStateException.
 */
package com.cyvovia.zzb.activity.equipment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;

public class XieliaoRecordActivity_ViewBinding implements Unbinder {
  private XieliaoRecordActivity target;

  public XieliaoRecordActivity_ViewBinding(XieliaoRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public XieliaoRecordActivity_ViewBinding(XieliaoRecordActivity target, View source) {
    this.target = target;

    target.start_lin = Utils.findRequiredViewAsType(source, R.id.start_lin, "field 'start_lin'", LinearLayout.class);
    target.end_lin = Utils.findRequiredViewAsType(source, R.id.end_lin, "field 'end_lin'", LinearLayout.class);
    target.start_tv = Utils.findRequiredViewAsType(source, R.id.start_tv, "field 'start_tv'", TextView.class);
    target.end_tv = Utils.findRequiredViewAsType(source, R.id.end_tv, "field 'end_tv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.eq_reocrdlist, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    XieliaoRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.start_lin = null;
    target.end_lin = null;
    target.start_tv = null;
    target.end_tv = null;
    target.recyclerView = null;
  }
}
