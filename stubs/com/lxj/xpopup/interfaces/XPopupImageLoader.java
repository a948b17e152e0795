package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

/**
 * Stand-in for XPopup (not served by any registry here): the app loads each image of the viewer.
 */
public interface XPopupImageLoader {

    void loadImage(int position, Object uri, ImageView imageView);

    File getImageFile(Context context, Object uri);
}
