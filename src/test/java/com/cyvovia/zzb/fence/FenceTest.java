/*
 * Robolectric tests that drive the fence screens against the test server from ServerTestBase. Each
 * test signs in, builds an activity, waits for the first device search, picks a group by name and
 * then reads what the grids show. Three static helpers turn a RecyclerView into text: texts reads
 * row texts, tap lays the list out so a row can be clicked, and scrollToEnd starts the load at the
 * end of a list. MembersTest and XieliaoTest import texts and scrollToEnd. The polling test moves
 * the main looper on in 3 s steps to fire each poll, and uses offline and finishCallsUnderWay to
 * lose one request and to settle pending ones before counting server calls.
 */
package com.cyvovia.zzb.fence;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.ServerTestBase;
import com.cyvovia.zzb.activity.BigImageNormalActivity;
import com.cyvovia.zzb.activity.equipment.EnclosureActivity;
import com.cyvovia.zzb.activity.equipment.MoreSetActivity;
import com.cyvovia.zzb.activity.equipment.WisdomNewWlActivity;
import com.cyvovia.zzb.activity.equipment.WisdomWlActivity;
import com.cyvovia.zzb.adapter.FenceStateAdapter;
import com.cyvovia.zzb.bean.Equipment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Fence groups and their sensors (WisdomWlActivity, WisdomNewWlActivity), RFID fence tags (EnclosureActivity). */
public class FenceTest extends ServerTestBase {

