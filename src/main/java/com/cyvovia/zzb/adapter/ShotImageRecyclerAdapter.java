/*
 * Shows each pending upload's image in a row, loading it with Glide from the item's url after
 * ImagePathUtils.FormatUrlForShot formats it. The list of upload entries is passed in at
 * construction and bound with a fixed image-only layout.
 */
package com.cyvovia.zzb.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.entity.UploadFileTempEntity;
import com.cyvovia.zzb.utils.ImagePathUtils;

import java.util.List;

public class ShotImageRecyclerAdapter extends BaseQuickAdapter<UploadFileTempEntity, BaseViewHolder> {

    public ShotImageRecyclerAdapter(List<UploadFileTempEntity> uploadFileTempEntities) {
        super(R.layout.recyclerview_item_shot_image, uploadFileTempEntities);
    }

    @Override
    protected void convert(BaseViewHolder holder, UploadFileTempEntity item) {
        Glide.with(getContext())
                .load(ImagePathUtils.FormatUrlForShot(item.url))
                .into((ImageView) holder.getView(R.id.iv));
    }

}
