package com.lxj.xpopup.core;

import android.content.Context;

/**
 * Stand-in for XPopup (not served by any registry here): a popup in the middle of the window.
 */
public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }
}
