/*
 * Tests the steps that connect a device: the first step's confirmation, the second step's number,
 * name and group, and the third step's bind and register. After that come either the success
 * screens for position and remark, or the fail screen's retry. Each screen is built from the
 * intent the previous one started, taken through next, which waits for the intent and checks its
 * target. Results are checked in the stub server's tables and call counts, and in toasts and
 * dialogs. User 1 is signed in before each test, so devices are registered in project 100.
 */
package com.cyvovia.zzb.adddevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.ServerTestBase;
import com.cyvovia.zzb.activity.addequipment.AddEquipmentActivity;
import com.cyvovia.zzb.activity.addequipment.EqConnectFailActivity;
import com.cyvovia.zzb.activity.addequipment.EqConnectFirstActivity;
import com.cyvovia.zzb.activity.addequipment.EqConnectSecondActivity;
import com.cyvovia.zzb.activity.addequipment.EqConnectSuccess2Activity;
import com.cyvovia.zzb.activity.addequipment.EqConnectSuccessActivity;
import com.cyvovia.zzb.activity.addequipment.EqConnectThirdActivity;
import com.cyvovia.zzb.bean.Equipment;
import com.cyvovia.zzb.bean.NewDevice;
import com.cyvovia.zzb.fragment.EquimentListFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Connecting a device: confirm, number and name, bind and register; then its position and remark; or a retry. */
public class EqConnectTest extends ServerTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signInUser() {
        signIn("1");
    }

    /**
     * Returns the intent so it can be passed to the next buildActivity, along with the extras the
     * app put in it.
     */
    private Intent next(Class<? extends Activity> expected) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Third step: after its delay it binds the device and registers it in the project. */
    private void runThirdStep(Intent intent) {
        // idleFor moves the main looper's clock on by a second, which is enough to run the step's
        // delayed start. The server's answers then arrive while the caller's next waits.
        Robolectric.buildActivity(EqConnectThirdActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void fenceDeviceIsConnectedToTheChosenGroupAndRegisteredInTheProject() {
        Intent first = new Intent(app, EqConnectFirstActivity.class).putExtra("ptype", 24).putExtra("isfeel", 0);
        Activity activity = Robolectric.buildActivity(EqConnectFirstActivity.class, first).setup().get();
        // Ticks the confirmation that next requires. The refusal test leaves it unticked and gets
        // a toast instead.
        activity.findViewById(R.id.check_lin).performClick();
        activity.findViewById(R.id.next).performClick();

        // The controller is kept so the second step can later be paused and resumed like a screen
        // that comes back.
        ActivityController<EqConnectSecondActivity> controller =
                Robolectric.buildActivity(EqConnectSecondActivity.class, next(EqConnectSecondActivity.class)).setup();
        Activity second = controller.get();
        TextView group = second.findViewById(R.id.tower_group);
        // The group label fills once the project's groups arrive from the server.
        waitUntil(() -> group.getText().length() > 0);
        // the chosen group stays chosen when the screen comes back (here from adding a group) and reloads the groups
        second.findViewById(R.id.rel3).performClick();
        // rel3 opens the group popup. Its list is laid out so rows exist, and the click goes to
        // the row that is the parent of the matched name's text.
        RecyclerView groups = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.position_recycle);
        groups.measure(0, 0);
        groups.layout(0, 0, 1080, 1920);
        ((View) withText(groups, "2号楼围栏").getParent()).performClick();
        // A group put straight into the server table stands for one added elsewhere. Resuming the
        // screen reloads the groups, which go from 3 to 4.
        JsonObject added = new JsonObject();
        added.addProperty("id", 11003);
        added.addProperty("name", "3号楼围栏");
        added.addProperty("projectId", 100);
        server.table("fenceGroups").add(added);
        controller.pause().resume();
        waitUntil(() -> ((BaseQuickAdapter<?, ?>) groups.getAdapter()).getData().size() == 4);
        // The group chosen before the reload must still be the one shown.
        assertEquals("2号楼围栏", group.getText().toString());
        type(second, R.id.eq_code, "02412001");
        type(second, R.id.eq_name, "北侧围栏");
        second.findViewById(R.id.gonext).performClick();

        runThirdStep(next(EqConnectThirdActivity.class));
        // The success screen receives the Equipment, whose id must match the new server row.
        Equipment equipment = (Equipment) next(EqConnectSuccessActivity.class).getSerializableExtra("equipment");
        assertEquals("北侧围栏", equipment.getDeviceName());
        JsonObject row = server.find("devices", "deviceNo", "02412001");
        assertEquals(equipment.getId(), row.get("id").getAsInt());
        assertEquals(24, row.get("type").getAsInt());
        assertEquals(100, row.get("projectId").getAsInt());
        // The row's fenceGroupId must equal the id of the group chosen by name.
        assertEquals(server.find("fenceGroups", "name", group.getText().toString()).get("id"), row.get("fenceGroupId"));
        // Registration also adds a hardDevices row for project 100.
        assertEquals(100, server.find("hardDevices", "deviceId", "02412001").get("projectId").getAsInt());

        // The home screen's safety-device grid now lists it.
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow adds the fragment at once, so its view exists for the lookup below. The
        // argument 2 selects the grid that the comment above names.
        EquimentListFragment list = new EquimentListFragment();
        Bundle args = new Bundle();
        args.putInt("args", 2);
        list.setArguments(args);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        RecyclerView grid = list.getView().findViewById(R.id.eq_reView);
        // The grid loads from the server, so the test waits until the new device's name shows up
        // in it.
        waitUntil(() -> ((BaseQuickAdapter<NewDevice, ?>) grid.getAdapter()).getData().stream()
                .anyMatch(device -> device.getDeviceName().equals("北侧围栏")));
    }

    @Test
    public void multiWayControllerIsRegisteredWithItsSwitchNames() {
        // Type 30 shows the extra switch fields, which is why morelin is visible.
        Intent intent = new Intent(app, EqConnectSecondActivity.class).putExtra("ptype", 30).putExtra("isfeel", 0);
        Activity second = Robolectric.buildActivity(EqConnectSecondActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, second.findViewById(R.id.morelin).getVisibility());
        type(second, R.id.eq_code, "03012001");
        type(second, R.id.eq_name, "办公区控制器");
        // Only switches 0 and 2 are named, and switch 1, left blank, is stored as an empty string.
        type(second, R.id.etswitch0, "照明");
        type(second, R.id.etswitch2, "水泵");
        second.findViewById(R.id.gonext).performClick();

        runThirdStep(next(EqConnectThirdActivity.class));
        next(EqConnectSuccessActivity.class);
        JsonObject row = server.find("devices", "deviceNo", "03012001");
        assertEquals("照明", row.get("switch0").getAsString());
        assertEquals("", row.get("switch1").getAsString());
        assertEquals("水泵", row.get("switch2").getAsString());
    }

    @Test
    public void incompleteOrUnknownDeviceAndMissingGroupAreRefused() {
        Intent first = new Intent(app, EqConnectFirstActivity.class).putExtra("ptype", 24).putExtra("isfeel", 0);
        Activity activity = Robolectric.buildActivity(EqConnectFirstActivity.class, first).setup().get();
        // Tapping next without ticking the confirmation is refused with a toast.
        activity.findViewById(R.id.next).performClick();
        assertEquals("请先确认上述操作", ShadowToast.getTextOfLatestToast());

        Intent secondIntent = new Intent(app, EqConnectSecondActivity.class).putExtra("ptype", 17).putExtra("isfeel", 0);
        Activity second = Robolectric.buildActivity(EqConnectSecondActivity.class, secondIntent).setup().get();
        type(second, R.id.eq_code, "01712001");
        // A code without a name is refused locally with a toast. Once a name is added, the unknown
        // code is checked against the server and refused in a dialog, which is why the test waits.
        second.findViewById(R.id.gonext).performClick();
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
        type(second, R.id.eq_code, "99999999");
        type(second, R.id.eq_name, "西侧环境");
        second.findViewById(R.id.gonext).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("此设备编号不适用于添加设备，请使用平台二维码，或手动输入",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());

        // A fence device whose project has no group yet goes on with group 0, which the third step refuses.
        Intent third = new Intent(app, EqConnectThirdActivity.class).putExtra("ptype", 24).putExtra("isfeel", 0)
                .putExtra("eq_name", "北侧围栏").putExtra("eq_code", "02412001").putExtra("groupid", 0);
        // Group 0 is refused before any request: the bind path is never called and no device row
        // is made.
        runThirdStep(third);
        assertEquals("参数异常", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.calls("/api/devices/base/bind/02412001"));
        assertNull(server.find("devices", "deviceNo", "02412001"));
    }

    @Test
    public void failedBindingOrRegistrationOffersToConnectAgain() {
        // This code leads to the fail screen.
        Intent unknown = new Intent(app, EqConnectThirdActivity.class).putExtra("ptype", 17).putExtra("isfeel", 0)
                .putExtra("eq_name", "西门环境监测").putExtra("eq_code", "01799999");
        runThirdStep(unknown);
        next(EqConnectFailActivity.class);

        // This code belongs to the seeded device 12000 (see the last test), and it too leads to
        // the fail screen, whose reconnect button goes back to AddEquipmentActivity.
        Intent third = new Intent(app, EqConnectThirdActivity.class).putExtra("ptype", 17).putExtra("isfeel", 0)
                .putExtra("eq_name", "东门环境监测").putExtra("eq_code", "01712002");
        runThirdStep(third);
        Activity fail = Robolectric.buildActivity(EqConnectFailActivity.class, next(EqConnectFailActivity.class)).setup().get();
        fail.findViewById(R.id.tv_reconnect).performClick();
        next(AddEquipmentActivity.class);
    }

    @Test
    public void positionAndRemarkAreSavedThenShownForReview() {
        // Builds the Equipment from the seeded row 12000 with Gson, in the form the success screen
        // gets it.
        Equipment equipment = new Gson().fromJson(server.find("devices", "id", "12000"), Equipment.class);
        Intent intent = new Intent(app, EqConnectSuccessActivity.class).putExtra("equipment", equipment);
        Activity success = Robolectric.buildActivity(EqConnectSuccessActivity.class, intent).setup().get();
        type(success, R.id.eq_position, "二号门岗");
        // An empty remark is saved as the fixed placeholder text that the assertion below expects.
        type(success, R.id.eq_remark, "");
        success.findViewById(R.id.gonext).performClick();

        Intent review = next(EqConnectSuccess2Activity.class);
        // Both fields are checked as soon as the review screen is started, so they are saved
        // before it opens.
        assertEquals("二号门岗", server.find("devices", "id", "12000").get("devicePosition").getAsString());
        assertEquals("无", server.find("devices", "id", "12000").get("deviceRemark").getAsString());
        Activity success2 = Robolectric.buildActivity(EqConnectSuccess2Activity.class, review).setup().get();
        TextView position = success2.findViewById(R.id.eq_position);
        // The review screen loads the position from the server, so the test waits for it.
        waitUntil(() -> position.getText().toString().equals("二号门岗"));
        assertEquals("01712002", ((TextView) success2.findViewById(R.id.eq_code)).getText().toString());
        // Continue leads back to AddEquipmentActivity to add another device.
        success2.findViewById(R.id.gocontinue).performClick();
        next(AddEquipmentActivity.class);
    }
}
