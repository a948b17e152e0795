/*
 * Tests the attendance screens. Each test signs in, opens MembersActivity or MembersBackActivity,
 * picks a day through the date dialog, and waits for the summary text, the trade bar chart and the
 * check-in list. pickDate and bars are static, so XieliaoTest can use them too, while texts and
 * scrollToEnd come from FenceTest. The paging tests first add thirty check-ins so that a first
 * page of 30 fills and a later page holds the rest. They then lose that later page with offline,
 * check the Fail status and retry it.
 */
package com.cyvovia.zzb.fence;

import static com.cyvovia.zzb.fence.FenceTest.scrollToEnd;
import static com.cyvovia.zzb.fence.FenceTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.ServerTestBase;
import com.cyvovia.zzb.activity.equipment.MembersActivity;
import com.cyvovia.zzb.activity.equipment.MembersBackActivity;
import com.cyvovia.zzb.adapter.WorkerAdapter;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Attendance: a day's summary and trade chart, a gate group's check-ins, search by name (MembersActivity, MembersBackActivity). */
public class MembersTest extends ServerTestBase {

    /** Taps the date field and picks the day in the date dialog. */
    static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        // The click must have shown a DatePickerDialog as the latest dialog, or the cast fails.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so a month passed as 6 becomes 5.
        dialog.updateDate(year, month - 1, day);
        // The positive button fires the screen's date listener. Idling then runs its posted work,
        // so the new date and its request have started on return.
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each bar of one series as "x label: value". */
    static List<String> bars(BarChart chart, int series) {
        // Bars are labelled by calling the x-axis formatter with the entry index, which matches
        // only when entries sit at x = 0, 1, 2, …. Values are cut to int, so 2.0 reads "…: 2".
        IBarDataSet set = chart.getData().getDataSetByIndex(series);
        List<String> bars = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            bars.add(chart.getXAxis().getValueFormatter().getFormattedValue(i) + ": " + (int) set.getEntryForIndex(i).getY());
        }
        return bars;
    }

    private static void search(Activity activity, String name) {
        EditText key = activity.findViewById(R.id.editkey);
        key.setText(name);
        // onEditorAction calls the field's editor listener, as pressing the keyboard's search key
        // would.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void daySummaryTradeChartAndEachGateGroupsCheckins() {
        signIn("1");
        Activity activity = Robolectric.buildActivity(MembersActivity.class).setup().get();
        TextView group = activity.findViewById(R.id.handle_btn);
        // The group label fills in once the gate groups have loaded. Waiting for it keeps the date
        // pick from starting before a group is chosen.
        waitUntil(() -> group.getText().toString().equals("东门岗"));
        pickDate(activity.findViewById(R.id.date_rel), 2025, 6, 10);
        assertEquals("2025-06-10", ((TextView) activity.findViewById(R.id.work_date)).getText().toString());
        TextView all = activity.findViewById(R.id.all_people);
        // The figures agree with the line below: 4 workers and 1 manager make 5 present, and 5 of
        // 6 is 83.3%, shown as 83.
        waitUntil(() -> all.getText().toString().equals("今日出勤：总人数6人，出勤率83%"));
        assertEquals("工人4人，管理人员1人", ((TextView) activity.findViewById(R.id.people_kind)).getText().toString());
        BarChart chart = activity.findViewById(R.id.people_table);
        // The four bars add up to 2 + 1 + 1 + 1 = 5, the same five present. A trade without a
        // known name still gets its own bar.
        waitUntil(() -> chart.getData() != null
                && bars(chart, 0).equals(List.of("钢筋工: 2", "木工: 1", "未知工种: 1", "管理人员: 1")));
        assertEquals("出勤人数", chart.getData().getDataSetByIndex(0).getLabel());

        RecyclerView list = activity.findViewById(R.id.worker_list);
        waitUntil(() -> texts(list, R.id.worker_name).size() == 5);
        // One name appears twice, so the list holds check-ins and not distinct people.
        assertEquals(List.of("王建国", "王磊", "赵强", "王建国", "李明"), texts(list, R.id.worker_name));
        assertEquals("17:35:20", texts(list, R.id.intime).get(0));
        assertEquals("13900000101", texts(list, R.id.worker_mobile).get(0));

        // Picking the other gate group reloads the list with that group's check-ins only.
        pick(activity, "西门岗");
        waitUntil(() -> texts(list, R.id.worker_name).equals(List.of("周平")));
    }

    /** Thirty more check-ins at the east gate on 2025-06-10. */
    private static void addCheckins() {
        for (int i = 0; i < 30; i++) {
            // A deep copy keeps the template row unchanged. With i = 7, for example, the copy gets
            // id 11507 and a time of 12:07:00 on the same day.
            JsonObject row = server.find("checkins", "id", "11207").deepCopy();
            row.addProperty("id", 11500 + i);
            row.addProperty("createDatetime", String.format("2025-06-10 12:%02d:00", i));
            server.table("checkins").add(row);
        }
    }

    /** Loads the next page after one lost on the network: the list shows the failure, a tap loads it. */
    private void loadMoreAfterANetworkFailure(RecyclerView list) throws Exception {
        // The first page's request is finished before going offline, so only the next page is
        // lost.
        finishCallsUnderWay();
        offline(true);
        scrollToEnd(list);
        finishCallsUnderWay();
        BaseLoadMoreModule more = ((WorkerAdapter) list.getAdapter()).getLoadMoreModule();
        assertEquals(LoadMoreStatus.Fail, more.getLoadMoreStatus());
        offline(false);
        // This retries the load, as tapping the failed footer would.
        more.loadMoreToLoading();
    }

    @Test
    public void gateCheckinsLoadMoreAndAreFoundByName() throws Exception {
        addCheckins();
        signIn("1");
        Activity activity = Robolectric.buildActivity(MembersActivity.class).setup().get();
        TextView group = activity.findViewById(R.id.handle_btn);
        waitUntil(() -> group.getText().toString().equals("东门岗"));
        pickDate(activity.findViewById(R.id.date_rel), 2025, 6, 10);
        RecyclerView list = activity.findViewById(R.id.worker_list);
        waitUntil(() -> texts(list, R.id.worker_name).size() == 30);
        loadMoreAfterANetworkFailure(list);
        // The 5 seeded check-ins plus the 30 added make 35, so the second page holds the last 5.
        waitUntil(() -> texts(list, R.id.worker_name).size() == 35);
        // The last page was short: at the end again, there is no more.
        scrollToEnd(list);
        waitUntil(() -> "暂无更多".equals(ShadowToast.getTextOfLatestToast()));

        // The key is padded with spaces, and the three matches show the padding is not part of the
        // query.
        search(activity, " 王 ");
        waitUntil(() -> texts(list, R.id.worker_name).equals(List.of("王建国", "王磊", "王建国")));
    }

    @Test
    public void projectWideCheckinsExpectedAgainstActualAndSearch() {
        signIn("1");
        Activity activity = Robolectric.buildActivity(MembersBackActivity.class).setup().get();
        pickDate(activity.findViewById(R.id.date_rel), 2025, 6, 10);
        RecyclerView list = activity.findViewById(R.id.worker_list);
        waitUntil(() -> texts(list, R.id.worker_name).size() == 6);
        assertEquals("周平", texts(list, R.id.worker_name).get(1));
        TextView all = activity.findViewById(R.id.all_people);
        waitUntil(() -> all.getText().toString().equals("今日出勤：总人数6人，出勤率83%"));
        BarChart chart = activity.findViewById(R.id.people_table);
        // Series 1 holds the actual counts. The waitUntil checks its first two bars, and series 0,
        // the expected counts, is read after it.
        waitUntil(() -> chart.getData() != null && bars(chart, 1).subList(0, 2).equals(List.of("钢筋工: 2", "木工: 1")));
        assertEquals("应到人数", chart.getData().getDataSetByIndex(0).getLabel());
        assertEquals(List.of("钢筋工: 2", "木工: 2"), bars(chart, 0).subList(0, 2));
        assertEquals("实到人数", chart.getData().getDataSetByIndex(1).getLabel());

        search(activity, "李明");
        waitUntil(() -> texts(list, R.id.worker_name).equals(List.of("李明")));
    }

    @Test
    public void projectWideCheckinsLoadMoreAfterANetworkFailure() throws Exception {
        addCheckins();
        signIn("1");
        Activity activity = Robolectric.buildActivity(MembersBackActivity.class).setup().get();
        pickDate(activity.findViewById(R.id.date_rel), 2025, 6, 10);
        RecyclerView list = activity.findViewById(R.id.worker_list);
        waitUntil(() -> texts(list, R.id.worker_name).size() == 30);
        loadMoreAfterANetworkFailure(list);
        // The six seeded rows plus the 30 added give 36 once the retried page arrives.
        waitUntil(() -> texts(list, R.id.worker_name).size() == 36);
    }
}
