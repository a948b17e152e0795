/*
 * Checks the sensor monitoring screens against the test server: environment box, formwork overload
 * and pressure, pit water level, dewatering pump, electricity, and their shared settings page.
 * History rows are written into server tables relative to one clock read before each test. Live
 * values come over STOMP sockets, counted through the STOMP client's OkHttp dispatcher. The tests
 * check the figures and chart points the screens derive, and that polling and sockets stop once a
 * screen is destroyed. They also check that an unreadable live message is logged instead of being
 * thrown.
 */
package com.cyvovia.zzb.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvovia.zzb.R;
import com.cyvovia.zzb.ServerTestBase;
import com.cyvovia.zzb.activity.equipment.EnvironmentActivity;
import com.cyvovia.zzb.activity.equipment.MchaozaiActivity;
import com.cyvovia.zzb.activity.equipment.MoreSetActivity;
import com.cyvovia.zzb.activity.equipment.NewPresssensorActivity;
import com.cyvovia.zzb.activity.equipment.RainMonitorActivity;
import com.cyvovia.zzb.activity.equipment.WisdomPowerActivity;
import com.cyvovia.zzb.activity.equipment.WisdomWaterActivity;
import com.cyvovia.zzb.activity.equipment.XieliaoWarnActivity;
import com.cyvovia.zzb.view.DateFormatUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.DataSet;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import okhttp3.OkHttpClient;
import ua.naiksoftware.stomp.StompClient;

public class SensorMonitorsTest extends ServerTestBase {

    /**
     * Returns the controller, not just the activity, so a test can later drive the screen through
     * pause, stop and destroy.
     */
    private static <T extends Activity> ActivityController<T> signInAndStart(Class<T> screen) {
        signIn("1");
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup();
    }

    private static <T extends Activity> T signInAndOpen(Class<T> screen) {
        return signInAndStart(screen).get();
    }

    /** The STOMP sockets the app holds open: each is a call under way of the STOMP client's OkHttp until it closes. */
    private static int openSockets() {
        try {
            // The OkHttp client is a static field of StompClient; it is read by reflection, and
            // get(null) works only because the field is static.
            Field field = StompClient.class.getDeclaredField("client");
            field.setAccessible(true);
            OkHttpClient client = (OkHttpClient) field.get(null);
            // Null means no STOMP client was ever built, so no socket is open; otherwise each
            // socket stays a running call until it closes, so the running count is the open socket
            // count.
            return client == null ? 0 : client.dispatcher().runningCallsCount();
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test instead of quietly reading zero.
            throw new AssertionError(e);
        }
    }

