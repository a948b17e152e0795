package com.cyvovia.zzb.crane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.cyvovia.zzb.R;
import com.cyvovia.zzb.ServerTestBase;
import com.cyvovia.zzb.activity.equipment.MchaozaiActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** Formwork overload (MchaozaiActivity): live readings and switching devices. */
public class FormworkOverloadTest extends ServerTestBase {

    private static float p0(BarChart chart) {
        return chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getY();
    }

    @Test
    public void liveReadingsReachTheChartOnTheUiThread() throws Exception {
        signIn("1");
        Activity screen = Robolectric.buildActivity(MchaozaiActivity.class).setup().get();
        BarChart chart = screen.findViewById(R.id.barchart);
        // the looper stops as soon as the snapshot is drawn, before the live reading it connects for can arrive
        while (chart.getData() == null) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        BarData snapshot = chart.getData();
        // the main looper stands still while the live reading arrives: the chart must not change
        long end = System.currentTimeMillis() + 10000;
        while (ShadowLog.getLogsForTag("TAG11111111").isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(200);
        assertSame(snapshot, chart.getData());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(snapshot, chart.getData());
        assertEquals(13f, p0(chart), 0f);
    }

    @Test
    public void onlyThePickedDevicesAnswerDrawsAndConnects() throws Exception {
        JsonObject other = server.find("presssensors", "deviceNo", "MJ10006").deepCopy();
        other.addProperty("deviceNo", "ZZB-7013");
        server.table("presssensors").add(other);
        signIn("1");
        ActivityController<MchaozaiActivity> controller = Robolectric.buildActivity(MchaozaiActivity.class).setup();
        Activity screen = controller.get();
        BarChart chart = screen.findViewById(R.id.barchart);
        waitUntil(() -> chart.getData() != null && p0(chart) == 13f);
        // the other device picked and, before its answer, the first again
        pick(screen, "模架超载1号");
        pick(screen, "2号楼模架");
        finishCallsUnderWay();
        waitUntil(() -> server.calls("/endpointPlat/websocket") >= 2 && p0(chart) == 13f);
        Thread.sleep(300);
        assertEquals(2, server.calls("/endpointPlat/websocket"));
        // closed, so its sockets log nothing into the next test
        controller.pause().stop().destroy();
    }
}
