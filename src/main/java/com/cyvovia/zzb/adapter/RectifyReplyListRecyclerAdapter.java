/*
 * Renders replies to a rectification order, each with a user name, the reply text and a nested
 * grid of its photos. For a reply with photos, binding builds a fresh four-column grid adapter
 * from the comma-separated paths. Tapping a grid image opens a full-screen viewer over all of that
 * reply's images, starting at the tapped one. The viewer loads each image with Glide from the same
 * server prefix the grid uses, so the grid and the viewer show the same files.
 */
package com.cyvovia.zzb.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.response.RectifyReplyListResponse;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RectifyReplyListRecyclerAdapter extends BaseQuickAdapter<RectifyReplyListResponse.DataEntity.ReplyListEntity, BaseViewHolder> {

    public RectifyReplyListRecyclerAdapter(List<RectifyReplyListResponse.DataEntity.ReplyListEntity> replyListEntities) {
        super(R.layout.recyclerview_item_rectify_reply, replyListEntities);
    }

    @Override
    protected void convert(BaseViewHolder holder, RectifyReplyListResponse.DataEntity.ReplyListEntity item) {
        // Concatenating with an empty string turns a null name or null content into the text
        // "null" instead of passing null to setText.
        holder.setText(R.id.userNameTV, "" + item.userName);
        holder.setText(R.id.replyContentTV, "" + item.replyContent);

        String rectifyUrl = item.replyPhoto;
        // replyPhoto is split on commas into relative image paths; a null or empty value empties
        // the grid, which a recycled row may still hold from an earlier reply.
        if (!TextUtils.isEmpty(rectifyUrl)) {
            String[] rectifyUrlSplit = rectifyUrl.split(",");

            List<Object> objects = new ArrayList<>();
            // Each split piece becomes one grid item as-is. For "a.jpg,b.jpg" the grid gets two
            // items; split drops trailing empty pieces, so "a.jpg," gives just one.
            for (String s : rectifyUrlSplit) {
                objects.add(s);
            }

            RecyclerView recyclerView = holder.getView(R.id.imageRV);
            recyclerView.setHasFixedSize(true);
            // A new layout manager and a new adapter are set on every bind, replacing whatever a
            // recycled row held. With a span count of 4, six photos fill one full row and two
            // cells of the next.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            RectifyImageGridRecyclerAdapter adapter = new RectifyImageGridRecyclerAdapter(objects);
            recyclerView.setAdapter(adapter);

            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The tapped cell's ImageView is passed to the viewer as its source view, and
                    // the position indexes the same list the viewer receives.
                    ImageView imageView = (ImageView) adapter.getViewByPosition(position, R.id.iv);
                    // getData returns this grid's path list, so the viewer pages through exactly
                    // this reply's photos.
                    List<Object> list = adapter.getData();
                    new XPopup.Builder(getContext())
                            .asImageViewer(imageView, position, list, new OnSrcViewUpdateListener() {
                                @Override
                                public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {

                                }
                            }, new XPopupImageLoader() {
                                @Override
                                public void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView) {
                                    // The viewer hands back the raw relative path as uri, and it
                                    // is prefixed here in the same way the grid adapter loads it.
                                    Glide.with(getContext())
                                            .load("http://203.0.113.10/image/" + uri)
                                            .into(imageView);
                                }

                                @Override
                                public File getImageFile(@NonNull Context context, @NonNull Object uri) {
                                    return null;
                                }
                            }).show();
                }
            });
        } else {
            ((RecyclerView) holder.getView(R.id.imageRV)).setAdapter(null);
        }
    }

}
