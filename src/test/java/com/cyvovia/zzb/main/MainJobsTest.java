/*
 * Tests the main screen: its five tabs and back key, the scan flow, and the project switch with
 * what it changes in device grids, alarm counts and site-tile rights. tab, openMain and
 * leaveBeforeTheAnswers are shared with the other tests of the package. leaveBeforeTheAnswers
 * reaches OkHttpUtil's client by reflection to wait for quiet, then holds the server's lock while
 * a screen closes. Static fields of Constant persist between sign-ins, so tests reset or check
 * them in a set order.
 */
package com.cyvovia.zzb.main;

import static com.cyvovia.zzb.main.AccountJobsTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.ServerTestBase;
import com.cyvovia.zzb.activity.InventedActivity;
import com.cyvovia.zzb.activity.MainActivity;
import com.cyvovia.zzb.activity.addequipment.AddEquipmentActivity;
import com.cyvovia.zzb.activity.equipment.*;
import com.cyvovia.zzb.activity.face.FaceEqDetailActivity;
import com.cyvovia.zzb.activity.face.PersonListActivity;
import com.cyvovia.zzb.activity.patrol.PatrolListActivity;
import com.cyvovia.zzb.activity.rectify.RectifyListActivity;
import com.cyvovia.zzb.activity.shot.ShotGridActivity;
import com.cyvovia.zzb.bean.NewDevice;
import com.cyvovia.zzb.fragment.EquimentListFragment;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.cyvovia.zzb.utils.PrivateTabHost;
import com.cyvovia.zzb.utils.SharedPreferencesUtil;
import com.cyvovia.zzb.zxing.android.CaptureActivity;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** The main screen: its tabs, scan, the project switch and the device grid, the site-management tiles. */
public class MainJobsTest extends ServerTestBase {

    /**
     * Fragment tags in tab order; tab(main, i) looks up the fragment tagged TABS[i].
     */
    private static final String[] TABS = {"我的设备", "现场管理", "智慧资讯", "设备预警", "个人中心"};

