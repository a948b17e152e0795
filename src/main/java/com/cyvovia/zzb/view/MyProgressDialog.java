/*
 * Built only through createDialog; the layout is set in the constructor, so setMsg can find the
 * message view before the dialog is first shown.
 */
package com.cyvovia.zzb.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.cyvovia.zzb.R;

/**
 * Loading dialog: a spinner with a message.
 */
public class MyProgressDialog extends Dialog {

    private MyProgressDialog(Context context) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.dialog_progress);
    }

    public static MyProgressDialog createDialog(Context context) {
        return new MyProgressDialog(context);
    }

    public void setMsg(String msg) {
        ((TextView) findViewById(R.id.progress_msg)).setText(msg);
    }
}
