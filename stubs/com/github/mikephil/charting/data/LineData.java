package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart (a renderer, which no registry serves here): keeps what it is given
 * and returns it; it draws no chart.
 */
public class LineData extends ChartData<LineDataSet> {
}
