package com.lxj.xpopup.interfaces;

/**
 * Stand-in for XPopup (not served by any registry here): the app's callback, written from its calls.
 */
public interface OnConfirmListener {

    void onConfirm();
}
