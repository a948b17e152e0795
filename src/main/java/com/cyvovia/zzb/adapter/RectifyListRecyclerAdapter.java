/*
 * Shows rectification orders with a name, a date and a publish marker, and supports paging through
 * LoadMoreModule. The status number drives two things: whether the row shows the not-published
 * marker or the flag image, and which of six tag drawables the flag uses.
 */
package com.cyvovia.zzb.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.entity.RectifyEntity;

import java.util.List;

public class RectifyListRecyclerAdapter extends BaseQuickAdapter<RectifyEntity, BaseViewHolder> implements LoadMoreModule {

    public RectifyListRecyclerAdapter(List<RectifyEntity> rectifyEntities) {
        super(R.layout.recyclerview_item_rectify, rectifyEntities);
    }

    @Override
    protected void convert(BaseViewHolder holder, RectifyEntity item) {
        holder.setText(R.id.rectifyNameTV, item.rectifyName);
        holder.setText(R.id.rectifyDateTV, item.rectifyDate);

        View noPublishView = holder.getView(R.id.noPublishFlag);
        ImageView flagIV = holder.getView(R.id.flag);

        // Any status above 0 counts as published. A status of 0 or below shows the not-published
        // marker and hides the flag.
        if (item.status > 0) {
            //整改单已发布
            noPublishView.setVisibility(View.GONE);
            flagIV.setVisibility(View.VISIBLE);
        } else {
            //整改单未发布
            noPublishView.setVisibility(View.VISIBLE);
            flagIV.setVisibility(View.GONE);
        }
        // Statuses 1 to 6 each pick their own tag drawable. Anything else ends in the default
        // branch, which makes the flag INVISIBLE so it keeps its layout space. For example, status
        // 0 first sets the flag GONE above and then INVISIBLE here, while status 7 sets it VISIBLE
        // above and then INVISIBLE.
        switch (item.status) {
            case 1: {
                holder.setImageResource(R.id.flag, R.drawable.ic_rectify_tag1);
                break;
            }
            case 2: {
                holder.setImageResource(R.id.flag, R.drawable.ic_rectify_tag2);
                break;
            }
            case 3: {
                holder.setImageResource(R.id.flag, R.drawable.ic_rectify_tag3);
                break;
            }
            case 4: {
                holder.setImageResource(R.id.flag, R.drawable.ic_rectify_tag4);
                break;
            }
            case 5: {
                holder.setImageResource(R.id.flag, R.drawable.ic_rectify_tag5);
                break;
            }
            case 6: {
                holder.setImageResource(R.id.flag, R.drawable.ic_rectify_tag6);
                break;
            }
            default:
                holder.getView(R.id.flag).setVisibility(View.INVISIBLE);
                break;
        }
    }

}
