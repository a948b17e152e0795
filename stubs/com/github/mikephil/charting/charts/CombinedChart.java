package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;

/**
 * Stand-in for MPAndroidChart (a renderer, which no registry serves here): keeps what it is given
 * and returns it; it draws no chart.
 */
public class CombinedChart extends Chart<CombinedData> {

    private boolean drawGridBackground = true;
    private boolean drawBorders;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }
}
