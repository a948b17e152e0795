package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;

/**
 * Stand-in for MPAndroidChart (a renderer, which no registry serves here): keeps what it is given
 * and returns it; it draws no chart.
 */
public class BarChart extends Chart<BarData> {

    private boolean fitBars;
    private boolean pinchZoom;
    private boolean scaleYEnabled = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFitBars(boolean enabled) {
        fitBars = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }
}
