/*
 * Covers the face terminal detail screen with its terminal picker and snapshot, the captured-photo
 * history, and the authentication-interval settings. openDetail deletes the project's other
 * product-29 devices with ids under 9000, so only the test terminals remain: FACE9000 is chosen
 * first and FACE9001 comes second. The interval tests share the setting field. Each test assigns
 * it before label and enter read it, and enter drives the input dialog that both the change and
 * add buttons open.
 */
package com.cyvovia.zzb.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BigImageActivity;
import com.cyvovia.zzb.activity.DriverManagerActivity;
import com.cyvovia.zzb.activity.NewDriverHistoryActivity;
import com.cyvovia.zzb.activity.equipment.PhotoHistoryActivity;
import com.cyvovia.zzb.activity.equipment.TimeSettingActivity;
import com.cyvovia.zzb.activity.face.FaceEqDetailActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Iterator;

public class FaceTerminalTest extends DriverTestBase {

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /** Opens the detail with this group's terminals as the project's only ones (the first is chosen). */
    private FaceEqDetailActivity openDetail() {
        signIn("1");
        // An explicit Iterator lets rows be removed while the table is being walked, without a
        // ConcurrentModificationException.
        for (Iterator<JsonElement> it = server.table("devices").iterator(); it.hasNext(); ) {
            JsonObject device = it.next().getAsJsonObject();
            // String.valueOf gives the element's JSON text, so only a numeric productId 29
            // matches, since a string "29" would print with quotes; ids of 9000 and above are
            // kept.
            if ("29".equals(String.valueOf(device.get("productId"))) && device.get("id").getAsInt() < 9000) {
                it.remove();
            }
        }
        FaceEqDetailActivity activity = Robolectric.buildActivity(FaceEqDetailActivity.class).setup().get();
        // Waits until the chosen terminal's latest check-in has arrived before any other view is
        // read.
        waitUntil(() -> text(activity.findViewById(R.id.driver_name)).equals("王建国"));
        return activity;
    }

    @Test
    public void detailShowsStateLatestCheckInAndTakesASnapshot() {
        FaceEqDetailActivity activity = openDetail();
        // handle_btn shows the chosen terminal's name and also opens the picker used in the next
        // test.
        assertEquals("1号人脸识别终端", text(activity.findViewById(R.id.handle_btn)));
        assertEquals("在线", text(activity.findViewById(R.id.net_state)));
        assertEquals("2026-03-11 07:28:00", text(activity.findViewById(R.id.tv_3)));
        activity.findViewById(R.id.now_driver).performClick();
        assertEquals("http://203.0.113.10/image/checkin-9001.jpg", nextStarted().getStringExtra("imgurl"));

        activity.findViewById(R.id.take_photo).performClick();
        waitUntil(() -> "拍摄成功".equals(ShadowToast.getTextOfLatestToast()));
        // A snapshot of the online terminal adds one row to facePics, making three.
        assertEquals(3, server.table("facePics").size());

        // These are parallel arrays: the button at index i must start screens[i] with FACE9000,
        // which TimeSettingActivity (i == 1) reads as code and the rest as deviceId.
        int[] views = {R.id.driver_history, R.id.openTimeRel, R.id.manager, R.id.photo_history};
        Class<?>[] screens = {NewDriverHistoryActivity.class, TimeSettingActivity.class, DriverManagerActivity.class,
                PhotoHistoryActivity.class};
        for (int i = 0; i < views.length; i++) {
            activity.findViewById(views[i]).performClick();
            Intent next = nextStarted();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals("FACE9000", next.getStringExtra(i == 1 ? "code" : "deviceId"));
        }
    }

