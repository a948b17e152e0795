/*
 * Checks that MPChartUtils.initData, given two LineData objects for a CombinedChart, puts both
 * line data sets into the chart's line data rather than keeping only one.
 */
package com.cyvovia.zzb.utils;

import static org.junit.Assert.assertEquals;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MPChartUtilsTest {

    @Test
    public void everyLineGivenIsShown() {
        CombinedChart chart = new CombinedChart(RuntimeEnvironment.getApplication());
        LineData pm25 = new LineData();
        // Empty entry lists are enough, since only the number of data sets is checked, not points
        // or styling.
        pm25.addDataSet(MPChartUtils.getLineData(new ArrayList<Entry>(), "PM2.5", 0, 0, false));
        LineData pm10 = new LineData();
        pm10.addDataSet(MPChartUtils.getLineData(new ArrayList<Entry>(), "PM10", 0, 0, false));
        MPChartUtils.initData(chart, pm25, pm10);
        assertEquals(2, chart.getData().getLineData().getDataSetCount());
    }
}
