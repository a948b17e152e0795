/*
 * Binds the result RecyclerView and the ClearEditText search field of ProductSearchActivity,
 * looking them up under the window's decor view or a given root, and nulls both on unbind.
 */
package com.cyvovia.zzb.activity.addequipment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;
import com.cyvovia.zzb.view.ClearEditText;

public class ProductSearchActivity_ViewBinding implements Unbinder {
  private ProductSearchActivity target;

  public ProductSearchActivity_ViewBinding(ProductSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductSearchActivity_ViewBinding(ProductSearchActivity target, View source) {
    this.target = target;

    // The list field comes from the view with id prolist, and the search field from edit_name.
    target.list = Utils.findRequiredViewAsType(source, R.id.prolist, "field 'list'", RecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editText'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    ProductSearchActivity target = this.target;
    // Once target is cleared, a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.editText = null;
  }
}
