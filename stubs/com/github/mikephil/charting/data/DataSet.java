/*
 * Keeps a series' entries, label, colours and value styling exactly as set; unlike the library,
 * the constructor computes no minimum or maximum of the entries' x and y.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart (a renderer, which no registry serves here): keeps what it is given
 * and returns it; it draws no chart. The entries of one series, its label and its look.
 */
public abstract class DataSet<E extends Entry> {

    protected final List<E> mEntries;
    protected String mLabel;
    protected final List<Integer> mColors = new ArrayList<>();
    protected boolean mDrawValues = true;
    protected int mValueTextColor = 0xFF000000;
    protected float mValueTextSize = 17f;
    protected ValueFormatter mValueFormatter;

    public DataSet(List<E> entries, String label) {
        mEntries = entries == null ? new ArrayList<>() : entries;
        mLabel = label;
        mColors.add(0xFF8CEAFF);
    }

    public int getEntryCount() {
        return mEntries.size();
    }

    public E getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }

    public void setColors(int... colors) {
        mColors.clear();
        for (int c : colors) mColors.add(c);
    }

    public List<Integer> getColors() {
        return mColors;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }
}
