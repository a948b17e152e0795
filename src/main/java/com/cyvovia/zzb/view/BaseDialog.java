package com.cyvovia.zzb.view;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog that shows the given layout in the given theme; callers look its views up with findViewById.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int theme, int layout) {
        super(context, theme);
        setContentView(layout);
    }
}
