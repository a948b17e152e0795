package com.github.mikephil.charting.utils;

/**
 * Stand-in for MPAndroidChart (a renderer, which no registry serves here): keeps what it is given
 * and returns it; it draws no chart. A width and a height.
 */
public class FSize {

    public float width;
    public float height;

    public FSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** Instances are not pooled here, so there is nothing to give back. */
    public static void recycleInstance(FSize instance) {
    }
}
