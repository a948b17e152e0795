package com.github.mikephil.charting.renderer;

import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.FSize;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Stand-in for MPAndroidChart (a renderer, which no registry serves here): keeps what it is given
 * and returns it; it draws no chart. Measures the x axis labels (computeSize) into the axis; draws nothing.
 */
public class XAxisRenderer {

    protected final ViewPortHandler mViewPortHandler;
    protected final Transformer mTrans;
    protected final XAxis mAxis;
    protected final XAxis mXAxis;
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mTrans = trans;
        mAxis = xAxis;
        mXAxis = xAxis;
    }

    protected void computeSize() {
        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        FSize size = Utils.calcTextSize(mAxisLabelPaint, mAxis.getLongestLabel());
        FSize rotated = Utils.getSizeOfRotatedRectangleByDegrees(size.width, size.height, mXAxis.getLabelRotationAngle());
        mXAxis.mLabelWidth = Math.round(size.width);
        mXAxis.mLabelHeight = Math.round(size.height);
        mXAxis.mLabelRotatedWidth = Math.round(rotated.width);
        mXAxis.mLabelRotatedHeight = Math.round(rotated.height);
    }
}
