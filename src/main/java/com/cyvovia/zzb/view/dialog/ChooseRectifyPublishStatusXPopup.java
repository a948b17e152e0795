/*
 * Shows a bottom popup with two choices for the publish state. Tapping cancel-publish reports 0
 * and tapping publish reports 1. In both cases the callback runs first and dismiss follows, so the
 * caller gets the value before the popup closes.
 */
package com.cyvovia.zzb.view.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.cyvovia.zzb.R;
import com.lxj.xpopup.core.BottomPopupView;

public class ChooseRectifyPublishStatusXPopup extends BottomPopupView {


    OnOpCallback callback;
    public ChooseRectifyPublishStatusXPopup(@NonNull Context context, OnOpCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_change_publish_status;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        View cancelPublishRoot = findViewById(R.id.cancelPublishRoot);
        View publishRoot = findViewById(R.id.publishRoot);
        cancelPublishRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes 0 for the cancel-publish row. The callback must be non-null, since it is
                // called without a check.
                callback.callback(0);
                dismiss();
            }
        });
        publishRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.callback(1);
                dismiss();
            }
        });
    }

    public interface OnOpCallback {
        void callback(int status);
    }
}
