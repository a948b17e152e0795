/*
 * Extends the MPAndroidChart x-axis renderer only to change how label size is measured, which the
 * axis uses to reserve room for its labels.
 */
package com.cyvovia.zzb.utils;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.FSize;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Function: 自定义MyXAxisRenderer 修改最大最小值的X轴全部显示
 */
public class MyXAxisRenderer extends XAxisRenderer {

    public MyXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    /**
     * Measures the longest label with a trailing 1 swapped for 0, so a label ending in the narrow
     * digit 1 gets the width of one ending in 0; the height comes from measuring "Q".
     */
    @Override
    protected void computeSize() {
        //最长的标签
        String longest = mAxis.getLongestLabel();
        //以"1"结尾时按"0"计算宽度
        if (longest.endsWith("1")) {
            longest = longest.substring(0, longest.length() - 1) + "0";
        }
        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        FSize labelSize = Utils.calcTextSize(mAxisLabelPaint, longest);
        float labelWidth = labelSize.width;
        float labelHeight = Utils.calcTextHeight(mAxisLabelPaint, "Q");
        FSize labelRotatedSize = Utils.getSizeOfRotatedRectangleByDegrees(
                labelWidth,
                labelHeight,
                mXAxis.getLabelRotationAngle());

        // The rounded sizes are stored on the axis, and the rotated pair accounts for the label
        // angle, so a rotated label reserves room for its tilted bounding box.
        mXAxis.mLabelWidth = Math.round(labelWidth);
        mXAxis.mLabelHeight = Math.round(labelHeight);
        mXAxis.mLabelRotatedWidth = Math.round(labelRotatedSize.width);
        mXAxis.mLabelRotatedHeight = Math.round(labelRotatedSize.height);
        // Both FSize objects go back to the pool only after their values were read, so neither may
        // be used past this point.
        FSize.recycleInstance(labelRotatedSize);
        FSize.recycleInstance(labelSize);
    }
}