    /**
     * An index above 4 is outside the array and throws inside the wait.
     */
    static Fragment tab(MainActivity main, int index) {
        ((PrivateTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(TABS[index]) != null);
        return main.getSupportFragmentManager().findFragmentByTag(TABS[index]);
    }

    /**
     * Signs in before building, so the screen starts with a session. setup runs the activity
     * lifecycle through resume.
     */
    static MainActivity openMain(String userId) {
        signIn(userId);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Once the app's calls are done, does the step while the server holds its answers, then closes the screen. */
    static void leaveBeforeTheAnswers(ActivityController<?> screen, Runnable step) throws ReflectiveOperationException {
        // The client field is private, so it is read by reflection from the singleton to reach its
        // dispatcher.
        Field client = OkHttpUtil.class.getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(OkHttpUtil.getInstance())).dispatcher();
        int[] quiet = {0};
        // The wait ends only after five polls in a row with no running call. A busy poll resets
        // the count, and comparing the reset 0 with 0 keeps that poll false. For example, idle,
        // idle, busy, then five idle polls counts 1, 2, 0, then 1 up to 5.
        BooleanSupplier done = () -> calls.runningCallsCount() == 0 ? ++quiet[0] >= 5 : (quiet[0] = 0) > 0;
        waitUntil(done);
        // Server code that locks the same object waits here until the step has made its calls and
        // the screen has gone through pause, stop and destroy in lifecycle order.
        synchronized (server) {
            step.run();
            screen.pause().stop().destroy();
        }
        // Reset so the second wait needs five fresh quiet polls, which lets the held calls finish
        // before the caller goes on.
        quiet[0] = 0;
        waitUntil(done);
    }

    @Test
    public void fiveTabsShowTheirScreensAndBackAsksForASecondPress() {
        MainActivity main = openMain("1");
        // Walks the tabs from last to first. While each is shown, every other tab's fragment must
        // be either not yet created or hidden.
        for (int i = TABS.length - 1; i >= 0; i--) {
            Fragment shown = tab(main, i);
            assertTrue(shown.isVisible());
            for (int j = 0; j < TABS.length; j++) {
                Fragment other = main.getSupportFragmentManager().findFragmentByTag(TABS[j]);
                assertTrue(j == i || other == null || other.isHidden());
            }
        }
        // A first back press only shows a warning toast and leaves the activity open.
        main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void scanOpensTheScannerOnceCameraIsAllowedAndTakesItsResult() {
        MainActivity main = openMain("1");
        String[] camera = {Manifest.permission.CAMERA};
        // A denied camera result shows a toast; a granted one starts CaptureActivity for a result.
        main.onRequestPermissionsResult(6, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请打开权限", ShadowToast.getTextOfLatestToast());
        main.onRequestPermissionsResult(6, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        // The capture screen is started with the very intent main sent. Its typed code returns
        // under codedContent, and main must stay open when it receives that result.
        Activity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        ((EditText) capture.findViewById(R.id.capture_code)).setText("ZZB-7003");
        click(capture, R.id.capture_ok);
        assertEquals("ZZB-7003", shadowOf(capture).getResultIntent().getStringExtra("codedContent"));
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        assertFalse(main.isFinishing());
    }

    /** The device grid of each home tab, once loaded: tab 1 green construction, 2 safety, 3 experience. */
    private static BaseQuickAdapter<?, ?> grid(Fragment home, int tab, boolean loaded) {
        // With loaded false, the grid is returned as soon as its fragment has a view, even while
        // it is empty; with loaded true, the wait also needs at least one device. The last
        // matching fragment of a pass is the one used.
        RecyclerView[] grid = new RecyclerView[1];
        waitUntil(() -> {
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                if (f instanceof EquimentListFragment && f.getArguments().getInt("args") == tab && f.getView() != null) {
                    grid[0] = f.getView().findViewById(R.id.eq_reView);
                }
            }
            return grid[0] != null && (!loaded || ((BaseQuickAdapter<?, ?>) grid[0].getAdapter()).getData().size() > 0);
        });
        return (BaseQuickAdapter<?, ?>) grid[0].getAdapter();
    }

    /**
     * Names are joined in adapter order with single spaces; an empty grid gives an empty string.
     */
    private static String deviceNames(BaseQuickAdapter<?, ?> adapter) {
        StringBuilder names = new StringBuilder();
        for (Object d : adapter.getData()) {
            names.append(((NewDevice) d).getDeviceName()).append(' ');
        }
        return names.toString().trim();
    }

    /** Picks a project in the home tab's project popup, as the user does. */
    private static void switchProject(Fragment home, int position) {
        // The latest PopupWindow the application shows is taken as the project list, and its item
        // click picks the row at position.
        home.getView().findViewById(R.id.name).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView projects = popup.getContentView().findViewById(R.id.position_recycle);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) projects.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, projects, position);
    }

    @Test
    public void projectSwitchChangesTheProjectAndTheDeviceList() {
        MainActivity main = openMain("1");
        tab(main, 3);
        Fragment home = tab(main, 0);
        TextView name = home.getView().findViewById(R.id.name);
        // Waits for the current project's name before reading the tab-2 grid for a crane device.
        waitUntil(() -> "滨江花园一期".equals(name.getText().toString()));
        assertTrue(deviceNames(grid(home, 2, true)).contains("塔吊安全监控1号"));

        // Row 1 is project 101. The name changes at once, and both Constant.projectId and the
        // stored preference hold "101".
        switchProject(home, 1);
        assertEquals("城北综合楼", name.getText().toString());
        assertEquals("101", Constant.projectId);
        assertEquals("101", SharedPreferencesUtil.getData(main, "projectId", ""));
        // The grid is taken without waiting for rows; the wait below then expects exactly project
        // 101's single tab-2 device.
        BaseQuickAdapter<?, ?> safety = grid(home, 2, false);
        waitUntil(() -> deviceNames(safety).equals("塔吊安全监控2号"));
        // After the switch, returning to the alarm tab must fetch the alarm count exactly once
        // more and clear Constant.projectChaged.
        int counts = server.calls("/api/devices/devicealarm/count");
        tab(main, 3);
        waitUntil(() -> server.calls("/api/devices/devicealarm/count") == counts + 1);
        assertFalse(Constant.projectChaged);

        // project 101 has no experience device: the grid gives way to adding one
        View add = null;
        // The tab-3 grid's add view must turn visible for a project with no device there. Clicking
        // it opens AddEquipmentActivity.
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f.getArguments().getInt("args") == 3) {
                add = f.getView().findViewById(R.id.add_rel);
            }
        }
        // add is reassigned in the loop, so this effectively final copy is what the lambda reads.
        View empty = add;
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        empty.performClick();
        next(AddEquipmentActivity.class);
    }

    @Test
    public void aProjectListTheServerRefusesIsSaid() {
        // The rule has no network flag, so the server refuses the project list and the refusal
        // toast must follow.
        server.table("failing").add(JsonParser.parseString("{\"path\": \"/account/project/userProject\"}"));
        tab(openMain("1"), 0);
        AccountJobsTest.waitToast("服务器繁忙");
    }

    @Test
    public void eachDeviceTypeOfTheGridOpensItsScreen() {
        // Maps each product id to the screen its grid item must start. Five ids share
        // ActorActivity and are told apart by the "type" extra.
        Map<Integer, Class<?>> screens = new HashMap<>();
        for (int actor : new int[]{10, 11, 13, 14, 15}) {
            screens.put(actor, ActorActivity.class);
        }
        screens.put(12, TowerCraneSafeActivity.class);
        screens.put(16, DidengActivity.class);
        screens.put(17, EnvironmentActivity.class);
        screens.put(18, WisdomPowerActivity.class);
        screens.put(20, MembersActivity.class);
        screens.put(21, ElevatorActivity.class);
        screens.put(22, XieliaoWarnActivity.class);
        screens.put(23, NewPresssensorActivity.class);
        screens.put(24, WisdomWlActivity.class);
        screens.put(25, RainMonitorActivity.class);
        screens.put(26, SeeListActivity.class);
        screens.put(29, FaceEqDetailActivity.class);
        screens.put(30, MoreActorActivity.class);
        screens.put(33, WisdomNewWlActivity.class);

        Fragment home = tab(openMain("1"), 0);
        Set<Integer> opened = new HashSet<>();
        // Clicks every device of the three home grids in turn; each click must start its mapped
        // screen.
        for (int t = 1; t <= 3; t++) {
            BaseQuickAdapter<?, ?> adapter = grid(home, t, true);
            for (int i = 0; i < adapter.getData().size(); i++) {
                NewDevice device = (NewDevice) adapter.getData().get(i);
                adapter.getOnItemClickListener().onItemClick(adapter, new View(home.getContext()), i);
                Intent intent = next(screens.get(device.getProductId()));
                if (screens.get(device.getProductId()) == ActorActivity.class) {
                    assertEquals(device.getProductId(), intent.getIntExtra("type", 0));
                }
                // Type 17 is in both the site and experience grids. EnvironmentActivity must show
                // the experience device only when opened from tab 3.
                if (device.getProductId() == 17) {
                    // the experience tab opens the experience device, the others a site device
                    Activity box = Robolectric.buildActivity(EnvironmentActivity.class, intent).setup().get();
                    String shown = t == 3 ? "体验环境监测" : "东门环境监测";
                    waitUntil(() -> shown.equals(text(box, R.id.handle_btn)));
                }
                opened.add(device.getProductId());
            }
        }
        // The opened set must equal the map's keys: every mapped type appears in some grid, and no
        // other type does.
        assertEquals(screens.keySet(), opened);
        assertEquals("体验环境监测", deviceNames(grid(home, 3, true)));
    }

    @Test
    public void homeOpensAddingADeviceAndTheExperiencePage() {
        Fragment home = tab(openMain("1"), 0);
        // add_eq opens AddEquipmentActivity; xumitv opens InventedActivity, whose do_exit button
        // finishes it.
        home.getView().findViewById(R.id.add_eq).performClick();
        next(AddEquipmentActivity.class);
        home.getView().findViewById(R.id.xumitv).performClick();
        Activity invented = Robolectric.buildActivity(InventedActivity.class, next(InventedActivity.class)).setup().get();
        click(invented, R.id.do_exit);
        assertTrue(invented.isFinishing());
    }

    @Test
    public void siteTilesOpenAsTheProjectsPermissionsAllow() {
        View safe = tab(openMain("1"), 1).getView();
        // User 1 can open each of the four site tiles.
        safe.findViewById(R.id.con1).performClick();
        next(PersonListActivity.class);
        safe.findViewById(R.id.con2).performClick();
        next(RectifyListActivity.class);
        safe.findViewById(R.id.con3).performClick();
        next(ShotGridActivity.class);
        safe.findViewById(R.id.con4).performClick();
        next(PatrolListActivity.class);

        // a grade-2 user gets the rights the current project's functions give
        Constant.safeRectify = Constant.shot = Constant.safePatrol = "";
        // The rights in Constant were just cleared because values from user 1's session persist,
        // so the wait below ends only when user 2's sign-in sets them. Project 100 grants "r,w" on
        // safe-rectify and an empty option on shot, with no patrol entry. User 2 also gets project
        // 101, so the switch below has a second project.
        server.find("projects", "id", "100").add("funs", JsonParser.parseString(
                "[{\"keyCode\":\"safe-rectify\",\"optionKey\":\"r,w\"},{\"keyCode\":\"shot\",\"optionKey\":\"\"}]"));
        server.find("users", "id", "2").getAsJsonArray("projectIds").add(101);
        MainActivity visitor = openMain("2");
        waitUntil(() -> Constant.safeRectify.equals("r,w"));
        safe = tab(visitor, 1).getView();
        // Only the rectify tile opens. The shot tile, with its empty option, and the patrol tile,
        // with no entry, start nothing.
        safe.findViewById(R.id.con2).performClick();
        next(RectifyListActivity.class);
        safe.findViewById(R.id.con3).performClick();
        safe.findViewById(R.id.con4).performClick();
        assertNull(shadowOf(visitor).getNextStartedActivity());

        // the rights follow the project: none in a project that grants nothing, back on return
        Fragment home = tab(visitor, 0);
        switchProject(home, 1);
        safe = tab(visitor, 1).getView();
        safe.findViewById(R.id.con2).performClick();
        // In project 101 the rectify tile only shows a toast; switching back to row 0 restores it.
        assertEquals("您在该项目中没有相关权限", toast());
        assertNull(shadowOf(visitor).getNextStartedActivity());
        switchProject(tab(visitor, 0), 0);
        safe = tab(visitor, 1).getView();
        safe.findViewById(R.id.con2).performClick();
        next(RectifyListActivity.class);
    }
}
