/*
 * Styles MPAndroidChart line and bar charts and loads data into them. For the combined line chart,
 * configChart sets the axes, the legend and an index-to-label formatter, getLineData builds each
 * styled series, and initData merges one or more LineData objects into a CombinedData and redraws.
 * For bar charts, configBarChart sets the axes, the legend and a horizontal zoom chosen by label
 * count, and initBarChart attaches a single percent-formatted data set. The config methods only
 * style the chart, so their label lists must line up with the x indices of the entries passed in
 * later.
 */
package com.cyvovia.zzb.utils;

import android.graphics.Color;
import android.graphics.Matrix;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.cyvovia.zzb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: MPAndroidChart工具类
 */
public class MPChartUtils {
    /**
     * Drops any data, then shows white placeholder text; invalidate makes the empty state draw at
     * once.
     */
    public static void NotShowNoDataText(Chart mChart) {
        mChart.clear();
        mChart.notifyDataSetChanged();
        mChart.setNoDataText("你还没有记录数据");
        mChart.setNoDataTextColor(Color.WHITE);
        mChart.invalidate();
    }


    /**
     * 配置图表样式
     * max : y轴最大值
     * min : y轴最小值
     * showLegend : 是否显示图例
     */
    public static void configChart(final CombinedChart mChart, final List<String> labels, float max, float min, boolean showLegend) {

        //是否绘制背景颜色。如果mChart.setBackgroundColor()不生效的话，请用这个方法
        mChart.setDrawGridBackground(false);
        //设置是否绘制边框线。
        mChart.setDrawBorders(false);
        //是否缩放
        mChart.setScaleEnabled(false);
        //是否可以拖动
        mChart.setDragEnabled(true);
        //没有数据时显示的文字
        mChart.setNoDataText("暂无数据");

        //Description Label
        Description description = mChart.getDescription();
        description.setEnabled(false);


        //是否显示右边坐标轴
        mChart.getAxisRight().setEnabled(false);
        //图列部分
        Legend legend = mChart.getLegend();
        // Legend text and symbol settings are applied only when the legend is shown; otherwise it
        // is disabled and those settings keep their defaults.
        if (showLegend) {
            legend.setEnabled(true);
            legend.setTextColor(mChart.getResources().getColor(R.color.black666));                   // Set the legend text color
            legend.setForm(Legend.LegendForm.CIRCLE);
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            legend.setYEntrySpace(20f);                         //控制图例上下间距高度
            legend.setFormSize(7);                            //控制图例size
            legend.setTextSize(10);                           //控制图例字体大小
            legend.setXEntrySpace(20f);                         //控制图例左右间距宽度
        } else
            legend.setEnabled(false);           // Hide the legend


        XAxis xAxis = mChart.getXAxis();
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(Color.parseColor("#4cffffff"));
        // vertical grid lines
        xAxis.setDrawGridLines(false);
        xAxis.setGridColor(Color.parseColor("#30FFFFFF"));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(12f);
        xAxis.setYOffset(2);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {

                // Truncates the x value to an index: 2.7 gives labels.get(2), while -1 or any
                // index at or past labels.size() yields an empty string, so points outside the
                // list show no text.
                int index = (int) value;
                if (index >= 0 && index < labels.size()) {
                    return labels.get(index);
                } else {
                    return "";
                }
            }
        });
        xAxis.setTextColor(mChart.getResources().getColor(R.color.black666));
        // Keeps axis steps at least 1 apart; without it the library could place labels at 0.5
        // steps and the truncating formatter would repeat the same text.
        xAxis.setGranularity(1f);


        YAxis leftAxis = mChart.getAxisLeft();
        // The y range is fixed by the caller's max and min rather than derived from the data.
        leftAxis.setAxisMaximum(max);

        leftAxis.setAxisMinimum(min);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawZeroLine(true);
        leftAxis.setTextColor(mChart.getResources().getColor(R.color.black666));
        leftAxis.setTextSize(12f);
        leftAxis.setXOffset(15f);
        // Asks for five y labels; false lets the library adjust their positions instead of forcing
        // exactly five.
        leftAxis.setLabelCount(5, false);  //显示几个坐标
        // Animates along x over 500 ms each time the chart is configured.
        mChart.animateX(500);

    }


    public static void initData(CombinedChart combinedChart, LineData... lineDatas) {
        CombinedData combinedData = new CombinedData();
        for (LineData lineData : lineDatas) {
            // The first LineData becomes the combined chart's line data, and the datasets of each
            // later one are appended to it, so all lines share one LineData; with no arguments the
            // chart gets an empty CombinedData.
            if (combinedData.getLineData() == null) {
                combinedData.setData(lineData);
            } else {
                lineData.getDataSets().forEach(combinedData.getLineData()::addDataSet);
            }
        }
        combinedChart.setData(combinedData);

        combinedChart.invalidate();//刷新
    }

    /**
     * 设置每条线样式
     */
    public static LineDataSet getLineData(List<Entry> entries, String label, int textColor, int lineColor, boolean filled) {

        LineDataSet set1 = new LineDataSet(entries, label);
        set1.setColor(lineColor);
        set1.setValueTextColor(textColor);
        // Curves are smoothed along x, and dots and values are hidden on the line.
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setDrawValues(false);       //是否在点上绘制Value
        set1.setDrawCircles(false);      //是否绘制实心圆点
        set1.setDrawCircleHole(false);  //空心圆点
        // Highlighting stays enabled so taps still select entries, while the transparent colour
        // draws no visible highlight line.
        set1.setHighlightEnabled(true);
        set1.setHighLightColor(Color.TRANSPARENT);

        // When filled, the area under the line uses the line's own colour.
        if (filled) {
            //是否填充折线下方区域
            set1.setDrawFilled(true);
            set1.setFillColor(lineColor);
        }
        set1.setCircleColor(lineColor);         //设置圆点颜色
        set1.setCircleRadius(3.5f);
        set1.setValueTextSize(7f);         //Value字体大小
        set1.setLineWidth(1f);

        return set1;
    }

    public static BarDataSet getBarDataSet(List<BarEntry> lineBarEntries, String label, int textColor, int lineColor) {

        BarDataSet barDataSet = new BarDataSet(lineBarEntries, label);
        barDataSet.setBarShadowColor(lineColor);
        barDataSet.setValueTextColor(textColor);
        // Values are drawn above the bars in textColor.
        barDataSet.setDrawValues(true);
        return barDataSet;
    }

    public static void configBarChart(BarChart chart, final List<String> xLabels) {
        //设置样式等初始化
        //Description Label
        Description description = chart.getDescription();
        description.setEnabled(false);
        //禁止双指缩放
        chart.setPinchZoom(false);
        //是否缩放
        chart.setScaleEnabled(false);
        //是否可以拖动
        chart.setDragEnabled(true);
        //没有数据时显示的文字
        chart.setNoDataText("暂无数据");

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int i = (int) value;
                int size = xLabels.size();
                // Clamps the truncated x value into the list: with 10 labels, -1 shows the first
                // label and 12 shows the last. The list must not be empty, since size - 1 would
                // then be -1 and get would throw.
                i = Math.min(Math.max(i, 0), size - 1);//获取不越界
                return xLabels.get(i);
            }

        });
        xAxis.setTextSize(10);
        xAxis.setTextColor(chart.getResources().getColor(R.color.black666));
        xAxis.setAxisLineColor(Color.parseColor("#4cffffff"));
        // One label per category is requested, and the -60 degree rotation keeps long labels from
        // overlapping.
        xAxis.setLabelCount(xLabels.size());
        xAxis.setLabelRotationAngle(-60f);

        //YAxis
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setAxisMinimum(0);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setAxisLineColor(Color.parseColor("#4cffffff"));
        leftAxis.setTextColor(chart.getResources().getColor(R.color.black666));
        leftAxis.setSpaceTop(60f);
        // The y range is fixed at 0 to 80 whatever the data.
        leftAxis.setAxisMinimum(0);
        leftAxis.setAxisMaximum(80);

        //隐藏右边的坐标轴
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        //图列部分
        Legend legend = chart.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        legend.setForm(Legend.LegendForm.SQUARE);
        // A form size of 0 leaves each legend entry as text without a colour square.
        legend.setFormSize(0f);
        legend.setTextSize(12f);

        //Matrix缩放
        Matrix matrix = new Matrix();
        // Zooms the x axis by label count so bars keep a readable width: up to 10 labels 1x, up to
        // 15 1.5x, up to 20 2x, beyond that 3x. With 12 labels about two thirds of the bars are
        // visible and dragging shows the rest.
        if (xLabels.size() <= 10)
            matrix.postScale(1f, 1);
        else if (xLabels.size() <= 15)
            matrix.postScale(1.5f, 1);
        else if (xLabels.size() <= 20)
            matrix.postScale(2f, 1);
        else
            matrix.postScale(3f, 1);
        // Applies the scale matrix to the chart's viewport; false means no redraw is forced by
        // this call.
        chart.getViewPortHandler().refresh(matrix, chart, false);
        chart.setExtraBottomOffset(10);
        chart.setExtraTopOffset(30);
        // Fits the x range to whole bars so the first and last bars are not cut in half at the
        // edges.
        chart.setFitBars(true);

        chart.animateX(1500);
    }

    public static void initBarChart(BarChart chart, List<BarEntry> entries, String label, int color) {
        BarDataSet set = new BarDataSet(entries, label);
        set.setValueTextColor(Color.WHITE);
        set.setColor(color);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);
        BarData data = new BarData(dataSets);
        data.setValueTextSize(10);
        // Each bar is 0.1 of an x unit wide, which leaves wide gaps between neighbouring
        // categories.
        data.setBarWidth(0.1f);
        data.setValueTextColor(Color.WHITE);
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Treats values as fractions: 0.456 becomes (int) 45.6, shown as "45%"; the cast
                // truncates rather than rounds.
                return (int) (value * 100) + "%";
            }
        });
        chart.setData(data);
        chart.invalidate();
    }
}
