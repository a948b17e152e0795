/*
 * Shows a bottom popup with edit, delete and cancel actions. Each handler dismisses the popup
 * first and then calls the matching callback method. Unlike the other popups here, the callback
 * may be null, in which case a tap only closes the popup.
 */
package com.cyvovia.zzb.view.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.cyvovia.zzb.R;
import com.lxj.xpopup.core.BottomPopupView;

public class ManageXPopup extends BottomPopupView {


    OnOpCallback callback;
    public ManageXPopup(@NonNull Context context, OnOpCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_action;
    }



    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.editTV).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The null check lets callers open the popup without a listener.
                if (callback != null) callback.onEdit();
            }
        });

        findViewById(R.id.deleteTV).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (callback != null) callback.onDelete();
            }
        });

        findViewById(R.id.cancelTV).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (callback != null) callback.onCancel();
            }
        });
    }

    /**
     * One method per row. The cancel row also reports back, so the caller can tell that the action
     * was cancelled and not just that the popup was closed.
     */
    public interface OnOpCallback {
        void onEdit();

        void onDelete();

        void onCancel();
    }
}
