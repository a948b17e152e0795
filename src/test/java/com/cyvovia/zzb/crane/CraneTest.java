/*
 * Drives the tower crane, elevator and demo monitor screens under Robolectric against the test
 * server inherited from ServerTestBase, changing its rows first where a test needs a different
 * case. Each test signs in where the screen needs a session, builds the activity, then polls with
 * waitUntil until the asynchronous register, live socket and face answers have landed before
 * asserting on view text. Taps are checked through the intents Robolectric records: opens() pops
 * the next started intent and returns its extras. Network loss is simulated with offline(true)
 * after calls in flight are finished, and switched back with offline(false).
 */
package com.cyvovia.zzb.crane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvovia.zzb.R;
import com.cyvovia.zzb.ServerTestBase;
import com.cyvovia.zzb.activity.DriverInfoActivity;
import com.cyvovia.zzb.activity.DriverInfoSimpleActivity;
import com.cyvovia.zzb.activity.DriverManagerActivity;
import com.cyvovia.zzb.activity.NewDriverHistoryActivity;
import com.cyvovia.zzb.activity.WebsocketDemoActivity;
import com.cyvovia.zzb.activity.equipment.ElevatorActivity;
import com.cyvovia.zzb.activity.equipment.EquipmentInfoActivity;
import com.cyvovia.zzb.activity.equipment.EquipmentRecordActivity;
import com.cyvovia.zzb.activity.equipment.MoreSetActivity;
import com.cyvovia.zzb.activity.equipment.PengzhuangActivity;
import com.cyvovia.zzb.activity.equipment.PhotoHistoryActivity;
import com.cyvovia.zzb.activity.equipment.TimeSettingActivity;
import com.cyvovia.zzb.activity.equipment.TowerCraneSafeActivity;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.view.TowerView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.plugins.RxJavaPlugins;

/** Tower crane and elevator monitors: register call, live STOMP values, face terminal, driver and sub-screens. */
public class CraneTest extends ServerTestBase {

    /**
     * Robolectric's application; its shadow keeps a queue of the activities started in the test,
     * and opens() takes one intent from it per call.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Taps the view and hands back the extras of the screen it opened. */
    private Bundle opens(Activity activity, int id, Class<?> screen) {
        activity.findViewById(id).performClick();
        // Takes the oldest start not yet read, so an earlier tap left unread would be matched here
        // instead of this click's screen.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // An intent without extras yields an empty Bundle, so callers' getString and getInt return
        // null or 0 instead of failing on a null bundle.
        return next.getExtras() == null ? new Bundle() : next.getExtras();
    }