    @Test
    public void anotherTerminalIsPickedAndWhenOfflineTakesNoSnapshot() {
        FaceEqDetailActivity activity = openDetail();
        activity.findViewById(R.id.handle_btn).performClick();
        // The picker is a popup window, not a dialog, so its list is taken from the latest
        // PopupWindow's content view.
        RecyclerView picker = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.position_recycle);
        // Row 1 is FACE9001; choosing it reloads the state, which then shows offline.
        row(picker, 1).performClick();
        waitUntil(() -> text(activity.findViewById(R.id.net_state)).equals("离线"));
        assertEquals("2号人脸识别终端", text(activity.findViewById(R.id.handle_btn)));
        // The check-in entry is hidden for this terminal once its own asynchronous load finishes.
        waitUntil(() -> activity.findViewById(R.id.now_driver).getVisibility() == View.GONE);
        activity.findViewById(R.id.take_photo).performClick();
        assertEquals("人脸识别设备离线，请稍后再试", ShadowToast.getTextOfLatestToast());
        // The offline check runs before any request: the snapshot endpoint for FACE9001 was never
        // called.
        assertEquals(0, server.calls("/api/face/catchpic/assign/FACE9001"));
    }

    @Test
    public void capturedPhotosOpenAndDelete() {
        signIn("1");
        PhotoHistoryActivity activity = Robolectric.buildActivity(PhotoHistoryActivity.class,
                new Intent().putExtra("deviceId", "FACE9000")).setup().get();
        RecyclerView list = activity.findViewById(R.id.photoRecycler);
        // FACE9000 has two captured photos, and row 0 holds the later one.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("2026-03-11 12:00:00", text(row(list, 0).findViewById(R.id.time)));
        row(list, 0).performClick();
        Intent next = nextStarted();
        assertEquals(BigImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://203.0.113.10/image/catch-9001.jpg", next.getStringExtra("imgurl"));

        // A long press only asks for confirmation; the delete runs after the positive button, and
        // the row then leaves both the list and the server table.
        row(list, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(row("facePics", "id", "9001"));
    }

    @Test
    public void aPhotoHistoryNeedsADevice() {
        PhotoHistoryActivity activity = Robolectric.buildActivity(PhotoHistoryActivity.class,
                new Intent().putExtra("deviceId", "0")).setup().get();
        // deviceId "0" counts as no device: the screen toasts a parameter error and finishes
        // during setup.
        assertEquals("参数异常", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /**
     * Shared by label and enter; each interval test assigns it before using either.
     */
    private TimeSettingActivity setting;

    private String label() {
        return text(setting.findViewById(R.id.setting));
    }

    /** Opens the interval dialog with the button and confirms the value typed in it. */
    private void enter(int button, String value) {
        // button is change_time or add_time, and both open the same input dialog, with a value
        // field and a positive button.
        setting.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.setting_value)).setText(value);
        dialog.findViewById(R.id.dialog_positive).performClick();
    }

    @Test
    public void authenticationIntervalIsShownChangedDeletedAndAdded() {
        signIn("1");
        setting = Robolectric.buildActivity(TimeSettingActivity.class, new Intent().putExtra("code", "FACE9000")).setup().get();
        // The stored config for FACE9000 starts at 30 seconds.
        waitUntil(() -> label().equals("认证间隔：30秒"));
        enter(R.id.change_time, "60");
        waitUntil(() -> label().equals("认证间隔：60秒"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The change reaches the server row as well as the label.
        assertEquals(60, row("faceConfigs", "deviceId", "FACE9000").get("openTime").getAsInt());

        // Delete asks for confirmation; afterwards the config row is gone, and the label shows no
        // limit with a no-config note.
        setting.findViewById(R.id.delete_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        waitUntil(() -> label().equals("认证间隔：无期限(暂无配置)"));
        assertNull(row("faceConfigs", "deviceId", "FACE9000"));

        // Adding 0 stores a config that means no limit, so the label drops the no-config note.
        enter(R.id.add_time, "0");
        waitUntil(() -> label().equals("认证间隔：无期限"));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void intervalMustBeWholeSecondsUnderADay() {
        signIn("1");
        setting = Robolectric.buildActivity(TimeSettingActivity.class, new Intent().putExtra("code", "FACE9000")).setup().get();
        waitUntil(() -> label().equals("认证间隔：30秒"));
        // Only whole numbers are accepted, so 1.5 is refused with a toast.
        enter(R.id.change_time, "1.5");
        assertEquals("请输入整数值", ShadowToast.getTextOfLatestToast());
        // 90000 seconds is more than a day (86400), so it is refused.
        enter(R.id.change_time, "90000");
        assertEquals("请输入小于24小时的值！", ShadowToast.getTextOfLatestToast());
        // Adding while a config exists opens a message dialog saying to change or delete it first,
        // instead of the input dialog.
        setting.findViewById(R.id.add_time).performClick();
        assertEquals("已有配置，请修改或者删除之后重新添加",
                text(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)));
        // None of the refused inputs reached the server: the stored value is still 30.
        assertEquals(30, row("faceConfigs", "deviceId", "FACE9000").get("openTime").getAsInt());
    }
}
