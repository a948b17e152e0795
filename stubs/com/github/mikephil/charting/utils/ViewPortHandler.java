package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

/**
 * Stand-in for MPAndroidChart (a renderer, which no registry serves here): keeps what it is given
 * and returns it; it draws no chart. The chart's zoom matrix and its limits.
 */
public class ViewPortHandler {

    private final Matrix matrix = new Matrix();
    private float maxScaleY = Float.MAX_VALUE;

    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        matrix.set(newMatrix);
        if (invalidate) chart.invalidate();
        return matrix;
    }

    public Matrix getMatrixTouch() {
        return matrix;
    }

    public void setMaximumScaleY(float scale) {
        maxScaleY = scale;
    }
}
