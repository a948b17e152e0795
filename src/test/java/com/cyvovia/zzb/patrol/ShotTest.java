/*
 * Drives the snapshot screens through Robolectric against the test server: the grid and its
 * paging, quick capture into the add form, the form's checks, the detail with edit and delete, and
 * the rights that gate edit and delete. Detail tests reach the detail by tapping a row of a
 * freshly built grid and opening the screen it started. Saves are checked against the row the
 * server then holds.
 */
package com.cyvovia.zzb.patrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.shot.ShotAddActivity;
import com.cyvovia.zzb.activity.shot.ShotDetailActivity;
import com.cyvovia.zzb.activity.shot.ShotEditActivity;
import com.cyvovia.zzb.activity.shot.ShotGridActivity;
import com.cyvovia.zzb.adapter.ImagesPickerAdapter_ForShot;
import com.cyvovia.zzb.bean.entity.ShotListEntity;
import com.cyvovia.zzb.bean.entity.UploadFileTempEntity;
import com.cyvovia.zzb.utils.Constant;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;


public class ShotTest extends PatrolTestBase {

    /**
     * Builds the grid and waits until it holds two snapshots, so callers can tap rows straight
     * away.
     */
    private static ShotGridActivity grid() {
        ShotGridActivity grid = Robolectric.buildActivity(ShotGridActivity.class).setup().get();
        waitUntil(() -> ((RecyclerView) grid.findViewById(R.id.rv)).getAdapter().getItemCount() == 2);
        return grid;
    }

    /**
     * Taps a row in a new grid and opens the detail it started; row 0 is snapshot 14202 and row 1
     * is 14201.
     */
    private static ShotDetailActivity detailFromGrid(int row) {
        tapRow(grid().findViewById(R.id.rv), row);
        return open(ShotDetailActivity.class);
    }

    @Test
    public void gridShowsTheProjectsSnapshotsAndOpensThem() throws Exception {
        signInAtProject();
        ShotGridActivity grid = grid();
        RecyclerView rv = grid.findViewById(R.id.rv);
        tapRow(rv, 0);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("电箱未上锁", text(row, R.id.sTitle));
        assertEquals("经纬度:30.28,120.16", text(row, R.id.latlng));
        assertEquals("电话:13800014002", text(row, R.id.sPhonenumber));
        // Row 0's status is shown by status1 being visible and status0 hidden.
        assertEquals(View.VISIBLE, row.findViewById(R.id.status1).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.status0).getVisibility());
        // The grid hands the detail the whole entity as the serializable extra "ShotListEntity",
        // not just an id.
        ShotListEntity opened = (ShotListEntity) nextStarted().getSerializableExtra("ShotListEntity");
        assertEquals(14202, opened.id);

