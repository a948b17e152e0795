/*
 * Builds the app's popups on the stub views; of the library's builder options only the
 * outside-touch setting exists, and it is passed to each popup.
 */
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.List;

/**
 * Stand-in for XPopup (not served by any registry here): a small working replacement on Android
 * dialogs, written from this app's calls.
 */
public class XPopup {

    public static class Builder {

        private final Context context;
        private boolean dismissOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            dismissOnTouchOutside = dismiss;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            return popupView.dismissOnTouchOutside(dismissOnTouchOutside);
        }

        public ConfirmPopupView asConfirm(String title, String content, String cancelText, String confirmText,
                                          OnConfirmListener confirmListener, OnCancelListener cancelListener, boolean isHideCancel) {
            ConfirmPopupView view = new ConfirmPopupView(context, title, content, cancelText, confirmText,
                    confirmListener, cancelListener, isHideCancel);
            view.dismissOnTouchOutside(dismissOnTouchOutside);
            return view;
        }

        public ImageViewerPopupView asImageViewer(ImageView srcView, int position, List<?> urls,
                                                  OnSrcViewUpdateListener srcViewUpdateListener, XPopupImageLoader imageLoader) {
            ImageViewerPopupView view = new ImageViewerPopupView(context, srcView, position, urls, srcViewUpdateListener, imageLoader);
            view.dismissOnTouchOutside(dismissOnTouchOutside);
            return view;
        }

        /** A bottom sheet with the title and one row per text; a tap dismisses and reports the row. */
        public BasePopupView asBottomList(String title, final String[] data, final OnSelectListener selectListener) {
            // The rows are TextViews made in code, not the library's list layout; a tap dismisses
            // the sheet before reporting the row, and a null or empty title adds no title row.
            final BottomPopupView view = new BottomPopupView(context);
            float dp = context.getResources().getDisplayMetrics().density;
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            list.setBackgroundColor(Color.WHITE);
            if (!TextUtils.isEmpty(title)) list.addView(row(title, Color.GRAY, dp));
            for (int i = 0; i < data.length; i++) {
                final int position = i;
                TextView row = row(data[i], Color.BLACK, dp);
                row.setOnClickListener(v -> {
                    view.dismiss();
                    if (selectListener != null) selectListener.onSelect(position, data[position]);
                });
                list.addView(row);
            }
            view.addView(list);
            return view.dismissOnTouchOutside(dismissOnTouchOutside);
        }

        private TextView row(String text, int color, float dp) {
            TextView tv = new TextView(context);
            tv.setText(text);
            tv.setTextColor(color);
            tv.setTextSize(16);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, (int) (14 * dp), 0, (int) (14 * dp));
            return tv;
        }
    }
}
