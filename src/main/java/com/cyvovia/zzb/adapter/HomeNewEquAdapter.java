/*
 * Shows each new device's product name, its device name and, when one is set, its product image.
 */
package com.cyvovia.zzb.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.NewDevice;

import java.util.List;

public class HomeNewEquAdapter extends BaseQuickAdapter<NewDevice,BaseViewHolder> {

    public HomeNewEquAdapter(int layoutResId, List<NewDevice> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, NewDevice item) {

        helper.setText(R.id.eq_name,item.getProductName()).setText(R.id.eq_position,item.getDeviceName());
        //TODO 检查图片加载
        if(item.getProductImage()!=null){
            // The image URL is the same fixed prefix followed by productImage; a null image skips
            // the load.
            Glide.with(getContext()).load("http://203.0.113.52/image/"+item.getProductImage()).into((ImageView)helper.getView(R.id.eq_img));
        }
    }
}
