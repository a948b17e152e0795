package com.cyvovia.zzb.view;

import android.content.Context;

/**
 * The same message dialog as {@link CommonDialog}, used where a title is shown above the message.
 */
public class CommonDialog2 extends CommonDialog {

    public CommonDialog2(Context context) {
        super(context);
    }

    public interface OnClickBottomListener extends CommonDialog.OnClickBottomListener {
    }
}
