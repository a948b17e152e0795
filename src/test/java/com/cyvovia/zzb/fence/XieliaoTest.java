/*
 * Tests the unloading-platform screens against readings seeded in the server's loaderRecords
 * table. addReading clones a template row and sets its id, time, load and alert flag. Tests add
 * daily or per-minute readings before signing in and opening a screen. The warning-screen tests
 * check the bar chart's order, colours and limit line, switching platforms, and that an
 * unparseable live message is logged, raises no RxJava error, and that the STOMP client
 * disconnects with the screen. The record test covers the date-range checks and paging after a
 * lost page.
 */
package com.cyvovia.zzb.fence;

import static com.cyvovia.zzb.fence.FenceTest.scrollToEnd;
import static com.cyvovia.zzb.fence.FenceTest.texts;
import static com.cyvovia.zzb.fence.MembersTest.bars;
import static com.cyvovia.zzb.fence.MembersTest.pickDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.ServerTestBase;
import com.cyvovia.zzb.activity.equipment.XieliaoRecordActivity;
import com.cyvovia.zzb.activity.equipment.XieliaoWarnActivity;
import com.cyvovia.zzb.adapter.XliaoRecordAdapter;
import com.cyvovia.zzb.view.DateFormatUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.plugins.RxJavaPlugins;
import ua.naiksoftware.stomp.StompClient;

/** An unloading platform: live load and last seven readings (XieliaoWarnActivity), load records (XieliaoRecordActivity). */
public class XieliaoTest extends ServerTestBase {

    private static void addReading(int id, long time, int load) {
        // Copying the template row keeps every other field as seeded, and only the four fields
        // below change.
        JsonObject row = server.find("loaderRecords", "id", "11401").deepCopy();
        row.addProperty("id", id);
        row.addProperty("time", DateFormatUtils.long2Str(time, true));
        row.addProperty("load", load);
        // The alert flag is set only above 1000, matching the 1000 kg warning value the screen
        // shows: 1200 gets 1, while 1000 gets 0.
        row.addProperty("alertstate", load > 1000 ? 1 : 0);
        server.table("loaderRecords").add(row);
    }

    @Test
    public void liveLoadAndTheLastSevenReadingsOldestFirst() throws ReflectiveOperationException {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 10);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        // This adds eight readings at 10:00, on today and on each of the seven days before.
        // Reading i = 2 is over the limit at 1200, and the others are 500 + 10·i. The eighth, i =
        // 7 at 570, is the oldest and is left out of the chart.
        for (int i = 0; i < 8; i++) {
            addReading(11600 + i, today.getTimeInMillis() - i * 86400000L, i == 2 ? 1200 : 500 + 10 * i);
        }
        signIn("1");
        Activity activity = Robolectric.buildActivity(XieliaoWarnActivity.class).setup().get();
        TextView warn = activity.findViewById(R.id.yujing);
        waitUntil(() -> warn.getText().toString().equals("预警值 1000.0kg"));
        assertEquals("1号卸料平台实时监测数据", ((TextView) activity.findViewById(R.id.eq_name)).getText().toString());
        assertEquals("3号楼东侧12层", ((TextView) activity.findViewById(R.id.tv_3)).getText().toString());
        BarChart chart = activity.findViewById(R.id.barchart);
        waitUntil(() -> chart.getData() != null);
        // Oldest first: bar 0 is i = 6 at 560, bar 4 is the 1200 reading, and bar 6 is today's
        // 500.
        assertEquals(List.of("10:00: 560", "10:00: 550", "10:00: 540", "10:00: 530", "10:00: 1200", "10:00: 510",
                "10:00: 500"), bars(chart, 0));
        List<Integer> colors = ((BarDataSet) chart.getData().getDataSetByIndex(0)).getColors();
        // Bar 4, the only reading over the limit, takes a different colour from its neighbour, bar
        // 5, which is below the limit.
        assertEquals(Color.parseColor("#CD3305"), (int) colors.get(4));
        assertEquals(Color.parseColor("#7ED321"), (int) colors.get(5));
        assertEquals(1000f, chart.getAxisLeft().getLimitLines().get(0).getLimit(), 0f);
        // after switching platforms the chart holds one limit line, the shown platform's
        pick(activity, "2号卸料平台");
        // The second detail request belongs to the other platform; its calls are finished before
        // switching back.
        waitUntil(() -> server.calls("/api/devices/loadersensor/detail") == 2);
        finishCallsUnderWay();
        pick(activity, "1号卸料平台");
        waitUntil(() -> server.calls("/api/devices/loadersensor/detail") == 3);
        finishCallsUnderWay();
        // After loading the platform twice, the axis holds one limit line, so each load replaces
        // the line rather than adding one.
        assertEquals(1, chart.getAxisLeft().getLimitLines().size());

