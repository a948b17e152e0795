package com.shizhefei.view.indicator.slidebar;

import android.content.Context;

/**
 * Stand-in for ViewPagerIndicator (not served by any registry here): a bar of one colour, height in
 * px (0 = the tab's height), width in px (0 = the tab's width). ScrollIndicatorView draws it.
 */
public class ColorBar implements ScrollBar {

    public final int color;
    public final int height;
    public final Gravity gravity;
    public int width;

    public ColorBar(Context context, int color, int height) {
        this(context, color, height, Gravity.BOTTOM);
    }

    public ColorBar(Context context, int color, int height, Gravity gravity) {
        this.color = color;
        this.height = height;
        this.gravity = gravity;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
