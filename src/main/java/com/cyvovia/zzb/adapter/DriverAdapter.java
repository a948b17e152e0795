/*
 * Binds a DriverInfo row: a circular photo from photoUrl, the driver name, gender and age joined
 * by a space, the job name after a fixed label, the device name and the show time. The type given
 * at construction only chooses the background of the device-name view.
 */
package com.cyvovia.zzb.adapter;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.DriverInfo;

import de.hdodenhof.circleimageview.CircleImageView;

public class DriverAdapter extends BaseQuickAdapter<DriverInfo, BaseViewHolder> implements LoadMoreModule {

    private int type;//1 蓝色背景, 其他 橙色背景
    public DriverAdapter(int layoutResId,int type) {
        super(layoutResId);
        this.type = type;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DriverInfo item) {

        Glide.with(getContext()).load(item.getPhotoUrl()).into((CircleImageView)helper.getView(R.id.driver_face));
        // Setters are chained because each returns the same holder; gender and age go through
        // string concatenation, so a null in either shows as "null".
        helper.setText(R.id.driver_name,item.getDriverName()).setText(R.id.driver_info,item.getEmployeeGender()+" "+item.getAge())
                .setText(R.id.driver_type,"工种："+item.getJobName()).setText(R.id.eq_name,item.getDeviceName())
                .setText(R.id.in_time,item.getShow_time());
        // Only the exact value 1 picks the blue background.
        if(type==1){
            helper.setBackgroundResource(R.id.eq_name,R.drawable.driver_blue);
        }else{
            helper.setBackgroundResource(R.id.eq_name,R.drawable.driver_orange);
        }
    }
}
