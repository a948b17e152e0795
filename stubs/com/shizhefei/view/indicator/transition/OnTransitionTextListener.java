package com.shizhefei.view.indicator.transition;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for ViewPagerIndicator (not served by any registry here): colours and sizes (sp) of the
 * selected and the other tab texts.
 */
public class OnTransitionTextListener {

    private int selectColor, unSelectColor;
    private float selectSize, unSelectSize;
    private boolean colorSet, sizeSet;

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        colorSet = true;
        return this;
    }

    public OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        sizeSet = true;
        return this;
    }

    /** Applies the look to a tab view whose root is a TextView. */
    public void apply(View tab, boolean selected) {
        if (!(tab instanceof TextView)) return;
        TextView text = (TextView) tab;
        if (colorSet) text.setTextColor(selected ? selectColor : unSelectColor);
        if (sizeSet) text.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectSize : unSelectSize);
    }
}
