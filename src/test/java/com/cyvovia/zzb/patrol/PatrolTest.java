/*
 * Drives the patrol screens through Robolectric against the test server: the record list and its
 * paging, code scanning, the new and edit form, and the detail with refresh, edit and delete. Each
 * test signs in at the project and builds an activity. Most then wait for its server data, tap
 * views, and check screen text, the next started intent or the row the server stored. A started
 * screen is taken with nextStarted or open. A picker's answer goes back through receiveResult with
 * the same request intent, so the click must come before the nextStarted that reads it.
 */
package com.cyvovia.zzb.patrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.patrol.PatrolAddActivity;
import com.cyvovia.zzb.activity.patrol.PatrolDetailActivity;
import com.cyvovia.zzb.activity.patrol.PatrolListActivity;
import com.cyvovia.zzb.activity.patrol.point.PointChooseActivity;
import com.cyvovia.zzb.activity.rectify.EmployeeChooseActivity;
import com.cyvovia.zzb.adapter.ImagesPickerAdapter_ForPatrol;
import com.cyvovia.zzb.bean.entity.PatrolEntity;
import com.cyvovia.zzb.bean.response.JobTagResponse;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tamsiree.rxfeature.activity.ActivityScanerCode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class PatrolTest extends PatrolTestBase {

    /**
     * Detail screens take only the record id, as the int extra "id", which is the same extra the
     * list sends when a row is tapped.
     */
    private static Intent detailOf(int id) {
        return new Intent(app(), PatrolDetailActivity.class).putExtra("id", id);
    }

    @Test
    public void listShowsTheProjectsRecordsNewestFirstAndOpensOne() throws Exception {
        signInAtProject();
        PatrolListActivity list = Robolectric.buildActivity(PatrolListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        waitUntil(() -> adapter.getData().size() == 2);
        // The tap also lays the list out, so row 0's view holder exists for the checks below; the
        // detail it starts is read after those checks.
        tapRow(rv, 0);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("塔吊基础有积水", text(row, R.id.pDescTV));
        assertEquals("检查人:周巡检", text(row, R.id.pCheckUserNameTV));
        assertEquals("2026-12-16 10:00:00", text(row, R.id.pTimeTV));
        // Row 0 is record 14102 and row 1 is 14101, so the higher id is listed first.
        assertEquals(14101, ((PatrolEntity) adapter.getItem(1)).id);
        Intent detail = nextStarted();
        assertEquals(PatrolDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(14102, detail.getIntExtra("id", 0));

        click(list.findViewById(R.id.naviAddPatrol));
        assertEquals(PatrolAddActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void recordsAndPointsPagesThatFailedAreAskedForAgain() throws Exception {
        signInAtProject();
        // Nine copies of 14101 get ids 14152 to 14160 (14101 + 50 + i), making eleven records: a
        // first page of ten plus one. The nineteen point copies likewise make 21 points: a page of
        // 20 plus one.
        copies("patrols", "14101", 9);
        copies("patrolPoints", "14011", 19);
        PatrolListActivity list = Robolectric.buildActivity(PatrolListActivity.class).setup().get();
        BaseQuickAdapter<?, ?> records = (BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.rv)).getAdapter();
        waitUntil(() -> records.getData().size() == 10);
        pageThatFailedIsAskedForAgain(list.findViewById(R.id.refreshLayout), list.findViewById(R.id.rv), 11);

        PointChooseActivity chooser = Robolectric.buildActivity(PointChooseActivity.class).setup().get();
        waitUntil(() -> chooser.findViewById(R.id.pointRV) != null
                && ((RecyclerView) chooser.findViewById(R.id.pointRV)).getAdapter().getItemCount() == 20);
        pageThatFailedIsAskedForAgain(chooser.findViewById(R.id.refreshLayout), chooser.findViewById(R.id.pointRV), 21);
    }

    @Test
    public void scanningAPointsCodeStartsARecordForThatPoint() throws Exception {
        signInAtProject();
        PatrolListActivity list = Robolectric.buildActivity(PatrolListActivity.class).setup().get();
        // The scan button opens the scanner, and the code is handed to it as text through its edit
        // field and first button.
        click(list.findViewById(R.id.imgbtn));
        ActivityScanerCode scanner = open(ActivityScanerCode.class);
        ((EditText) scanner.findViewById(android.R.id.edit)).setText("http://example/abc");
        // A URL is not a point id, so the point-error toast shows and nothing is started.
        click(scanner.findViewById(android.R.id.button1));
        waitUntil(() -> "巡检点异常".equals(toast()));
        assertNull(nextStarted());

        ((EditText) scanner.findViewById(android.R.id.edit)).setText("14011");
        // A bare point id finishes the scanner and opens the add form, which then loads that
        // point's name and frequency.
        click(scanner.findViewById(android.R.id.button1));
        assertTrue(scanner.isFinishing());
        PatrolAddActivity add = open(PatrolAddActivity.class);
        waitUntil(() -> "1号楼脚手架".equals(text(add, R.id.pointTV)));
        assertEquals("2次/天", text(add, R.id.pointFreqTV));
    }

    @Test
    public void newRecordSendsThePickedPointTimePeopleTextAndPhoto() throws Exception {
        signInAtProject();
        PatrolAddActivity add = Robolectric.buildActivity(PatrolAddActivity.class).setup().get();
        // The project name comes from the project cache that signInAtProject fills.
        assertEquals("滨江花园一期", text(add, R.id.projectNameTV));

        click(add.findViewById(R.id.pointTV));
        Intent pickPoint = nextStarted();
        // The chooser is built from the intent the form started, so its result can be returned
        // under that same request.
        PointChooseActivity chooser = Robolectric.buildActivity(PointChooseActivity.class, pickPoint).setup().get();
        waitUntil(() -> chooser.findViewById(R.id.pointRV) != null
                && ((RecyclerView) chooser.findViewById(R.id.pointRV)).getAdapter().getItemCount() == 2);
        // Row 1 is point 14011, the id the stored record must carry.
        tapRow(chooser.findViewById(R.id.pointRV), 1);
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        shadowOf(add).receiveResult(pickPoint, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals("1号楼脚手架", text(add, R.id.pointTV));
        assertEquals("2026-12-01  ~  2027-03-31", text(add, R.id.pointTimeTV));

        click(add.findViewById(R.id.pTimeTV));
        // The date and time pickers live in the dialog, not in the activity, so they are found
        // through the dialog's decor view.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(2026, 11, 17);
        ((TimePicker) picker.findViewById(R.id.timePicker)).setHour(9);
        tapInDialog(R.id.submitBtn);
        // DatePicker months count from zero, so month 11 gives December; the minute, 12, is the
        // one the time picker already held.
        assertEquals("2026-12-17 09:12", text(add, R.id.pTimeTV));

        click(add.findViewById(R.id.pCheckUserTV));
        chooseEmployee(add, "14001", "周巡检");
        click(add.findViewById(R.id.pConUserTV));
        chooseEmployee(add, "14002", "吴施工");
        ((EditText) add.findViewById(R.id.pDescET)).setText("外架连墙件齐全");

        // The first image tile opens the source dialog; after the album choice, pickPhoto returns
        // one photo, which the form uploads.
        RecyclerView images = add.findViewById(R.id.imageRV);
        tapRow(images, 0);
        tapInDialog("图库选择");
        pickPhoto();
        waitUntil(() -> ((ImagesPickerAdapter_ForPatrol) images.getAdapter()).getImages().size() == 1);
        // Only one upload happens in this test, so the first uploads key is the stored name that
        // pPhoto must hold.
        String photo = server.uploads.keySet().iterator().next();

        click(add.findViewById(R.id.submitBtn));
        waitUntil(add::isFinishing);
        JsonObject row = server.find("patrols", "id", "14104");
        assertEquals(14011, row.get("pointId").getAsInt());
        assertEquals(100, row.get("projectId").getAsInt());
        assertEquals("14001", row.get("pCheckUser").getAsString());
        assertEquals("14002", row.get("pConUser").getAsString());
        assertEquals("外架连墙件齐全", row.get("pDesc").getAsString());
        assertEquals(photo, row.get("pPhoto").getAsString());
        // The form shows the time without seconds, while the server receives it in ISO form with
        // seconds zero.
        assertEquals("2026-12-17T09:12:00", row.get("pTime").getAsString());
    }

    /**
     * Answers the employee chooser the form just started with RESULT_OK and an employee holding
     * only id and name under the extra "employee", so that screen never runs.
     */
    private static void chooseEmployee(PatrolAddActivity add, String id, String name) {
        Intent choose = nextStarted();
        assertEquals(EmployeeChooseActivity.class.getName(), choose.getComponent().getClassName());
        JobTagResponse.DataEntity employee = new JobTagResponse.DataEntity();
        employee.id = id;
        employee.employeeName = name;
        shadowOf(add).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("employee", employee));
    }

    @Test
    public void formIsCheckedBeforeAnythingIsSent() throws Exception {
        signInAtProject();
        PatrolAddActivity add = Robolectric.buildActivity(PatrolAddActivity.class).setup().get();
        // An empty form stops at its first check, the missing point, before any create call is
        // made.
        click(add.findViewById(R.id.submitBtn));
        waitUntil(() -> "请选择巡检点".equals(toast()));
        assertEquals(0, server.calls("/manage/patrol/create"));
    }

    @Test
    public void detailShowsTheRecordAndPullToRefreshEnds() throws Exception {
        signInAtProject();
        PatrolDetailActivity detail = Robolectric.buildActivity(PatrolDetailActivity.class, detailOf(14101)).setup().get();
        // The checker, builder and point are waited for together since all three come from the
        // detail response.
        waitUntil(() -> "检查员:周巡检".equals(text(detail, R.id.pCheckUserTV))
                && "责任施工员:吴施工".equals(text(detail, R.id.pConUserTV)) && "1号楼脚手架".equals(text(detail, R.id.pointTV)));
        assertEquals("脚手架连墙件缺失两处", text(detail, R.id.pDescTV));
        assertEquals("巡检时间:2026-12-15 09:30:00", text(detail, R.id.pTimeTV));
        RecyclerView photos = detail.findViewById(R.id.rv);
        assertEquals("patrol-14101.jpg", ((BaseQuickAdapter<?, ?>) photos.getAdapter()).getItem(0));

        SmartRefreshLayout refresh = detail.findViewById(R.id.refreshLayout);
        // Counting detail calls before the pull shows that the refresh makes exactly one more
        // request and then hides its refreshing text.
        int before = server.calls("/manage/patrol/detail");
        pull(refresh, 100, 1200);
        View state = withText(refresh, "正在刷新...");
        waitUntil(() -> state.getVisibility() == View.GONE);
        assertEquals(before + 1, server.calls("/manage/patrol/detail"));
    }

    @Test
    public void editingARecordSavesItAndTheDetailShowsIt() throws Exception {
        signInAtProject();
        ActivityController<PatrolDetailActivity> controller =
                Robolectric.buildActivity(PatrolDetailActivity.class, detailOf(14101)).setup();
        PatrolDetailActivity detail = controller.get();
        waitUntil(() -> "检查员:周巡检".equals(text(detail, R.id.pCheckUserTV)));
        click(detail.findViewById(R.id.handle_btn));
        tapInDialog(R.id.editTV);
        // The detail is paused while the form runs and resumed after the save. Resuming must bring
        // the edit onto it, and the final wait passes only once the new description shows.
        controller.pause();
        PatrolAddActivity edit = open(PatrolAddActivity.class);
        assertEquals("修改巡检记录", text(edit, R.id.commTitle));
        waitUntil(() -> "吴施工".equals(text(edit, R.id.pConUserTV)) && "周巡检".equals(text(edit, R.id.pCheckUserTV))
                && "1号楼脚手架".equals(text(edit, R.id.pointTV)));
        assertEquals("脚手架连墙件缺失两处", text(edit, R.id.pDescET));
        ((EditText) edit.findViewById(R.id.pDescET)).setText("连墙件已补齐");
        click(edit.findViewById(R.id.submitBtn));
        waitUntil(edit::isFinishing);

        JsonObject row = server.find("patrols", "id", "14101");
        assertEquals("连墙件已补齐", row.get("pDesc").getAsString());
        // Fields not touched in the form (photo, time and checker) reach the server unchanged.
        assertEquals("patrol-14101.jpg", row.get("pPhoto").getAsString());
        assertEquals("2026-12-15T09:30:00", row.get("pTime").getAsString());
        assertEquals(14001, row.get("pCheckUser").getAsInt());
        controller.resume();
        waitUntil(() -> "连墙件已补齐".equals(text(detail, R.id.pDescTV)));
    }

    @Test
    public void deletingARecordAsksFirstAndARefusalLeavesTheScreenUsable() throws Exception {
        signInAtProject();
        PatrolDetailActivity detail = Robolectric.buildActivity(PatrolDetailActivity.class, detailOf(14102)).setup().get();
        waitUntil(() -> "塔吊基础有积水".equals(text(detail, R.id.pDescTV)));
        click(detail.findViewById(R.id.handle_btn));
        tapInDialog(R.id.deleteTV);
        tapInDialog("确定");
        waitUntil(() -> server.find("patrols", "id", "14102") == null && detail.isFinishing());

        // Deleted elsewhere meanwhile: the server's refusal is shown and the loading dialog goes away.
        PatrolDetailActivity stale = Robolectric.buildActivity(PatrolDetailActivity.class, detailOf(14101)).setup().get();
        waitUntil(() -> "脚手架连墙件缺失两处".equals(text(stale, R.id.pDescTV)));
        // Deleting the row straight from the server table, after this detail has loaded, is what
        // makes the delete below fail.
        server.table("patrols").remove(server.find("patrols", "id", "14101"));
        click(stale.findViewById(R.id.handle_btn));
        tapInDialog(R.id.deleteTV);
        tapInDialog("确定");
        waitUntil(() -> "巡检记录不存在".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(stale.isFinishing());
    }
}