    /**
     * Follows the first crane end to end: its readings and driver, the screen and extras behind
     * each row, and the photo capture when it succeeds, is refused and is lost on the network.
     */
    @Test
    public void craneShowsItsLiveValuesDriverAndOpensItsScreens() throws Exception {
        signIn("1");
        Activity crane = Robolectric.buildActivity(TowerCraneSafeActivity.class).setup().get();
        // Waits for both the count and the driver's name, so none of the assertions below run
        // against a screen that is only partly filled.
        waitUntil(() -> text(crane, R.id.today_count).equals("36") && text(crane, R.id.tv_5).equals("王建国"));
        assertEquals("1号塔吊", text(crane, R.id.handle_btn));
        assertEquals("1号塔吊实时监测数据", text(crane, R.id.eq_name));
        assertEquals("塔吊高度 45.0米  塔臂长度 60.0米", text(crane, R.id.info_tv));
        // Nine readings joined with spaces are compared in one assertion, in the order of the
        // calls; it also pins the formatting, two decimals on most values and a degree sign on
        // both angles.
        assertEquals("2 3 5.20 18 1 30.00 126.40° 28.60 0.35°", String.join(" ", text(crane, R.id.warn_count),
                text(crane, R.id.windPower), text(crane, R.id.windSpeed), text(crane, R.id.diaozhong),
                text(crane, R.id.moment), text(crane, R.id.carfudu), text(crane, R.id.huizhuan),
                text(crane, R.id.diaogouheight), text(crane, R.id.qingxie)));
        assertEquals("在线", text(crane, R.id.tv_3));
        TowerView tower = crane.findViewById(R.id.towerView);
        // TowerView's private fields are read by reflection: the angle is 126 while the label
        // shows 126.40°, so the view holds only whole degrees, and the ratio is compared to 0.5
        // within 0.001.
        assertEquals(126, (int) ReflectionHelpers.getField(tower, "angle"));
        assertEquals(0.5, (double) ReflectionHelpers.getField(tower, "ratio"), 0.001);

        Bundle driver = opens(crane, R.id.driver_rel, DriverInfoActivity.class);
        assertEquals(8201, driver.getInt("epid"));
        assertEquals("2026-12-16 07:30:12", driver.getString("checkTime"));
        assertEquals("http://203.0.113.10/image/checkin-8101.jpg", driver.getString("checkUrl"));
        // Robolectric does not launch a started intent by itself, so the driver screen is built
        // from the extras the tap carried.
        Activity info = Robolectric.buildActivity(DriverInfoActivity.class, new Intent().putExtras(driver)).setup().get();
        // The drawable in now_img appears only once the check-in photo has loaded, so the wait
        // covers both the text and the image.
        waitUntil(() -> text(info, R.id.sex).equals("男 46岁")
                && ((ImageView) info.findViewById(R.id.now_img)).getDrawable() != null);
        assertEquals("13900008201", text(info, R.id.mobile2));
        // Face-terminal rows carry the terminal code FS8001, the record row the crane's own device
        // number, and the settings row the numeric eqid 8001.
        assertEquals("FS8001", opens(crane, R.id.time_set, TimeSettingActivity.class).getString("code"));
        assertEquals("FS8001", opens(crane, R.id.history_rel, NewDriverHistoryActivity.class).getString("deviceId"));
        assertEquals("FS8001", opens(crane, R.id.driver_manager, DriverManagerActivity.class).getString("deviceId"));
        assertEquals("FS8001", opens(crane, R.id.photo_history, PhotoHistoryActivity.class).getString("deviceId"));
        assertEquals("10000004", opens(crane, R.id.record_rel, EquipmentRecordActivity.class).getString("deviceId"));
        assertEquals(8001, opens(crane, R.id.more_rel, MoreSetActivity.class).getInt("eqid"));
        // Only the start is checked here; the collision screen is then built without extras and
        // must still load a page whose query holds the signed-in user's token, read back from the
        // server's users table, and project 100.
        opens(crane, R.id.pengzhuangTv, PengzhuangActivity.class);
        WebView page = Robolectric.buildActivity(PengzhuangActivity.class).setup().get().findViewById(R.id.webView);
        assertEquals("http://platform.example:81/androidTower?token=" + server.find("users", "id", "1")
                .get("token").getAsString() + "&projectId=100", shadowOf(page).getLastLoadedUrl());

        crane.findViewById(R.id.take_photo).performClick();
        waitUntil(() -> "拍摄成功,请点击拍摄历史数据查看".equals(ShadowToast.getTextOfLatestToast()));
        // The history for the same terminal should now list exactly the one captured photo.
        Activity photos = Robolectric.buildActivity(PhotoHistoryActivity.class, new Intent().putExtra("deviceId", "FS8001")).setup().get();
        RecyclerView list = photos.findViewById(R.id.photoRecycler);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // RecyclerView creates item views only during layout, so the list is measured at 1080
        // pixels wide with free height and laid out; without this the holder at position 0 would
        // be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        ImageView photo = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.photo);
        // The picture is loaded asynchronously after binding.
        waitUntil(() -> photo.getDrawable() != null);

        // a capture the terminal refuses: its answer shows and the dialog closes
        server.find("devices", "deviceNo", "FS8001").addProperty("onlineStatus", "OFFLINE");
        crane.findViewById(R.id.take_photo).performClick();
        // The progress dialog is taken right after the tap, before the answer can close it.
        Dialog progress = ShadowDialog.getLatestDialog();
        // The server's refusal text for the offline terminal is shown as it comes.
        waitUntil(() -> "设备离线".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
        // a capture lost on the network: the dialog closes and says so
        finishCallsUnderWay();
        offline(true);
        crane.findViewById(R.id.take_photo).performClick();
        Dialog lost = ShadowDialog.getLatestDialog();
        waitUntil(() -> "网络发生异常，请稍后尝试~".equals(ShadowToast.getTextOfLatestToast()));
        // The lost capture's dialog must be closed too, not left showing.
        assertFalse(lost.isShowing());
        offline(false);
    }

    /** How many live messages with this payload the screens have received. */
    private static long received(String payload) {
        // Counts log lines under this tag whose message equals the payload exactly, so a test can
        // wait for the nth arrival of the same payload rather than for any log.
        return ShadowLog.getLogsForTag("TAG11111111").stream().filter(log -> log.msg.equals(payload)).count();
    }

    /**
     * Feeds readings that cannot be parsed, an empty object for the first crane and a bare string
     * for the second crane and the elevator, then checks that no error escapes through RxJava and
     * the screens keep updating.
     */
    @Test
    public void liveValuesThatCannotBeReadLeaveTheScreensRunning() throws Exception {
        // Errors may be reported from a background thread, hence a thread-safe list.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // Errors RxJava cannot deliver go to this global handler instead of being rethrown, so any
        // such crash is collected here and asserted empty below.
        RxJavaPlugins.setErrorHandler(crashes::add);
        server.find("live", "topic", "/topic/bamTower/main/10000004").add("payload", new JsonObject());
        server.find("live", "topic", "/topic/bamTower/main/10000005").addProperty("payload", "oops");
        // The second crane must be online for picking it to open its socket and receive the bad
        // payload.
        server.find("devices", "deviceNo", "10000005").addProperty("onlineStatus", "ONLINE");
        server.find("live", "topic", "/topic/bamElevator/main/20000011").addProperty("payload", "oops");
        signIn("1");
        Activity crane = Robolectric.buildActivity(TowerCraneSafeActivity.class).setup().get();
        // The first crane's empty object is counted once when it arrives.
        waitUntil(() -> received("{}") == 1);
        waitUntil(() -> text(crane, R.id.tv_5).equals("王建国"));
        pick(crane, "2号塔吊");
        waitUntil(() -> received("\"oops\"") == 1);
        Activity elevator = Robolectric.buildActivity(ElevatorActivity.class).setup().get();
        // Count 2 because the second crane's message was already counted once; the elevator's is
        // the second.
        waitUntil(() -> received("\"oops\"") == 2);
        waitUntil(() -> text(elevator, R.id.tv_5).equals("赵德明"));
        // Cleared so later tests get RxJava's default handling.
        RxJavaPlugins.setErrorHandler(null);
        assertEquals(List.of(), crashes);
        // The second crane's height and arm length still show, so its screen went on updating
        // after the unreadable value.
        assertEquals("塔吊高度 52.0米  塔臂长度 55.0米", text(crane, R.id.info_tv));
    }

    /**
     * Picks the second crane and, before its answer arrives, the first again; only the last pick
     * may open a socket.
     */
    @Test
    public void onlyThePickedCranesAnswerConnects() throws Exception {
        // Online so that the second crane's answer, if not dropped, would open a socket of its
        // own.
        server.find("devices", "deviceNo", "10000005").addProperty("onlineStatus", "ONLINE");
        signIn("1");
        Activity crane = Robolectric.buildActivity(TowerCraneSafeActivity.class).setup().get();
        waitUntil(() -> text(crane, R.id.today_count).equals("36"));
        // 2号 picked and, before its answer, 1号 again
        pick(crane, "2号塔吊");
        pick(crane, "1号塔吊");
        finishCallsUnderWay();
        waitUntil(() -> text(crane, R.id.today_count).equals("36"));
        // Gives a late connection 300 ms to appear before the exact count, so a stray socket from
        // the superseded pick is not missed.
        Thread.sleep(300);
        // Two connections: one when the screen opened and one for the re-picked first crane.
        assertEquals(2, server.calls("/endpointPlat/websocket"));
        assertEquals("塔吊高度 45.0米  塔臂长度 60.0米", text(crane, R.id.info_tv));
    }

    /**
     * Devices of types 12 and 21 are moved to project 0, so the signed-in project has none of
     * them; then no face row on either screen, nor the elevator's settings row, may start a
     * screen.
     */
    @Test
    public void withoutDevicesTheirRowsOpenNothing() throws Exception {
        server.table("devices").forEach(row -> {
            int type = row.getAsJsonObject().get("deviceType").getAsInt();
            if (type == 12 || type == 21) {
                row.getAsJsonObject().addProperty("projectId", 0);
            }
        });
        signIn("1");
        Activity elevator = Robolectric.buildActivity(ElevatorActivity.class).setup().get();
        Activity crane = Robolectric.buildActivity(TowerCraneSafeActivity.class).setup().get();
        finishCallsUnderWay();
        for (int row : new int[]{R.id.time_set, R.id.history_rel, R.id.driver_manager, R.id.photo_history, R.id.take_photo}) {
            click(elevator.findViewById(row));
            click(crane.findViewById(row));
        }
        click(elevator.findViewById(R.id.more_rel));
        // Any start from the taps above would still be queued, so one empty read covers all eleven
        // taps (five rows on two screens plus the settings row).
        assertNull(nextStarted());
    }

    /**
     * Check-ins whose id card is blank or not a number: the elevator's driver row then only shows
     * a toast, and the crane's opens the simple driver screen with the name alone.
     */
    @Test
    public void checkinIdCardsThatAreNoDriverNumbersNameTheDriverOnly() throws Exception {
        // A blank id card on one check-in and a non-numeric one on the other.
        server.find("faceCheckins", "id", "8103").addProperty("idcard", "");
        server.find("faceCheckins", "id", "8101").addProperty("idcard", "A12");
        signIn("1");
        Activity elevator = Robolectric.buildActivity(ElevatorActivity.class).setup().get();
        waitUntil(() -> text(elevator, R.id.tv_5).equals("赵德明"));
        click(elevator.findViewById(R.id.driver_rel));
        // The toast says the driver is not on this platform.
        assertEquals("驾驶员信息不存在此平台~", ShadowToast.getTextOfLatestToast());
        Activity crane = Robolectric.buildActivity(TowerCraneSafeActivity.class).setup().get();
        waitUntil(() -> text(crane, R.id.tv_5).equals("王建国"));
        assertEquals("王建国", opens(crane, R.id.driver_rel, DriverInfoSimpleActivity.class).getString("name"));
    }

    /**
     * A pull-to-refresh whose call is rejected for an expired session must still end the refresh.
     */
    @Test
    public void photoHistoryRefreshEndsWhenTheSessionHasExpired() throws Exception {
        signIn("1");
        Activity photos = Robolectric.buildActivity(PhotoHistoryActivity.class, new Intent().putExtra("deviceId", "FS8001")).setup().get();
        // The catch-picture call made on opening finishes while the token is still valid.
        finishCallsUnderWay();
        // The next call carries a token the server does not know.
        Constant.token = "expired";
        View layout = photos.findViewById(R.id.refreshLayout);
        pull(layout, 10, 400);
        // The header's refreshing text shows while the call is pending.
        assertNotNull(withText(layout, "正在刷新..."));
        // The second call is the pull's own.
        waitUntil(() -> server.calls("/api/face/catchpic") == 2);
        finishCallsUnderWay();
        // Once the rejected call returns, the refreshing text is gone.
        assertNull(withText(layout, "正在刷新..."));
    }

    /**
     * Picking the offline second crane shows its own name and driver with a zero count and refuses
     * its photo tap; a third crane whose face unit is unknown hides all its face rows.
     */
    @Test
    public void pickedOfflineCraneShowsItsOwnNameDriverAndRefusesAPhoto() {
        signIn("1");
        Activity crane = Robolectric.buildActivity(TowerCraneSafeActivity.class).setup().get();
        waitUntil(() -> text(crane, R.id.tv_5).equals("王建国") && text(crane, R.id.today_count).equals("36"));
        pick(crane, "2号塔吊");
        waitUntil(() -> text(crane, R.id.tv_5).equals("李志强"));
        // The toast says the device is offline and no details are available.
        assertEquals("设备离线，无法获取具体信息", ShadowToast.getTextOfLatestToast());
        assertEquals("离线", text(crane, R.id.tv_3));
        assertEquals("0", text(crane, R.id.today_count));

        Bundle driver = opens(crane, R.id.driver_rel, DriverInfoSimpleActivity.class);
        assertEquals("李志强", driver.getString("name"));
        assertEquals("2号塔吊", opens(crane, R.id.info_rel, EquipmentInfoActivity.class).getString("eqname"));
        // Counting pictures before the tap lets the assertion below show that the refused tap
        // stored nothing.
        int pictures = server.table("facePics").size();
        crane.findViewById(R.id.take_photo).performClick();
        assertEquals("人脸识别设备离线，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(pictures, server.table("facePics").size());

        // a crane whose face unit the device server doesn't know shows none of the face rows
        pick(crane, "塔吊安全监控1号");
        // Waits on one row going GONE, then checks the rest in one pass.
        waitUntil(() -> crane.findViewById(R.id.time_set).getVisibility() == View.GONE);
        for (int row : new int[]{R.id.driver_manager, R.id.history_rel, R.id.take_photo, R.id.photo_history,
                R.id.face_rel, R.id.driver_rel}) {
            assertEquals(View.GONE, crane.findViewById(row).getVisibility());
        }
    }

    /**
     * The elevator's readings, driver, settings and face rows; its driver manager gets type 2.
     */
    @Test
    public void elevatorShowsItsLiveValuesDriverAndSettings() {
        signIn("1");
        Activity elevator = Robolectric.buildActivity(ElevatorActivity.class).setup().get();
        waitUntil(() -> text(elevator, R.id.current_floor).equals("12") && text(elevator, R.id.tv_5).equals("赵德明"));
        assertEquals("1号施工电梯实时监测数据", text(elevator, R.id.eq_name));
        // Three fields joined in call order, the last one carrying height and cabin side.
        assertEquals("2000 120 电梯高度 100.0米 当前轿厢 左箱", String.join(" ", text(elevator, R.id.weight),
                text(elevator, R.id.xheight), text(elevator, R.id.eqinfotv)));
        assertEquals("860.50 36.2 0.55", String.join(" ", text(elevator, R.id.current_weight),
                text(elevator, R.id.jxheight), text(elevator, R.id.speed)));

        // Elevator rows carry its own ids: driver 8202, device 8005, face terminal FS8005.
        assertEquals(8202, opens(elevator, R.id.driver_rel, DriverInfoActivity.class).getInt("epid"));
        assertEquals(8005, opens(elevator, R.id.more_rel, MoreSetActivity.class).getInt("eqid"));
        assertEquals(2, opens(elevator, R.id.driver_manager, DriverManagerActivity.class).getInt("type"));
        assertEquals("FS8005", opens(elevator, R.id.photo_history, PhotoHistoryActivity.class).getString("deviceId"));
        elevator.findViewById(R.id.take_photo).performClick();
        // The capture is confirmed by the picture row the server stores for FS8005, not by a
        // toast.
        waitUntil(() -> server.find("facePics", "deviceId", "FS8005") != null);
    }

    /**
     * The demo screen runs without sign-in; with the second crane's live values removed, picking
     * it must still switch the title.
     */
    @Test
    public void demoSocketCraneWithoutValuesIsPicked() {
        server.table("live").remove(server.find("live", "topic", "/topic/bamTower/main/10000005"));
        Activity demo = Robolectric.buildActivity(WebsocketDemoActivity.class).setup().get();
        waitUntil(() -> text(demo, R.id.today_count).equals("36"));
        pick(demo, "塔吊#2");
        assertEquals("塔吊#2实时监测数据", text(demo, R.id.eq_name));
    }

    @Test
    public void demoSocketShowsThePickedCranesValues() {
        Activity demo = Robolectric.buildActivity(WebsocketDemoActivity.class).setup().get();
        waitUntil(() -> text(demo, R.id.today_count).equals("36"));
        // The demo screen formats differently from the crane screen: one decimal on wind speed and
        // angles, and diaozhong and moment read 1.85 and 55.5 where that screen shows 18 and 1.
        assertEquals("2 3 5.2 1.85 55.5 30.0 126.4° 28.6 0.35°", String.join(" ", text(demo, R.id.warn_count),
                text(demo, R.id.windPower), text(demo, R.id.windSpeed), text(demo, R.id.diaozhong),
                text(demo, R.id.moment), text(demo, R.id.carfudu), text(demo, R.id.huizhuan),
                text(demo, R.id.diaogouheight), text(demo, R.id.qingxie)));
        pick(demo, "塔吊#2");
        assertEquals("塔吊#2实时监测数据", text(demo, R.id.eq_name));
        // After the pick the count is the second crane's, 12.
        assertEquals("12", text(demo, R.id.today_count));
    }
}
