/*
 * Builds the dialog in code with fixed sizes and colours, so the library's theme colour and custom
 * layouts have no counterpart; empty button texts fall back to built-in cancel and confirm labels.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Stand-in for XPopup's confirm dialog (not served by any registry here): title, text, a cancel and
 * a confirm button, built in code. Either button dismisses and then calls its listener.
 */
public class ConfirmPopupView extends CenterPopupView {

    public ConfirmPopupView(Context context, String title, String content, String cancelText, String confirmText,
                            OnConfirmListener confirmListener, OnCancelListener cancelListener, boolean hideCancel) {
        super(context);
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setMinimumWidth((int) (280 * dp));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(10 * dp);
        box.setBackground(bg);
        int pad = (int) (16 * dp);
        box.setPadding(pad, pad, pad, pad / 2);
        if (!TextUtils.isEmpty(title)) box.addView(text(title, 18, Color.BLACK));
        box.addView(text(content, 15, Color.DKGRAY));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        TextView cancel = text(TextUtils.isEmpty(cancelText) ? "取消" : cancelText, 15, Color.GRAY);
        TextView confirm = text(TextUtils.isEmpty(confirmText) ? "确定" : confirmText, 15, Color.rgb(0x02, 0xB3, 0x46));
        cancel.setOnClickListener(v -> {
            dismiss();
            if (cancelListener != null) cancelListener.onCancel();
        });
        confirm.setOnClickListener(v -> {
            dismiss();
            if (confirmListener != null) confirmListener.onConfirm();
        });
        if (!hideCancel) buttons.addView(cancel);
        buttons.addView(confirm);
        box.addView(buttons);
        addView(box);
    }

    private TextView text(String s, int sp, int color) {
        TextView tv = new TextView(getContext());
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setText(s);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        return tv;
    }
}
