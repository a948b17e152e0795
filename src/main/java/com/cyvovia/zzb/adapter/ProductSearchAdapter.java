/*
 * Binds products for a search list the same way the add list does: name text plus an image that
 * Glide fetches from the fixed server image prefix followed by the item's picture path. As a
 * result, both lists render a product identically.
 */
package com.cyvovia.zzb.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.Product;

public class ProductSearchAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {

    public ProductSearchAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Product item) {
        helper.setText(R.id.pro_name, item.getpName());
        Glide.with(getContext())
                .load("http://203.0.113.10/image/" + item.getPic())
                .into((ImageView) helper.getView(R.id.pro_img));
    }
}
