package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

/**
 * Stand-in for XPopup (not served by any registry here): the image viewer moved to another image.
 */
public interface OnSrcViewUpdateListener {

    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