        activity.findViewById(R.id.record_rel).performClick();
        Intent records = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(XieliaoRecordActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("XL11010", records.getStringExtra("deviceId"));
    }

    @Test
    public void unreadableLiveLoadIsSkippedAndTheSocketClosesWithTheScreen() {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // Errors that RxJava cannot deliver go into this list instead of the thread's uncaught
        // handler.
        RxJavaPlugins.setErrorHandler(crashes::add);
        server.find("live", "topic", "/topic/loaderSensor/main/XL11010").addProperty("payload", "oops");
        signIn("1");
        ActivityController<XieliaoWarnActivity> screen = Robolectric.buildActivity(XieliaoWarnActivity.class).setup();
        // The raw payload appears in the log, which shows the message arrived and reached the code
        // that logs it.
        waitUntil(() -> ShadowLog.getLogsForTag("TAG11111111").stream().anyMatch(log -> log.msg.equals("\"oops\"")));
        // The client is a private field of the activity and is read by reflection.
        StompClient socket = ReflectionHelpers.getField(screen.get(), "mStompClient");
        assertTrue(socket.isConnected());
        screen.pause().stop().destroy();
        assertFalse(socket.isConnected());
        // The handler is reset before the assertion, so a failing assertion does not leave it set
        // for other tests.
        RxJavaPlugins.setErrorHandler(null);
        assertEquals(List.of(), crashes);
    }

    @Test
    public void loadRecordsByDateWithLoadMore() throws Exception {
        for (int i = 0; i < 30; i++) {
            // This adds thirty readings a minute apart from 08:00 to 08:29 on one day, with loads
            // 300 to 329.
            addReading(11700 + i, DateFormatUtils.str2Long("2025-06-12 08:00:00", true) + i * 60000L, 300 + i);
        }
        // One reading from a second ago is the only one in the screen's default range, as the
        // first list shows.
        addReading(11730, System.currentTimeMillis() - 1000, 450);
        signIn("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XieliaoRecordActivity.class)
                .putExtra("deviceId", "XL11010").putExtra("eqname", "1号卸料平台");
        Activity activity = Robolectric.buildActivity(XieliaoRecordActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.eq_reocrdlist);
        // Today's reading first.
        waitUntil(() -> texts(list, R.id.record_content).equals(List.of("当前载重450kg")));
        TextView end = activity.findViewById(R.id.end_tv);
        String today = end.getText().toString();
        // An end date before the default start is refused with a toast, and the end field keeps
        // today.
        pickDate(activity.findViewById(R.id.end_lin), 2025, 6, 11);
        assertEquals("结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals(today, end.getText().toString());
        // the refused end was not kept: a start after it but before today is taken
        pickDate(activity.findViewById(R.id.start_lin), 2025, 6, 12);
        assertEquals("2025-06-12", ((TextView) activity.findViewById(R.id.start_tv)).getText().toString());
        // The thirty per-minute readings fill the first page for that one day.
        waitUntil(() -> texts(list, R.id.record_time).size() == 30);

        // Widening the start by two days still fills the first page with 30, and the rest comes
        // with the next page.
        pickDate(activity.findViewById(R.id.start_lin), 2025, 6, 10);
        assertEquals("2025-06-10", ((TextView) activity.findViewById(R.id.start_tv)).getText().toString());
        waitUntil(() -> texts(list, R.id.record_time).size() == 30);
        // a page lost on the network: the list says so and loads it when tapped again
        finishCallsUnderWay();
        offline(true);
        scrollToEnd(list);
        waitUntil(() -> "网络发生异常，请稍后尝试~".equals(ShadowToast.getTextOfLatestToast()));
        BaseLoadMoreModule more = ((XliaoRecordAdapter) list.getAdapter()).getLoadMoreModule();
        assertEquals(LoadMoreStatus.Fail, more.getLoadMoreStatus());
        offline(false);
        more.loadMoreToLoading();
        // Page two adds four rows to the thirty. Rows 31 to 33 show the seeded loads, and the 1150
        // row shows the overload state.
        waitUntil(() -> texts(list, R.id.record_time).size() == 34);
        List<String> loads = texts(list, R.id.record_content);
        assertEquals(List.of("当前载重880kg", "当前载重1150kg", "当前载重620kg"), loads.subList(31, 34));
        assertEquals(List.of("正常", "超载", "正常"), texts(list, R.id.record_state).subList(31, 34));
        // Newest first: row 0 is today's reading and row 1 is the last of the thirty, at 08:29.
        assertEquals("2025-06-12 08:29:00", texts(list, R.id.record_time).get(1));
    }
}
