/*
 * Shows products as rows with a name and an image. The image address is built by appending the
 * item's picture path to a fixed server image prefix, so getPic must hold a path relative to that
 * prefix rather than a full URL.
 */
package com.cyvovia.zzb.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.Product;

public class ProductAddAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {
    public ProductAddAdapter(int layoutResId) {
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
