package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

/**
 * Stand-in for CheckVersionLib (not served by any registry here): the app builds its own update
 * dialog, with views versionchecklib_version_dialog_commit and _cancel.
 */
public interface CustomVersionDialogListener {

    Dialog getCustomVersionDialog(Context context, UIData versionBundle);
}
