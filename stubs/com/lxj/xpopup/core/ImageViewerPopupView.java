/*
 * The constructor builds the whole viewer as a black full-window pager with an "n/m" label;
 * srcView is never used, so the viewer opens without the library's animation from the tapped
 * image, and pages are plain ImageViews with no pinch zoom.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.List;

/**
 * Stand-in for XPopup's image viewer (not served by any registry here): a full-window pager over
 * the given images, each loaded by the app's XPopupImageLoader; "n/m" shows the position, a tap
 * closes it, and the app's OnSrcViewUpdateListener hears each page change.
 */
public class ImageViewerPopupView extends BasePopupView {

    public ImageViewerPopupView(Context context, ImageView srcView, int position, final List<?> urls,
                                final OnSrcViewUpdateListener srcViewUpdateListener, final XPopupImageLoader imageLoader) {
        super(context);
        setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(context);
        final TextView indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int i) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> dismiss());
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (imageLoader != null) imageLoader.loadImage(i, urls.get(i), image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int i, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                indicator.setText((i + 1) + "/" + urls.size());
                if (srcViewUpdateListener != null) srcViewUpdateListener.onSrcViewUpdate(ImageViewerPopupView.this, i);
            }
        });
        pager.setCurrentItem(position, false);
        indicator.setText((position + 1) + "/" + urls.size());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        indicator.setPadding(pad, pad, pad, pad);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    @Override
    boolean fullWidth() {
        return true;
    }

    @Override
    int windowHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
