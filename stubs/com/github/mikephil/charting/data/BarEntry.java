package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart (a renderer, which no registry serves here): keeps what it is given
 * and returns it; it draws no chart. One bar: x, y and optional data.
 */
public class BarEntry extends Entry {

    private Object data;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float y, Object data) {
        super(x, y);
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
