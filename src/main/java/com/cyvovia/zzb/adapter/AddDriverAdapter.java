/*
 * Binds each row to a UserInfo3: employee name, job name and a photo loaded by Glide with rounded
 * corners. Implementing LoadMoreModule gives the adapter the library's load-more support.
 */
package com.cyvovia.zzb.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.UserInfo3;
import com.cyvovia.zzb.utils.RoundedCornersTransformation;

public class AddDriverAdapter extends BaseQuickAdapter<UserInfo3, BaseViewHolder> implements LoadMoreModule {

    public AddDriverAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserInfo3 item) {

        helper.setText(R.id.person_name, item.getEmployeeName()).setText(R.id.person_job,item.getRealJobName());
        // The photo URL is a fixed image server prefix joined with employeePhoto as given, so that
        // field must hold a relative path or file name.
        Glide.with(getContext()).load("http://203.0.113.52/image/"+item.getEmployeePhoto()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(10, 0))).into((ImageView)helper.getView(R.id.person_img));
    }
}
