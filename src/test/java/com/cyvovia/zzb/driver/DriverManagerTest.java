/*
 * Tests the driver list of one face terminal: paging by twenty through SmartRefreshLayout
 * load-more, deleting a row, opening the editor, the two ways to add, and reloading on return.
 * open signs in, builds DriverManagerActivity for a device number and keeps its
 * ActivityController. Tests can then pause and resume the screen, as happens on return from
 * another activity. Extra persons are deep copies of row 9000 with new ids, so they stay linked to
 * the same terminal.
 */
package com.cyvovia.zzb.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.AddDriverActivity;
import com.cyvovia.zzb.activity.DriverManagerActivity;
import com.cyvovia.zzb.activity.TakePhoto3Activity;
import com.cyvovia.zzb.activity.face.AddDriverSimpleActivity;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DriverManagerTest extends DriverTestBase {

    /**
     * Set by open; tests call pause().resume() on it to act out coming back from the editor or the
     * add screen.
     */
    private ActivityController<DriverManagerActivity> controller;

    private DriverManagerActivity open(String deviceId) {
        signIn("1");
        Intent intent = new Intent().putExtra("deviceId", deviceId);
        controller = Robolectric.buildActivity(DriverManagerActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void listsPagesDeletesAndOpensTheEditor() throws Exception {
        // 44 copies plus row 9000 make 45 persons, so the pages show 20, then 40, then 45 rows.
        for (int i = 1; i <= 44; i++) {
            // deepCopy keeps every other field of row 9000, including whatever ties it to
            // FACE9000's list; only id and name are overwritten.
            JsonObject person = row("facePersons", "id", "9000").deepCopy();
            person.addProperty("id", 9000 + i);
            person.addProperty("name", "司机" + i);
            server.table("facePersons").add(person);
        }
        DriverManagerActivity activity = open("FACE9000");
        RecyclerView list = activity.findViewById(R.id.driver_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        assertEquals("王建国", ((TextView) row(list, 0).findViewById(R.id.p_name)).getText().toString());
        // The time view puts a label before the add time.
        assertEquals("添加时间：2026-03-01 09:00:00", ((TextView) row(list, 0).findViewById(R.id.p_time)).getText().toString());

        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        loadMore(refresh);
        waitUntil(() -> list.getAdapter().getItemCount() == 40);
        loadMore(refresh);
        waitUntil(() -> list.getAdapter().getItemCount() == 45);

        row(list, 0).findViewById(R.id.btnDelete).performClick();
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // 45 rows minus the deleted one leave 44, and row 9000 is gone from the server table as
        // well.
        assertEquals(44, list.getAdapter().getItemCount());
        assertNull(row("facePersons", "id", "9000"));

        row(list, 0).findViewById(R.id.btnUpdate).performClick();
        Intent next = nextStarted();
        assertEquals(TakePhoto3Activity.class.getName(), next.getComponent().getClassName());
        // idcard is "9000" although this row's id is 9001, so it is read from a field the copy
        // kept unchanged, while name comes from the copy.
        assertEquals("9000", next.getStringExtra("idcard"));
        assertEquals("司机1", next.getStringExtra("name"));

        // back from the editor, the list starts again at its first page, and pages on from there
        controller.pause().resume();
        waitUntil(() -> list.getAdapter().getItemCount() == 20 && "司机1".equals(
                ((TextView) row(list, 0).findViewById(R.id.p_name)).getText().toString()));
        loadMore(refresh);
        waitUntil(() -> list.getAdapter().getItemCount() == 40);
    }

    @Test
    public void aFailedPullEndsAndTheNextLoadsTheSamePage() throws Exception {
        // 24 copies plus row 9000 make 25 persons: one full page of 20 and 5 on page two.
        for (int i = 1; i <= 24; i++) {
            JsonObject person = row("facePersons", "id", "9000").deepCopy();
            person.addProperty("id", 9000 + i);
            server.table("facePersons").add(person);
        }
        DriverManagerActivity activity = open("FACE9000");
        RecyclerView list = activity.findViewById(R.id.driver_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        // While offline, load-more fails; the busy wait shows that the failure still stops the
        // spinner.
        offline(true);
        loadMore(refresh);
        waitUntil(() -> !busy(refresh));
        offline(false);
        // The retry asks for page two again, so 20 + 5 = 25; had the failed try advanced the page,
        // this would fetch page three and the list would stay at 20.
        loadMore(refresh);
        waitUntil(() -> !busy(refresh));
        assertEquals(25, list.getAdapter().getItemCount());

        // the terminal is gone from the server: its answer is no list, and the pull ends
        server.table("devices").remove(row("devices", "deviceNo", "FACE9000"));
        // With the device gone, the refresh gets no list; it still ends, and the 25 rows stay.
        refresh(refresh);
        waitUntil(() -> !busy(refresh));
        assertEquals(25, list.getAdapter().getItemCount());
    }

    @Test
    public void addOffersDirectEntryOrTheRosterAndTheListReloadsOnReturn() {
        DriverManagerActivity activity = open("FACE9000");
        activity.findViewById(R.id.handle_btn).performClick();
        // handle_btn opens a dialog with two choices, and clickText finds each one by its label in
        // the dialog's view tree.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "直接添加"));
        Intent next = nextStarted();
        assertEquals(AddDriverSimpleActivity.class.getName(), next.getComponent().getClassName());
        // Direct entry passes type 1, while the roster choice below passes the device number
        // instead.
        assertEquals(1, next.getIntExtra("type", 0));
        activity.findViewById(R.id.handle_btn).performClick();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "实名制选择"));
        next = nextStarted();
        assertEquals(AddDriverActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("FACE9000", next.getStringExtra("deviceId"));

        // back from adding, the list shows the new driver without a pull
        RecyclerView list = activity.findViewById(R.id.driver_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        JsonObject added = row("facePersons", "id", "9000").deepCopy();
        added.addProperty("id", 9100);
        server.table("facePersons").add(added);
        // Resuming after the server gains row 9100 reloads the list to 2 rows without any pull.
        controller.pause().resume();
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aTerminalWithoutDriversSaysSo() {
        open("FACE9001");
        // FACE9001 has no persons, so the empty answer shows a toast that there is no driver
        // information.
        waitUntil(() -> "暂无驾驶员信息".equals(ShadowToast.getTextOfLatestToast()));
    }
}
