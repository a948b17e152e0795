package com.github.mikephil.charting.components;

import android.graphics.Typeface;

/**
 * Stand-in for MPAndroidChart (a renderer, which no registry serves here): keeps what it is given
 * and returns it; it draws no chart. The settings an axis, legend and description share.
 */
public abstract class ComponentBase {

    protected boolean mEnabled = true;
    protected float mXOffset;
    protected float mYOffset;
    protected float mTextSize = 10f;
    protected int mTextColor = 0xFF000000;
    protected Typeface mTypeface;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public Typeface getTypeface() {
        return mTypeface;
    }
}
