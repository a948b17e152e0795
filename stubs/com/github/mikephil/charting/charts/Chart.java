/*
 * Holds the data, axes, legend, description, viewport and settings it is given, and hands them
 * back. onDraw only writes the centred no-data text while the data is null, and onLayout places
 * nothing.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Stand-in for MPAndroidChart (a renderer, which no registry serves here): keeps what it is given
 * and returns it; it draws no chart. A view holding its data, axes, legend, description and settings; while it has no data it
 * shows the no-data text.
 */
public abstract class Chart<T> extends ViewGroup {

    private T mData;
    /**
     * MPAndroidChart's own default no-data text is in English.
     */
    private String mNoDataText = "暂无数据";
    private final Paint mNoDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected boolean mDragEnabled = true;
    protected boolean mScaleEnabled = true;
    protected float mExtraTopOffset;
    protected float mExtraBottomOffset;
    protected int mAnimateXMillis;
    protected int mAnimateYMillis;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mNoDataPaint.setColor(Color.rgb(247, 189, 51));
        mNoDataPaint.setTextAlign(Paint.Align.CENTER);
        mNoDataPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public String getNoDataText() {
        return mNoDataText;
    }

    public void setNoDataTextColor(int color) {
        mNoDataPaint.setColor(color);
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = offset;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset;
    }

    /**
     * This only stores the duration, while MPAndroidChart runs an animation here.
     */
    public void animateX(int durationMillis) {
        mAnimateXMillis = durationMillis;
    }

    public void animateY(int durationMillis) {
        mAnimateYMillis = durationMillis;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null && mNoDataText != null)
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mNoDataPaint);
    }
}
