/*
 * Shows each product's name, its picture and the first device attached to it, or a placeholder
 * when it has none.
 */
package com.cyvovia.zzb.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.Equipment;
import com.cyvovia.zzb.bean.Product;

import java.util.List;

public class HomeEquAdapter extends BaseQuickAdapter<Product,BaseViewHolder> {

    public HomeEquAdapter(int layoutResId, List<Product> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, Product item) {
        helper.setText(R.id.eq_name,item.getpName());
        //TODO 检查图片加载
        if(item.getPic()!=null){
            // Loaded only when pic is non-null; the URL is a fixed image server prefix followed by
            // pic.
            Glide.with(getContext()).load("http://203.0.113.52/image/"+item.getPic()).into((ImageView)helper.getView(R.id.eq_img));
        }
        // With devices, the first entry is cast to Equipment for its name and the state view is
        // shown; with none, 暂无设备 appears and the state view turns INVISIBLE, which keeps its space
        // in the layout.
        if(item.getEqlist().size()>0){
            helper.setText(R.id.eq_position,((Equipment) item.getEqlist().get(0)).getDeviceName());
            helper.getView(R.id.eq_state).setVisibility(View.VISIBLE);
        }else{
            helper.setText(R.id.eq_position,"暂无设备");
            helper.getView(R.id.eq_state).setVisibility(View.INVISIBLE);
        }
    }
}
