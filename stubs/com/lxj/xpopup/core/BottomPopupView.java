package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

/**
 * Stand-in for XPopup (not served by any registry here): a popup along the bottom of the window.
 */
public class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    int gravity() {
        return Gravity.BOTTOM;
    }

    @Override
    boolean fullWidth() {
        return true;
    }
}
