package com.cyvovia.zzb.view;

import android.content.Context;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A view floated over the screen through the WindowManager; dismissFloatView() takes it off again.
 */
public class FloatingView extends FrameLayout {

    public FloatingView(Context context) {
        super(context);
    }

    public void dismissFloatView() {
        if (isAttachedToWindow()) {
            ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).removeViewImmediate(this);
        }
    }
}
