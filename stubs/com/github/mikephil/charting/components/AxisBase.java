/*
 * Keeps the axis settings, limit lines and formatter as given. getValueFormatter falls back to a
 * new default ValueFormatter when none is set.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart (a renderer, which no registry serves here): keeps what it is given
 * and returns it; it draws no chart. The settings both axes share.
 */
public abstract class AxisBase extends ComponentBase {

    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawLabels = true;
    protected int mAxisLineColor = 0xFF808080;
    protected int mGridColor = 0xFF808080;
    protected float mGranularity = 1f;
    protected int mLabelCount = 6;
    protected boolean mForceLabels;
    protected float mAxisMinimum = Float.NaN;
    protected float mAxisMaximum = Float.NaN;
    protected ValueFormatter mValueFormatter;
    protected final List<LimitLine> mLimitLines = new ArrayList<>();

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public void setLabelCount(int count) {
        mLabelCount = count;
    }

    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
        mForceLabels = force;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter == null ? new ValueFormatter() : mValueFormatter;
    }

    public void addLimitLine(LimitLine line) {
        mLimitLines.add(line);
    }

    public void removeAllLimitLines() {
        mLimitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }

    /** The longest of the labels at 0, 1, ... (label count - 1), as the formatter writes them. */
    public String getLongestLabel() {
        // MPAndroidChart formats the axis's computed entries here, rather than the fixed indices
        // from 0.
        String longest = "";
        for (int i = 0; i < mLabelCount; i++) {
            String label = getValueFormatter().getFormattedValue(i);
            if (label != null && label.length() > longest.length()) longest = label;
        }
        return longest;
    }
}
