/*
 * Exercises the device control screens against the test server. The spray and lamp screens show
 * device state only as images. The relay and power controllers list one switchable row per output.
 * Each test signs in, opens a screen, waits for the server's state to show, taps a control and
 * answers the confirm dialog where there is one. It then checks both the screen and the server's
 * actor record. Helpers cover refused commands (an offline device, a device that vanishes before
 * the status reload, an expired token), each of which must close the progress dialog.
 */
package com.cyvovia.zzb.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvovia.zzb.R;
import com.cyvovia.zzb.ServerTestBase;
import com.cyvovia.zzb.activity.LoginActivity;
import com.cyvovia.zzb.activity.equipment.ActorActivity;
import com.cyvovia.zzb.activity.equipment.DidengActivity;
import com.cyvovia.zzb.activity.equipment.MoreActorActivity;
import com.cyvovia.zzb.activity.equipment.PowerManagerActivity;
import com.cyvovia.zzb.bean.ActorBean;
import com.cyvovia.zzb.utils.Constant;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class ControlsTest extends ServerTestBase {

    /**
     * Signs in before each screen and points the given intent at the screen class, so callers only
     * add extras such as the spray type.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        signIn("1");
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static int shown(Activity activity, int id) {
        // Robolectric's shadow remembers which resource a drawable came from, which is how the
        // tests read online and switch states that are shown only as images.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }


    /** Answers the confirm dialog on screen with 确定 and returns the progress dialog that follows. */
    private static Dialog confirm(String message) {
        // The confirm dialog must be the latest one; after the positive click, the latest dialog
        // is the progress dialog the command opens, and callers wait for it to close.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        dialog.findViewById(R.id.dialog_positive).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static int state(String deviceNo, String field) {
        // Reads a field straight from the server's actor record, so assertions check what the
        // command changed on the server and not only on screen.
        return server.find("actors", "deviceNo", deviceNo).get(field).getAsInt();
    }

    @Test
    public void sprayShowsItsStateSwitchesOnAndTurnsAutoControlOn() {
        // Type 10 opens device PL10001, type 11 opens PL10002, and type 0 is refused in the next
        // test.
        ActorActivity screen = open(ActorActivity.class, new Intent().putExtra("type", 10));
        // The online label is the signal that the device detail has loaded, so the text fields are
        // read only after it shows.
        waitUntil(() -> shown(screen, R.id.net_state) == R.drawable.lable_zaixian);
        assertEquals("塔吊喷淋", text(screen, R.id.commTitle));
        assertEquals("1号塔吊喷淋", text(screen, R.id.handle_btn));
        assertEquals("1号塔吊", text(screen, R.id.tv_3));
        assertEquals(R.drawable.btn_close, shown(screen, R.id.switch_btn));

        screen.findViewById(R.id.switch_btn).performClick();
        Dialog progress = confirm("是否打开塔吊喷淋");
        waitUntil(() -> !progress.isShowing() && shown(screen, R.id.switch_btn) == R.drawable.btn_open);
        assertEquals(1, state("PL10001", "switch0"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.auto_state).performClick();
        Dialog progress2 = confirm("是否打开自动控制");
        // Auto control is kept in an alarm linkage record, id 10100 here, not on the actor, so the
        // wait polls that record's enabled flag.
        waitUntil(() -> !progress2.isShowing() && server.find("alarmLinked", "id", "10100").get("enabled").getAsInt() == 1);
    }

    @Test
    public void sprayChecksTypePermissionLinkageRuleAndFailedCommand() {
        // An unknown type ends the screen at once with a parameter-error toast.
        ActorActivity noType = open(ActorActivity.class, new Intent().putExtra("type", 0));
        assertEquals("参数异常", ShadowToast.getTextOfLatestToast());
        assertTrue(noType.isFinishing());

        ActorActivity fog = open(ActorActivity.class, new Intent().putExtra("type", 11));
        // PL10002 starts switched on, so the later tap asks to turn it off.
        waitUntil(() -> shown(fog, R.id.switch_btn) == R.drawable.btn_open);
        // Instead of a confirm, the auto tap here shows a dialog saying automation must first be
        // configured on the back end.
        fog.findViewById(R.id.auto_state).performClick();
        assertEquals("设备需要在后台进行自动化配置，之后才可以启动自动模式",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());

        // With the device marked offline on the server, the off command fails and switch0 must
        // stay at 1.
        server.find("actors", "deviceNo", "PL10002").addProperty("onlineStatus", "OFFLINE");
        fog.findViewById(R.id.switch_btn).performClick();
        Dialog progress = confirm("是否关闭雾炮喷淋");
        waitUntil(() -> !progress.isShowing() && "设备离线，指令发送失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, state("PL10002", "switch0"));

        // Grade 2 with an empty wisdomGreen is an account without control rights, so the tap is
        // refused locally with a toast.
        Constant.grade = "2";
        Constant.wisdomGreen = "";
        fog.findViewById(R.id.switch_btn).performClick();
        assertEquals("此账号没有控制设备权限~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lampShowsItsStateAndSwitchesOn() {
        // The lamp screen needs no extras; it shows device DD10003.
        DidengActivity screen = open(DidengActivity.class, new Intent());
        waitUntil(() -> shown(screen, R.id.net_state) == R.drawable.lable_zaixian);
        assertEquals("北区", text(screen, R.id.tv_3));
        assertEquals(R.drawable.btn_close, shown(screen, R.id.switch_btn));
        screen.findViewById(R.id.switch_btn).performClick();
        confirm("是否打开镝灯");
        waitUntil(() -> shown(screen, R.id.switch_btn) == R.drawable.btn_open);
        assertEquals(1, state("DD10003", "switch0"));

        server.find("actors", "deviceNo", "DD10003").addProperty("onlineStatus", "OFFLINE");
        screen.findViewById(R.id.switch_btn).performClick();
        Dialog progress = confirm("是否关闭镝灯");
        waitUntil(() -> "设备离线，指令发送失败".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog must already be closed by the time the offline toast shows.
        assertTrue(!progress.isShowing());
    }

    @SuppressWarnings("unchecked")
    private static List<ActorBean> rows(Activity screen) {
        // The rows are the adapter's own data list, so the tests see what the screen was given
        // rather than what is drawn.
        return ((BaseQuickAdapter<ActorBean, ?>) ((RecyclerView) screen.findViewById(R.id.actor_recyView)).getAdapter()).getData();
    }

    private static Switch switchOf(Activity screen, int row) {
        RecyclerView grid = screen.findViewById(R.id.actor_recyView);
        // Without a layout pass the list has no view holders and the lookup returns null, so it is
        // measured and laid out on a 1000x2000 area first.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        return grid.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.sswitch);
    }

    private static void tapSwitch(Activity screen, int row) {
        switchOf(screen, row).performClick();
    }

    /** A command the offline device refuses: the progress dialog closes and the row shows the real state again. */
    private static void refused(Activity screen, String deviceNo, int row) {
        server.find("actors", "deviceNo", deviceNo).addProperty("onlineStatus", "OFFLINE");
        // The switch flips when tapped, so after the refusal it must come back to this state.
        boolean on = switchOf(screen, row).isChecked();
        tapSwitch(screen, row);
        // List rows open the progress dialog straight away, with no confirm dialog in between.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(() -> "设备离线，指令发送失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!progress.isShowing());
        waitUntil(() -> switchOf(screen, row).isChecked() == on);
    }

    private static String row(ActorBean bean) {
        // Joins title and status as "title:status", the form the row assertions compare.
        return bean.getTitle() + ":" + bean.getStatus();
    }

    @Test
    public void relayControllerShowsEachSwitchAndSwitchesOne() {
        MoreActorActivity screen = open(MoreActorActivity.class, new Intent());
        waitUntil(() -> rows(screen).size() == 3);
        assertEquals("[东区照明:1, 西区照明:0, 第3路:0]", rows(screen).stream().map(ControlsTest::row).toList().toString());
        // Row index maps to switch field index: row 1 starts off, so the tap turns it on and the
        // server's switch1 becomes 1.
        tapSwitch(screen, 1);
        waitUntil(() -> rows(screen).get(1).getStatus() == 1);
        assertEquals(1, state("KZ10004", "switch1"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        refused(screen, "KZ10004", 2);
    }

    @Test
    public void powerControllerShowsItsOutputsAndSwitchesOneOff() {
        PowerManagerActivity screen = open(PowerManagerActivity.class, new Intent());
        waitUntil(() -> rows(screen).size() == 3);
        // Power outputs are titled by number; rows 0 and 1 start on, so the tap on row 0 turns
        // switch0 off.
        assertEquals("[101:1, 102:1, 103:0]", rows(screen).stream().map(ControlsTest::row).toList().toString());
        tapSwitch(screen, 0);
        waitUntil(() -> rows(screen).get(0).getStatus() == 0);
        assertEquals(0, state("DB10008", "switch0"));
        refused(screen, "DB10008", 1);
    }

    /** A command the device takes, then a status reload the server refuses (the device is gone): the progress dialog closes. */
    private static void reloadRefused(Dialog progress, String deviceNo, String field) {
        // The field turning 1 on the server shows that the command landed before the device is
        // hidden.
        waitUntil(() -> state(deviceNo, field) == 1);
        // Renaming the record's deviceNo makes the server treat the device as missing, so the
        // status reload after the command is refused.
        server.find("actors", "deviceNo", deviceNo).addProperty("deviceNo", "gone");
        waitUntil(() -> !progress.isShowing());
        assertEquals("设备不存在", ShadowToast.getTextOfLatestToast());
        // Renamed back so later steps in the same test find the device again.
        server.find("actors", "deviceNo", "gone").addProperty("deviceNo", deviceNo);
    }

    @Test
    public void refusedStatusReloadOrExpiredSessionClosesTheProgressDialog() {
        DidengActivity lamp = open(DidengActivity.class, new Intent());
        waitUntil(() -> shown(lamp, R.id.net_state) == R.drawable.lable_zaixian);
        lamp.findViewById(R.id.switch_btn).performClick();
        reloadRefused(confirm("是否打开镝灯"), "DD10003", "switch0");
        // Row 2 starts off on both list screens, so each tap turns switch2 on before the reload is
        // refused.
        for (Class<? extends Activity> type : List.of(MoreActorActivity.class, PowerManagerActivity.class)) {
            Activity screen = open(type, new Intent());
            waitUntil(() -> rows(screen).size() == 3);
            String deviceNo = type == MoreActorActivity.class ? "KZ10004" : "DB10008";
            tapSwitch(screen, 2);
            reloadRefused(ShadowDialog.getLatestDialog(), deviceNo, "switch2");
        }

        PowerManagerActivity power = open(PowerManagerActivity.class, new Intent());
        waitUntil(() -> rows(power).size() == 3);
        // Set after the list has loaded, so only the switch command meets the expired session; it
        // must close the dialog, toast and send the user to login.
        Constant.token = "expired";
        tapSwitch(power, 2);
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());
        assertEquals("登录失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void offlineRelayControllerShowsNoSwitches() {
        // Marked offline before the screen opens: the screen toasts and loads no rows, so nothing
        // can be switched.
        server.find("actors", "deviceNo", "KZ10004").addProperty("onlineStatus", "OFFLINE");
        MoreActorActivity screen = open(MoreActorActivity.class, new Intent());
        waitUntil(() -> "设备离线，无法操作".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(screen).size());
    }
}
