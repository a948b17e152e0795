package com.lxj.xpopup.interfaces;

/**
 * Stand-in for XPopup (not served by any registry here): a row of a list popup was chosen.
 */
public interface OnSelectListener {

    void onSelect(int position, String text);
}