    /** The y values of a chart's data set, as the chart was given them. */
    private static List<Float> ys(DataSet<?> set) {
        List<Float> ys = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            ys.add(set.getEntryForIndex(i).getY());
        }
        return ys;
    }

    private static DataSet<?> line(Activity screen, int chart, int set) {
        CombinedChart combined = screen.findViewById(chart);
        // Null until the screen gives the chart its data, so waits can poll this without throwing
        // first.
        return combined.getData() == null ? null : (DataSet<?>) combined.getData().getLineData().getDataSetByIndex(set);
    }

    /** One clock for a test's records, so records a whole number of days apart stay that far apart. */
    private static long now;

    @Before
    public void readClock() {
        // Read before each test so the records it writes sit at fixed offsets from the test's
        // start.
        now = System.currentTimeMillis();
    }

    private static void record(String table, String device, long ago, String timeField, String... values) {
        JsonObject row = new JsonObject();
        row.addProperty("deviceId", device);
        // The timestamp is now minus ago, written with the app's own DateFormatUtils so the app
        // reads it back the same way.
        row.addProperty(timeField, DateFormatUtils.long2Str(now - ago, true));
        // Values come as name/value pairs: "pm2d5","30","pm10","55" adds pm2d5=30.0 and pm10=55.0;
        // an odd count throws on the missing value.
        for (int i = 0; i < values.length; i += 2) {
            row.addProperty(values[i], Double.parseDouble(values[i + 1]));
        }
        server.table(table).add(row);
    }

    @Test
    public void environmentBoxShowsLiveReadingsAndTheLast24Hours() {
        // The 30-hour-old record is outside the last 24 hours and must not be plotted; the 2-hour
        // and 1-hour records give the two chart points.
        record("sensorboxRecords", "HJ10005", 30 * 3600000L, "time", "pm2d5", "90", "pm10", "99", "noise", "70");
        record("sensorboxRecords", "HJ10005", 2 * 3600000L, "time", "pm2d5", "30", "pm10", "55", "noise", "52");
        record("sensorboxRecords", "HJ10005", 3600000L, "time", "pm2d5", "35", "pm10", "62", "noise", "58");
        int sockets = openSockets();
        EnvironmentActivity screen = signInAndOpen(EnvironmentActivity.class);
        // The first records request comes from the box the screen opens with, before any pick.
        waitUntil(() -> server.calls("/api/devices/sensorbox/records") == 1);
        // picked twice before the answers come: both answers connect, and one socket stays open
        pick(screen, "南门环境箱");
        pick(screen, "南门环境箱");
        // Three record requests in all, yet only one socket more than before may stay open.
        waitUntil(() -> server.calls("/api/devices/sensorbox/records") == 3 && openSockets() == sockets + 1);
        // 41.2 is a live value, not a record, so this waits for the socket message as well as the
        // history.
        waitUntil(() -> "41.2".equals(text(screen, R.id.pm25)) && line(screen, R.id.noise_table, 0) != null
                && line(screen, R.id.noise_table, 0).getEntryCount() == 2);
        assertEquals("63.5 19.1 3.4 70.6 61.0", text(screen, R.id.shidu) + " " + text(screen, R.id.wendu) + " "
                + text(screen, R.id.fengsu) + " " + text(screen, R.id.pm10) + " " + text(screen, R.id.noise));
        assertEquals("南门", text(screen, R.id.tv_3));
        // Set 0 of the PM chart is PM10 and set 1 is PM2.5, each oldest first, for example 55 then
        // 62.
        assertEquals("[55.0, 62.0]", ys(line(screen, R.id.pm_table, 0)).toString());
        assertEquals("[30.0, 35.0]", ys(line(screen, R.id.pm_table, 1)).toString());
        assertEquals("[52.0, 58.0]", ys(line(screen, R.id.noise_table, 0)).toString());
    }

    @Test
    public void offlineEnvironmentBoxSaysSo() {
        // Every box is offline, so whichever box the screen opens with gets the no-live-data
        // toast.
        server.table("sensorboxes").forEach(row -> row.getAsJsonObject().addProperty("onlineStatus", "OFFLINE"));
        signInAndOpen(EnvironmentActivity.class);
        waitUntil(() -> "设备离线，无法获取实时信息".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void formworkOverloadBarsFollowTheLiveValues() {
        MchaozaiActivity screen = signInAndOpen(MchaozaiActivity.class);
        BarChart chart = screen.findViewById(R.id.barchart);
        // Waits until bar 2 reads 52, so the bars reflect the live message and not only the first
        // load.
        waitUntil(() -> chart.getData() != null && ys((BarDataSet) chart.getData().getDataSetByIndex(0)).get(2) == 52f);
        BarDataSet bars = (BarDataSet) chart.getData().getDataSetByIndex(0);
        // Twelve bars, and points without a value plot as 0.
        assertEquals("[13.0, 21.0, 52.0, 49.0, 11.0, 0.0, 30.0, 9.0, 0.0, 0.0, 0.0, 0.0]", ys(bars).toString());
        int red = Color.parseColor("#CD3305");
        // Colours are set per bar: 52 at index 2 is red, 49 at index 3 green.
        assertEquals(red, (int) bars.getColors().get(2));
        assertEquals(Color.parseColor("#7ED321"), (int) bars.getColors().get(3));
    }

    @Test
    public void formworkPressureShowsEightPointsOnTwoPagesLive() {
        NewPresssensorActivity screen = signInAndOpen(NewPresssensorActivity.class);
        // Two fragments of four points each; their views exist once setup has run, so they can be
        // held before the data arrives.
        View page1 = screen.getSupportFragmentManager().getFragments().get(0).getView();
        View page2 = screen.getSupportFragmentManager().getFragments().get(1).getView();
        waitUntil(() -> "52.0".equals(text(page1, R.id.weight2)));
        int red = screen.getResources().getColor(R.color.red1);
        assertEquals(red, ((TextView) page1.findViewById(R.id.weight2)).getCurrentTextColor());
        // Page 1 holds points 1 to 4, and page 2 starts at point 5#.
        assertEquals("13.0 49.0 5.4", text(page1, R.id.weight) + " " + text(page1, R.id.weight3) + " " + text(page1, R.id.dist31));
        assertEquals("5# 11.0 16.0 30.0 4.0", text(page2, R.id.TV_point) + " " + text(page2, R.id.weight) + " "
                + text(page2, R.id.weight1) + " " + text(page2, R.id.weight2) + " " + text(page2, R.id.dist21));
        // On page 2 the distance 4.0 is red, like the 52.0 weight on page 1.
        assertEquals(red, ((TextView) page2.findViewById(R.id.dist21)).getCurrentTextColor());
    }

    @Test
    public void waterLevelAgainstItsLimitIsRefreshedUntilTheScreenCloses() throws InterruptedException {
        ActivityController<RainMonitorActivity> controller = signInAndStart(RainMonitorActivity.class);
        RainMonitorActivity screen = controller.get();
        BarChart chart = screen.findViewById(R.id.barchart);
        waitUntil(() -> chart.getData() != null);
        // A limit of 2.5 m and a level of 3.2 m give the 0.7 m excess in the warning, and the
        // single bar is 3.2 in the warning colour.
        assertEquals("2.5", text(screen, R.id.rain_limit));
        assertEquals("基坑水位计当前水位3.2m，超出预警值0.7m", text(screen, R.id.warninfo));
        BarDataSet bar = (BarDataSet) chart.getData().getDataSetByIndex(0);
        assertEquals("[3.2]", ys(bar).toString());
        assertEquals(Color.parseColor("#E85B24"), (int) bar.getColors().get(0));

        // 400 on the server shows as 4.0 m, and 4.0 - 2.5 gives the 1.5 m excess; later 200 reads
        // 2.0 m, under the limit.
        server.find("drainsensors", "deviceNo", "SW10007").addProperty("measuredValue", 400);
        // Advancing the main looper three seconds lets the screen's delayed refresh run and fetch
        // the new value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitUntil(() -> text(screen, R.id.warninfo).equals("基坑水位计当前水位4.0m，超出预警值1.5m"));
        // back under the limit: the warning goes
        server.find("drainsensors", "deviceNo", "SW10007").addProperty("measuredValue", 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitUntil(() -> text(screen, R.id.warninfo).isEmpty());

        // After destroy the poll count must freeze across six more looper seconds, plus half a
        // second of real time for any request still in flight.
        controller.pause().stop().destroy();
        int polls = server.calls("/api/devices/drainsensor/main/SW10007");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Thread.sleep(500);
        assertEquals(polls, server.calls("/api/devices/drainsensor/main/SW10007"));
    }

    @Test
    public void moreSettingsShowTheShownDevicesPosition() {
        signIn("1");
        // Each screen names its device in handle_btn; that device's position, looked up by name,
        // must show on the settings page opened from more_rel.
        for (Class<? extends Activity> type : List.of(XieliaoWarnActivity.class, NewPresssensorActivity.class,
                MchaozaiActivity.class, WisdomWaterActivity.class)) {
            Activity screen = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
            waitUntil(() -> !text(screen, R.id.handle_btn).isEmpty());
            String position = server.find("devices", "deviceName", text(screen, R.id.handle_btn)).get("devicePosition").getAsString();
            screen.findViewById(R.id.more_rel).performClick();
            Activity settings = open(MoreSetActivity.class);
            waitUntil(() -> position.equals(text(settings, R.id.tv_4)));
        }
    }

    private static int middle(Drawable drawable) {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // The centre pixel is enough to tell the open and close pump images apart.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void dewateringPumpShowsItsSwitchState() {
        WisdomWaterActivity screen = signInAndOpen(WisdomWaterActivity.class);
        ImageView state = screen.findViewById(R.id.electric_state);
        waitUntil(() -> state.getDrawable() != null
                && middle(screen.getDrawable(R.drawable.btn_electric_open)) == middle(state.getDrawable()));
        // The close image differs at the centre, so the match above cannot come from two identical
        // images.
        assertNotEquals(middle(screen.getDrawable(R.drawable.btn_electric_close)), middle(state.getDrawable()));
    }

    @Test
    public void electricityShowsTodayMonthLiveAndTheTrend() {
        for (int day = 0; day < 14; day++) {
            // One record per day for 14 days, each an hour past a whole-day offset from now; the
            // value is 100 plus the record's age in days, so today reads 100.
            record("electricityRecords", "DB10008", day * 86400000L + 3600000L, "collectTime", "currentElectricity", "" + (100 + day));
        }
        int sockets = openSockets();
        ActivityController<WisdomPowerActivity> controller = signInAndStart(WisdomPowerActivity.class);
        WisdomPowerActivity screen = controller.get();
        // all_power is awaited as the sign that the screen's figures have arrived before the day
        // and month totals are read.
        waitUntil(() -> "35212.8".equals(text(screen, R.id.all_power)));
        assertEquals("86.5 1520.0", text(screen, R.id.day_power) + " " + text(screen, R.id.month_power));
        // The default trend shows the last seven days, oldest first: 106 down to 100.
        assertEquals("[106.0, 105.0, 104.0, 103.0, 102.0, 101.0, 100.0]", ys(line(screen, R.id.pm_table, 0)).toString());

        // month3 gives two points, 113 and 106, the records 13 and 6 days old, exactly seven days
        // apart.
        screen.findViewById(R.id.month3).performClick();
        waitUntil(() -> line(screen, R.id.pm_table, 0).getEntryCount() == 2);
        assertEquals("[113.0, 106.0]", ys(line(screen, R.id.pm_table, 0)).toString());

        // the live socket closes with the screen
        waitUntil(() -> openSockets() == sockets + 1);
        controller.pause().stop().destroy();
        // Destroying the screen must close its socket, bringing the count back to what it was
        // before.
        waitUntil(() -> openSockets() == sockets);
    }

    private static long errorsLogged() {
        // Counts error-level logs under the app's tag; each screen given a bad message must add
        // one.
        return ShadowLog.getLogsForTag("TAG11111111").stream().filter(log -> log.type == Log.ERROR).count();
    }

    @Test
    public void anUnreadableLiveMessageIsNoCrash() {
        List<Throwable> unhandled = new ArrayList<>();
        // Collects RxJava errors that no subscriber handled, which would otherwise be thrown; the
        // finally block restores the default.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        try {
            for (String topic : List.of("pressSensor/main/MJ10006", "sensorBox/main/HJ10005", "electricity/main/DB10008")) {
                // Replaces each topic's payload with text that is not JSON, so each screen fails
                // to parse its live message.
                server.find("live", "topic", "/topic/" + topic).addProperty("payload", "x");
            }
            int[] screens = {0};
            for (Class<? extends Activity> type : List.of(NewPresssensorActivity.class, EnvironmentActivity.class, WisdomPowerActivity.class)) {
                Activity screen = signInAndOpen(type);
                if (type == EnvironmentActivity.class) {
                    // The environment screen is picked to a box once its device name shows, so its
                    // socket receives the bad payload.
                    waitUntil(() -> !text(screen, R.id.handle_btn).isEmpty());
                    pick(screen, "南门环境箱");
                }
                screens[0]++;
                // Logged plus unhandled errors must grow by exactly one per screen opened.
                waitUntil(() -> errorsLogged() + unhandled.size() == screens[0]);
            }
            // All three failures must be logged and none may reach the RxJava handler.
            assertEquals("[]", unhandled.toString());
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
    }
}
