/*
 * Shows a bottom popup with three status options for a rectify record: rectify, pass and no-pass.
 * In onCreate it hides some options, based on whether the current user (Constant.uid) is the
 * record's rectifyCheckUser and on the record's status code. Pass always reports (3, "通过") and
 * no-pass always reports (6, "不通过"). Each option dismisses the popup after it runs.
 */
package com.cyvovia.zzb.view.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.entity.RectifyDetailEntity;
import com.cyvovia.zzb.utils.Constant;
import com.lxj.xpopup.core.BottomPopupView;

public class ChooseRectifyStatusXPopup extends BottomPopupView {


    RectifyDetailEntity detailEntity;

    OnOpCallback callback;
    public ChooseRectifyStatusXPopup(@NonNull Context context, RectifyDetailEntity detailEntity, OnOpCallback callback) {
        super(context);
        this.callback = callback;
        this.detailEntity = detailEntity;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_change_status;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        View rectifyRoot = findViewById(R.id.rectifyRoot);
        View passRoot = findViewById(R.id.passRoot);
        View noPassRoot = findViewById(R.id.noPassRoot);

        // The uid is read once, when the popup is created, and is shared by every click handler
        // below.
        final String uid = Constant.uid;

        // rectifyCheckUser must be non-null, because equals is called on it. For the checking
        // user: status 2 leaves rectify and pass, status 5 leaves pass and no-pass, status 6
        // leaves only pass, and status 1 or 4 (checked further down) leaves pass and no-pass. Any
        // other user or status shows all three options.
        if (detailEntity.rectifyCheckUser.equals(uid) && detailEntity.status == 2) {
            noPassRoot.setVisibility(GONE);
        } else if (detailEntity.rectifyCheckUser.equals(uid) && detailEntity.status == 5) {
            rectifyRoot.setVisibility(GONE);
        } else if (detailEntity.rectifyCheckUser.equals(uid) && detailEntity.status == 6) {
            rectifyRoot.setVisibility(GONE);
            rectifyRoot.setVisibility(GONE);
            noPassRoot.setVisibility(GONE);
        }

        if (detailEntity.rectifyCheckUser.equals(uid) && (detailEntity.status == 1 || detailEntity.status == 4)) {
            rectifyRoot.setVisibility(GONE);
        }
        rectifyRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the checking user with status 2 gets a callback from this row, with status
                // 4. In every other case the row just dismisses without reporting.
                if (detailEntity.rectifyCheckUser.equals(uid) && detailEntity.status == 2) {
                    callback.callback(4, "二次整改中");
                } else if (detailEntity.rectifyCheckUser.equals(uid) && detailEntity.status == 5) {
                } else if (detailEntity.rectifyCheckUser.equals(uid) && detailEntity.status == 6) {
                }

                if (detailEntity.rectifyCheckUser.equals(uid) && (detailEntity.status == 1 || detailEntity.status == 4)) {

                }
                if (detailEntity.rectifyCheckUser.equals(uid) && (detailEntity.status == 1 || detailEntity.status == 4)) {

                }
                if (detailEntity.rectifyCheckUser.equals(uid) && (detailEntity.status == 1 || detailEntity.status == 4)) {

                }
                dismiss();
            }
        });
        passRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.callback(3, "通过");
                dismiss();
            }
        });
        noPassRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.callback(6, "不通过");
                dismiss();
            }
        });
    }

    public interface OnOpCallback {
        void callback(int status, String describe);
    }
}