    /**
     * Its shadow queues the intents that activities start, and getNextStartedActivity takes them
     * off that queue one at a time.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The texts of one view id in each row, as the list's adapter shows them. */
    static List<String> texts(RecyclerView list, int id) {
        // Each row is bound into a new view holder instead of being read from laid-out children,
        // so every row is read even when the list was never measured or its rows are off screen.
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        // The count comes from getData() rather than getItemCount(), which for this adapter may
        // include extra rows such as a load-more footer that lack the view id. The cast fails if
        // the adapter is not a BaseQuickAdapter.
        for (int i = 0; i < ((BaseQuickAdapter<?, ?>) adapter).getData().size(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            // A row layout without this id gives null here and a NullPointerException.
            texts.add(((TextView) row.itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Shows the list as the screen lays it out, all rows at once, and taps one. */
    static void tap(RecyclerView list, int row) {
        // The width is exact and the height is UNSPECIFIED, so the list measures tall enough for
        // every row, and laying it out at that height makes each adapter position a child.
        // getChildAt(row) then matches position row, and a row past the end gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.getChildAt(row).performClick();
    }

    /** Scrolls the list to its end, where it loads more. */
    static void scrollToEnd(RecyclerView list) {
        // The first idle runs pending main-looper work so the item count is current. The second
        // lets the scroll's callbacks, and the load they start, run. An empty adapter would scroll
        // to position -1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * The device data is read directly, so new data shows before any row is bound. For example, a
     * device online with switch state 1 reads "<name> ONLINE 1".
     */
    private static List<String> states(RecyclerView grid) {
        List<String> states = new ArrayList<>();
        for (Equipment e : ((FenceStateAdapter) grid.getAdapter()).getData()) {
            states.add(e.getDeviceName() + " " + e.getNetstatus() + " " + e.getSwitchstatus());
        }
        return states;
    }

    @Test
    public void pickedGroupShowsItsSensorsRefreshedItsPlanAndSettings() {
        signIn("1");
        Activity activity = Robolectric.buildActivity(WisdomWlActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.eq_name);
        // The first group's devices are asked for before another group is picked.
        waitUntil(() -> server.calls("/manage/device/search") == 1);
        pick(activity, "1号楼围栏");
        RecyclerView grid = activity.findViewById(R.id.fencelist);
        // Three entries means the picked group's sensors have replaced whatever the first group
        // loaded.
        waitUntil(() -> states(grid).size() == 3);
        assertEquals("1号楼围栏", ((TextView) activity.findViewById(R.id.handle_btn)).getText().toString());
        assertEquals("1号楼围栏实时状态", title.getText().toString());
        // The image must have loaded before the click below can open it.
        waitUntil(() -> ((ImageView) activity.findViewById(R.id.fence_back)).getDrawable() != null);
        assertEquals(List.of("围栏1号 ONLINE 1", "围栏2号 ONLINE 0", "围栏3号 OFFLINE 0"), states(grid));

        // The sensor's state changes on the server; the next poll, 3 s later, shows it.
        server.find("devices", "deviceNo", "WL11002").addProperty("switchstatus", 1);
        // The main looper is paused under Robolectric, so the poll scheduled after the last answer
        // fires only when 3 s are idled. waitUntil then covers the request's round trip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitUntil(() -> states(grid).get(1).equals("围栏2号 ONLINE 1"));

        activity.findViewById(R.id.fence_back).performClick();
        // getNextStartedActivity removes this intent, so the tap below reads only its own intent.
        Intent big = shadowOf(app).getNextStartedActivity();
        assertEquals(BigImageNormalActivity.class.getName(), big.getComponent().getClassName());
        assertEquals("http://203.0.113.10/image/fence11001.png", big.getStringExtra("imgurl"));

        // Index 2 is the third sensor, whose number, name and id 11003 travel to the settings
        // screen as extras.
        tap(grid, 2);
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(MoreSetActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("WL11003", settings.getStringExtra("deviceId"));
        assertEquals("围栏3号", settings.getStringExtra("eqname"));
        assertEquals(11003, settings.getIntExtra("eqid", 0));
    }

    @Test
    public void pollingGoesOnAfterANetworkFailureAndStopsWithTheScreen() throws Exception {
        signIn("1");
        ActivityController<WisdomWlActivity> screen = Robolectric.buildActivity(WisdomWlActivity.class).setup();
        waitUntil(() -> server.calls("/manage/device/search") == 1);
        pick(screen.get(), "1号楼围栏");
        RecyclerView grid = screen.get().findViewById(R.id.fencelist);
        waitUntil(() -> states(grid).size() == 3);
        // a poll lost on the network: the next one, 3 s on, shows the changed state
        finishCallsUnderWay();
        offline(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The failed poll is completed while still offline. The poll after it, online again, must
        // still happen, which shows that a failure does not end the cycle.
        finishCallsUnderWay();
        offline(false);
        server.find("devices", "deviceNo", "WL11002").addProperty("switchstatus", 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitUntil(() -> states(grid).get(1).equals("围栏2号 ONLINE 1"));

        // another group picked while a poll is under way: one poll each 3 s, not one for each group
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        pick(screen.get(), "2号楼围栏");
        waitUntil(() -> states(grid).equals(List.of("围栏4号 ONLINE 1")));
        finishCallsUnderWay();
        // The poll path ends in the polled sensor numbers, so this count covers only polls for the
        // second group.
        String polled = "/api/devices/fence/batch/WL11004";
        int polls = server.calls(polled);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        finishCallsUnderWay();
        // One 3 s step must add exactly one call; separate schedules for the old and new group
        // would add two.
        assertEquals(polls + 1, server.calls(polled));

        // closed while a poll is under way: its answer queues no more
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The screen is destroyed while the poll started by the idle above is still in flight.
        screen.pause().stop().destroy();
        finishCallsUnderWay();
        polls = server.calls(polled);
        // Six seconds covers two poll periods, yet the count must not move, so the late answer
        // schedules nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        finishCallsUnderWay();
        assertEquals(polls, server.calls(polled));
    }

    @Test
    public void newFenceScreenListsTheGroupsType33Sensors() {
        signIn("1");
        Activity activity = Robolectric.buildActivity(WisdomNewWlActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.eq_name);
        // The first group's devices are asked for before another group is picked.
        waitUntil(() -> server.calls("/manage/device/search") == 1);
        pick(activity, "1号楼围栏");
        RecyclerView grid = activity.findViewById(R.id.fencelist);
        // The same group that filled three rows on the older screen gives a single row here.
        waitUntil(() -> states(grid).size() == 1);
        assertEquals(List.of("新围栏1号 ONLINE 0"), states(grid));
    }

    @Test
    public void rfidTagsShowTheirStates() {
        signIn("1");
        Activity activity = Robolectric.buildActivity(EnclosureActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rail_recyclerView);
        // A count of four means the tag list has arrived, and only then are row texts read.
        waitUntil(() -> grid.getAdapter().getItemCount() == 4);
        assertEquals(List.of("东侧1号", "东侧2号", "南侧1号", "南侧2号"), texts(grid, R.id.rail_name));
        assertEquals(List.of("正常", "脱离", "错误", "离线"), texts(grid, R.id.rail_state));
    }
}
