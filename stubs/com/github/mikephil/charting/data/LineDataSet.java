/*
 * The setters store their values unchecked, unlike the library, which clamps setLineWidth to 0-10
 * and converts it and setCircleRadius from dp to pixels.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for MPAndroidChart (a renderer, which no registry serves here): keeps what it is given
 * and returns it; it draws no chart.
 */
public class LineDataSet extends DataSet<Entry> {

    public enum Mode { HORIZONTAL_BEZIER }

    private Mode mode;
    private boolean drawCircles = true;
    private boolean drawCircleHole = true;
    private boolean drawFilled;
    private boolean highlightEnabled = true;
    private int highLightColor;
    private int fillColor;
    private int circleColor;
    private float circleRadius = 4f;
    private float lineWidth = 1f;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }
}