        click(grid.findViewById(R.id.naviAddShot));
        assertEquals(ShotAddActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aPageThatFailedIsAskedForAgain() throws Exception {
        signInAtProject();
        // Nine copies of 14201 get ids 14252 to 14260, giving eleven snapshots: a first page of
        // ten and one for load-more.
        copies("shots", "14201", 9);
        ShotGridActivity grid = Robolectric.buildActivity(ShotGridActivity.class).setup().get();
        BaseQuickAdapter<?, ?> shots = (BaseQuickAdapter<?, ?>) ((RecyclerView) grid.findViewById(R.id.rv)).getAdapter();
        waitUntil(() -> shots.getData().size() == 10);
        pageThatFailedIsAskedForAgain(grid.findViewById(R.id.refreshLayout), grid.findViewById(R.id.rv), 11);
    }

    @Test
    public void quickCapturedPhotoStartsASnapshotThatIsSentWithTextAndLocation() throws Exception {
        signInAtProject();
        // Location rights are granted on top of the base class's camera and storage rights, so the
        // add form can take a fix.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The quick-capture button goes straight to the photo picker, and its result opens the add
        // form with the photo being uploaded.
        click(grid().findViewById(R.id.imgbtn));
        pickPhoto();
        ShotAddActivity add = open(ShotAddActivity.class);
        assertEquals("滨江花园一期", text(add, R.id.projectNameTV));
        waitUntil(() -> ((ImagesPickerAdapter_ForShot) ((RecyclerView) add.findViewById(R.id.imageRV)).getAdapter())
                .getImages().size() == 1);
        String photo = server.uploads.keySet().iterator().next();

        ((EditText) add.findViewById(R.id.titleET)).setText("脚手板未满铺");
        // The counter shows the title's length over its limit: six characters typed, limit 20.
        assertEquals("6/20", text(add, R.id.titleTextCountInfo));
        ((EditText) add.findViewById(R.id.mobileET)).setText("13800014001");
        ((EditText) add.findViewById(R.id.sCheckContent)).setText("三层作业面脚手板缺两块");
        // the phone's fix, as the location setting gives it
        waitUntil(() -> "120.15".equals(text(add, R.id.longitudeTV)));
        click(add.findViewById(R.id.submitBtn));
        waitUntil(add::isFinishing);

        JsonObject row = server.find("shots", "id", "14204");
        assertEquals("脚手板未满铺", row.get("sTitle").getAsString());
        assertEquals("三层作业面脚手板缺两块", row.get("sCheckcontent").getAsString());
        assertEquals("13800014001", row.get("sPhonenumber").getAsString());
        assertEquals(30.27, row.get("sLatitude").getAsDouble(), 0);
        assertEquals(120.15, row.get("sLongitude").getAsDouble(), 0);
        assertEquals(100, row.get("projectId").getAsInt());
        // sFile holds a JSON array of type and url pairs, here one pair with type 0 and the
        // uploaded name.
        assertEquals("[{\"type\":0,\"url\":\"" + photo + "\"}]", row.get("sFile").getAsString());
    }

    @Test
    public void snapshotFormIsCheckedBeforeAnythingIsSent() throws Exception {
        signInAtProject();
        // a phone without a fix reports 0, 0
        System.setProperty("location.latitude", "0");
        System.setProperty("location.longitude", "0");
        // The properties need to be set only while the activity is built; finally clears them so
        // later tests get the default fix.
        ShotAddActivity add;
        try {
            add = Robolectric.buildActivity(ShotAddActivity.class).setup().get();
        } finally {
            System.clearProperty("location.latitude");
            System.clearProperty("location.longitude");
        }
        // The checks run in order: a missing title is reported first, and only once a title is
        // typed does the 0, 0 position fail.
        click(add.findViewById(R.id.submitBtn));
        assertEquals("请填写随手拍标题", toast());
        ((EditText) add.findViewById(R.id.titleET)).setText("脚手板未满铺");
        click(add.findViewById(R.id.submitBtn));
        assertEquals("暂未定位到经纬度", toast());
        assertEquals(0, server.calls("/manage/shot/create"));
    }

    @Test
    public void detailShowsTheSnapshotAndEditingItUpdatesServerAndDetail() throws Exception {
        signInAtProject();
        ShotDetailActivity detail = detailFromGrid(1);
        assertEquals("基坑临边防护缺失", text(detail, R.id.commTitle));
        assertEquals("基坑东侧约十米未设护栏", text(detail, R.id.sTitle));
        assertEquals("经纬度:30.27,120.15", text(detail, R.id.latlng));
        assertEquals("联系电话:13800014001", text(detail, R.id.sPhonenumber));
        BaseQuickAdapter<?, ?> images = (BaseQuickAdapter<?, ?>) ((RecyclerView) detail.findViewById(R.id.rv)).getAdapter();
        assertEquals("shot-14201.jpg", ((UploadFileTempEntity) images.getItem(0)).url);

        click(detail.findViewById(R.id.handle_btn));
        tapInDialog(R.id.editTV);
        ShotEditActivity edit = open(ShotEditActivity.class);
        assertEquals("修改随手拍", text(edit, R.id.commTitle));
        // The edit form shows the stored time without the T and with the seconds kept.
        assertEquals("2026-12-14 08:20:00", text(edit, R.id.sTimeTV));
        ((EditText) edit.findViewById(R.id.titleET)).setText("基坑东侧临边防护缺失");
        click(edit.findViewById(R.id.submitBtn));
        waitUntil(edit::isFinishing);

        JsonObject row = server.find("shots", "id", "14201");
        assertEquals("基坑东侧临边防护缺失", row.get("sTitle").getAsString());
        // The time and the file list go back unchanged, with the time in ISO form.
        assertEquals("2026-12-14T08:20:00", row.get("sTime").getAsString());
        assertEquals("[{\"type\":0,\"url\":\"shot-14201.jpg\"}]", row.get("sFile").getAsString());
        // The detail header follows the edit without being reopened, because the header shows the
        // title.
        assertEquals("基坑东侧临边防护缺失", text(detail, R.id.commTitle));
        // The detail reloaded with the edit still stops its pull-to-refresh.
        SmartRefreshLayout refresh = detail.findViewById(R.id.refreshLayout);
        pull(refresh, 100, 1200);
        View state = withText(refresh, "正在刷新...");
        // The refreshing text may not be found at all, so a null lookup counts as ended too.
        assertTrue(state == null || state.getVisibility() == View.GONE);

        // Edited again from the same detail: the form opens with the record's time.
        click(detail.findViewById(R.id.handle_btn));
        tapInDialog(R.id.editTV);
        assertEquals("2026-12-14 08:20:00", text(open(ShotEditActivity.class), R.id.sTimeTV));
    }

    @Test
    public void editingTakesTheModifyRightAndDeletingTheDeleteRight() throws Exception {
        signInAtProject();
        ShotDetailActivity detail = detailFromGrid(1);
        // Constant.grade and Constant.shot are static, so setting them here changes what the
        // already open detail allows. With "rd" edit is refused; with "ru" edit opens and delete
        // is refused.
        Constant.grade = "2";
        Constant.shot = "rd";
        click(detail.findViewById(R.id.handle_btn));
        tapInDialog(R.id.editTV);
        assertEquals("没有修改权限", toast());
        // A refused edit starts nothing.
        assertNull(nextStarted());
        Constant.shot = "ru";
        click(detail.findViewById(R.id.handle_btn));
        tapInDialog(R.id.editTV);
        assertEquals(ShotEditActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(detail.findViewById(R.id.handle_btn));
        tapInDialog(R.id.deleteTV);
        assertEquals("没有删除权限", toast());
    }

    @Test
    public void deletingASnapshotAsksFirstThenClosesTheDetail() throws Exception {
        signInAtProject();
        // Row 0 is snapshot 14202, so that is the row that must vanish from the server.
        ShotDetailActivity detail = detailFromGrid(0);
        click(detail.findViewById(R.id.handle_btn));
        tapInDialog(R.id.deleteTV);
        tapInDialog("确定");
        waitUntil(() -> server.find("shots", "id", "14202") == null && detail.isFinishing());
    }
}
