/*
 * Holds the legend's form, alignment, orientation, direction, placement and spacing as set, and
 * this class has no getters for them.
 */
package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (a renderer, which no registry serves here): keeps what it is given
 * and returns it; it draws no chart.
 */
public class Legend extends ComponentBase {

    public enum LegendForm { SQUARE, CIRCLE }

    public enum LegendHorizontalAlignment { LEFT, RIGHT }

    /**
     * This holds only TOP, while MPAndroidChart also has CENTER and BOTTOM.
     */
    public enum LegendVerticalAlignment { TOP }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    public enum LegendDirection { LEFT_TO_RIGHT }

    private LegendForm form = LegendForm.SQUARE;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.TOP;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private LegendDirection direction = LegendDirection.LEFT_TO_RIGHT;
    private boolean drawInside;
    private float formSize = 8f;
    private float xEntrySpace = 6f;
    private float yEntrySpace;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        horizontalAlignment = alignment;
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        verticalAlignment = alignment;
    }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    public void setDirection(LegendDirection direction) {
        this.direction = direction;
    }

    public void setDrawInside(boolean drawInside) {
        this.drawInside = drawInside;
    }

    public void setFormSize(float size) {
        formSize = size;
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }
}
