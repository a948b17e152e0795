/*
 * Shows a patrol's images in a list, turning each item into a path string and loading it through
 * ImagePathUtils into the row's image view.
 */
package com.cyvovia.zzb.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.utils.ImagePathUtils;

import java.util.List;

public class PatrolDetailImageRecyclerAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public PatrolDetailImageRecyclerAdapter(List<Object> data) {
        super(R.layout.recyclerview_item_patrol_detail_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        String filePath = "";
        // String concatenation turns any item, even null, into text, so a null entry becomes the
        // string null before it is formatted.
        String remote = item + "";
        filePath = ImagePathUtils.FormatUrlForPatrol(remote);
        Glide.with(getContext()).load(filePath).into((ImageView) helper.getView(R.id.iv));

    }


}
