package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * Stand-in for XPopup (not served by any registry here): a small working replacement on an Android
 * Dialog, written from this app's calls. On the first show() the layout of getImplLayoutId() is
 * inflated into this view and onCreate() is called; show() and dismiss() may be repeated.
 */
public abstract class BasePopupView extends FrameLayout {

    boolean dismissOnTouchOutside = true;
    private Dialog dialog;

    public BasePopupView(Context context) {
        super(context);
    }

    /** Set by XPopup.Builder: a touch outside the popup closes it. */
    public BasePopupView dismissOnTouchOutside(boolean dismiss) {
        dismissOnTouchOutside = dismiss;
        return this;
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    /** Where the popup sits in the window, and whether it spans the window's width. */
    int gravity() {
        return Gravity.CENTER;
    }

    boolean fullWidth() {
        return false;
    }

    int windowHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public BasePopupView show() {
        if (dialog == null) {
            if (getImplLayoutId() != 0) LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(gravity());
            window.setLayout(fullWidth() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                    windowHeight());
            onCreate();
        }
        dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
