/*
 * Shows picked images in a RecyclerView grid, with one extra add-button item at the end while
 * fewer than maxImgCount images are held. setImages copies the given list into mData, appends a
 * blank ChooseImageEntity as that placeholder if there is room, and redraws everything. bind uses
 * isAdded and the last position to choose between the add button and an image, building remote
 * URLs from a fixed server file prefix. Taps, long presses and cancel taps reach the listeners
 * with the bound position, or with -1 for the add button.
 */
package com.cyvovia.zzb.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.entity.ChooseImageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:图片九宫格展示.
 * 数据变更只能使用setImages方法
 */
public class ImagesPickerAdapter_ForShot extends RecyclerView.Adapter<ImagesPickerAdapter_ForShot.SelectedPicViewHolder> {

    /**
     * Images plus, while isAdded is true, a trailing placeholder, so image positions here match
     * those returned by getImages().
     */
    private List<ChooseImageEntity> mData;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnRecyclerViewItemClickListener listener;
    private OnRecyclerViewItemLongClickListener longListener;
    //是否在mData中添加了一个用来占位的item(当前已选中图片数没到达最大允许选中数时)
    private boolean isAdded;
    //最多可选中图片数
    private int maxImgCount;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemLongClickListener(OnRecyclerViewItemLongClickListener longListener) {
        this.longListener = longListener;
    }

    public void setImages(List<ChooseImageEntity> data) {
        // The size is checked on the copy before the placeholder goes in: with maxImgCount 3, 1
        // image gives 2 items with the add button at index 1, and 3 images give 3 items with none.
        mData = new ArrayList<>(data);

        //当前已选中图片数小于最大图片数，给mData添加一个用来占位添加按钮的item
        if (getItemCount() < maxImgCount) {
            mData.add(new ChooseImageEntity());
            isAdded = true;
        } else {
            isAdded = false;
        }

        notifyDataSetChanged();
    }

    //获得不带占位item的mData
    public List<ChooseImageEntity> getImages() {
        // With no placeholder the internal list is returned directly, so caller edits change the
        // adapter's data without notifying it.
        if (isAdded) {
            return new ArrayList<>(mData.subList(0, mData.size() - 1));
        } else {
            return mData;
        }
    }

    public ImagesPickerAdapter_ForShot(Context context, List<ChooseImageEntity> data, int maxImgCount) {
        this.mContext = context;
        // Assigned ahead of setImages, which reads the limit to decide on the placeholder.
        this.maxImgCount = maxImgCount;
        mInflater = LayoutInflater.from(mContext);
        setImages(data);

    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.recyclerview_item_upload_image, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        //用来占位添加按钮的根View
        private View opRoot;

        //图片的根View
        private View imageRoot;
        private ImageView image;
        private ImageView cancelImage;

        //数据List的位置，除了用户点击触发的事件外，不要手动更改
        private int clickPosition;

        public SelectedPicViewHolder(View rootView) {
            super(rootView);
            opRoot = rootView.findViewById(R.id.opRoot);
            imageRoot = rootView.findViewById(R.id.imageRoot);

            image = rootView.findViewById(R.id.image);
            cancelImage = rootView.findViewById(R.id.cancelImage);
        }

        public void bind(int position) {
            // Holders are recycled, so listeners, visibility and clickPosition are set again on
            // every bind.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            ChooseImageEntity item = mData.get(position);

            // Only the final item can be the add button; -1 is what listeners receive when it is
            // tapped.
            if (isAdded && position == getItemCount() - 1) {      //占位添加按钮
                opRoot.setVisibility(View.VISIBLE);
                imageRoot.setVisibility(View.GONE);
                clickPosition = -1;
            } else {                                            //图片项
                opRoot.setVisibility(View.GONE);
                imageRoot.setVisibility(View.VISIBLE);

                String filePath = "";
                String local = item.localPath;
                String remote = item.remotePath;
                // A non-empty remotePath is appended to a fixed server file prefix; otherwise the
                // local path is loaded unchanged.
                if (!TextUtils.isEmpty(remote)) {
                    filePath = "http://203.0.113.1/file/" + remote;
                    //本地沙盒
                } else {
                    filePath = local;
                }
                Glide.with(mContext).load(filePath).into(image);
                // Stored for the click handlers, which run after bind returns.
                clickPosition = position;
            }

            // Replaced on each bind and reads clickPosition at tap time, so it follows the
            // holder's current binding.
            cancelImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemCancelClick(view, clickPosition);
                    }
                }
            });

        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(view, clickPosition);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (longListener != null) {
                longListener.onItemLongClick(view, clickPosition);
            }
            // The long press is left unconsumed, so the ordinary click may also be delivered on
            // release.
            return false;
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int pos);

        void onItemCancelClick(View view, int pos);
    }

    public interface OnRecyclerViewItemLongClickListener {
        void onItemLongClick(View view, int pos);
    }

}
