/*
 * Chained setters store the texts, the single-button flag and the listener in fields, onCreate
 * binds the views, and refreshView copies the fields onto the views each time show() runs.
 * Subclasses swap the layout through getLayoutId.
 */
package com.cyvovia.zzb.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyvovia.zzb.R;

/**
 * Message dialog with one button (single) or two (negative and positive). The texts and the listener are set
 * with chained setters before show().
 */
public class CommonDialog extends Dialog {

    private String title;
    private String message;
    private String positive;
    private String negtive;
    private boolean isSingle = false;
    private OnClickBottomListener onClickBottomListener;
    /**
     * Null until onCreate, which Dialog runs during the first show().
     */
    private TextView titleTv, messageTv, negtiveBn, positiveBn;
    private View columnLine;

    public CommonDialog(Context context) {
        super(context, R.style.BaseDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any layout returned by getLayoutId must contain dialog_title, dialog_negtive,
        // dialog_positive and dialog_line, since those views are used without null checks.
        setContentView(getLayoutId());
        titleTv = findViewById(R.id.dialog_title);
        messageTv = findViewById(R.id.dialog_message);
        negtiveBn = findViewById(R.id.dialog_negtive);
        positiveBn = findViewById(R.id.dialog_positive);
        columnLine = findViewById(R.id.dialog_line);
        // Clicks only call the listener; the dialog stays open until the listener dismisses it.
        positiveBn.setOnClickListener(v -> {
            if (onClickBottomListener != null) onClickBottomListener.onPositiveClick();
        });
        negtiveBn.setOnClickListener(v -> {
            if (onClickBottomListener != null) onClickBottomListener.onNegtiveClick();
        });
    }

    protected int getLayoutId() {
        return R.layout.dialog_common;
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show() so onCreate has already bound the views; setters called while
        // the dialog is showing take effect only on the next show().
        refreshView();
    }

    private void refreshView() {
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleTv.setText(title);
        // Of the bound views, only the message view may be absent from a layout.
        if (messageTv != null) messageTv.setText(message);
        // Empty or null button texts fall back to the default labels.
        positiveBn.setText(TextUtils.isEmpty(positive) ? "确定" : positive);
        negtiveBn.setText(TextUtils.isEmpty(negtive) ? "取消" : negtive);
        // Single mode hides the negative button and the dialog_line view.
        negtiveBn.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        columnLine.setVisibility(isSingle ? View.GONE : View.VISIBLE);
    }

    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CommonDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public CommonDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public CommonDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}
