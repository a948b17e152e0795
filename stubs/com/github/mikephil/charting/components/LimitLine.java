package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (a renderer, which no registry serves here): keeps what it is given
 * and returns it; it draws no chart. A line at one value of an axis.
 */
public class LimitLine {

    private final float limit;
    private final String label;
    private float[] dash;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dash = new float[]{lineLength, spaceLength, phase};
    }

    public float getLimit() {
        return limit;
    }

    public String getLabel() {
        return label;
    }
}
