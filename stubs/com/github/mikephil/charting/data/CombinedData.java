package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart (a renderer, which no registry serves here): keeps what it is given
 * and returns it; it draws no chart. The line data of a combined chart.
 */
public class CombinedData {

    private LineData lineData;

    public void setData(LineData data) {
        lineData = data;
    }

    public LineData getLineData() {
        return lineData;
    }
}
