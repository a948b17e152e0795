package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * Stand-in for MPAndroidChart (a renderer, which no registry serves here): keeps what it is given
 * and returns it; it draws no chart.
 */
public class BarData extends ChartData<IBarDataSet> {

    private float barWidth = 0.85f;
    private float[] groupSpacing;

    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void groupBars(float fromX, float groupSpace, float barSpace) {
        groupSpacing = new float[]{fromX, groupSpace, barSpace};
    }
}
