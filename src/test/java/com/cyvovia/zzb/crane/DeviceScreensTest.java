/*
 * Covers a monitored device's information, status record list, settings with edit and unbind, and
 * the site camera list with its video screen, each built from an explicit intent made by device().
 * Tests sign in, build the screen, wait for the server's answer, then check view text or the
 * adapter's data. The record test also drops the network for one page to check the adapter's
 * failure state and its retry.
 */
package com.cyvovia.zzb.crane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.ServerTestBase;
import com.cyvovia.zzb.activity.MainActivity;
import com.cyvovia.zzb.activity.addequipment.EqConnectSuccessActivity;
import com.cyvovia.zzb.activity.equipment.EquipmentInfoActivity;
import com.cyvovia.zzb.activity.equipment.EquipmentRecordActivity;
import com.cyvovia.zzb.activity.equipment.MoreSetActivity;
import com.cyvovia.zzb.activity.equipment.SeeListActivity;
import com.cyvovia.zzb.activity.equipment.TowerSeeActivity;
import com.cyvovia.zzb.bean.EqRecord;
import com.cyvovia.zzb.bean.Equipment;
import com.cyvovia.zzb.bean.TowerSee;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.List;

/** A device's base information, status log and settings, and the site cameras. */
public class DeviceScreensTest extends ServerTestBase {

    /**
     * Builds an explicit intent with device number and display name; eqid is added only when
     * positive, so passing 0 leaves the extra out, which settingsWithoutDeviceIdClose depends on.
     */
    private static Intent device(Class<?> screen, String deviceNo, String name, int eqid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("deviceId", deviceNo).putExtra("eqname", name);
        return eqid > 0 ? intent.putExtra("eqid", eqid) : intent;
    }

    @Test
    public void infoShowsTheDevicesHardware() {
        signIn("1");
        Activity info = Robolectric.buildActivity(EquipmentInfoActivity.class,
                device(EquipmentInfoActivity.class, "10000004", "1号塔吊", 0)).setup().get();
        // A non-empty tv_5 is taken as the sign that the answer has been shown.
        waitUntil(() -> text(info, R.id.tv_5).length() > 0);
        assertEquals("1号塔吊 10000004 V2.1.0 V3.4.2 在线", String.join(" ", text(info, R.id.tv_1),
                text(info, R.id.tv_2), text(info, R.id.tv_3), text(info, R.id.tv_4), text(info, R.id.tv_5)));
    }

    @Test
    public void recordLoadsEachPageOnceNewestFirst() throws Exception {
        signIn("1");
        // Twenty-five changes, one hour apart going back from now: i = 1 is the newest at now
        // minus one hour and is offline because odd i gives offline, i = 25 the oldest;
        // second-level time format keeps all 25 times distinct.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        for (int i = 1; i <= 25; i++) {
            JsonObject change = new JsonObject();
            change.addProperty("deviceId", "20000011");
            change.addProperty("time", format.format(now - i * 3600_000L));
            change.addProperty("status", i % 2 == 0 ? "online" : "offline");
            server.table("statuschanges").add(change);
        }
        Activity record = Robolectric.buildActivity(EquipmentRecordActivity.class,
                device(EquipmentRecordActivity.class, "20000011", "1号施工电梯", 0)).setup().get();
        RecyclerView list = record.findViewById(R.id.eq_reocrdlist);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<EqRecord, ?> adapter = (BaseQuickAdapter<EqRecord, ?>) list.getAdapter();
        // The first page holds 20 rows, leaving 5 for the second.
        waitUntil(() -> adapter.getData().size() == 20);
        // a page lost on the network shows the failure; tapped again, it loads
        finishCallsUnderWay();
        offline(true);
        // Forces a load-more while offline; the failed page must leave the load-more module in its
        // Fail state.
        adapter.getLoadMoreModule().loadMoreToLoading();
        finishCallsUnderWay();
        assertEquals(LoadMoreStatus.Fail, adapter.getLoadMoreModule().getLoadMoreStatus());
        offline(false);
        // Retried with the network back, the second page arrives.
        adapter.getLoadMoreModule().loadMoreToLoading();
        waitUntil(() -> adapter.getData().size() > 20);
        List<EqRecord> rows = adapter.getData();
        // 25 distinct times means both pages arrived in full; the first and 25th rows then pin
        // newest-first order.
        HashSet<String> times = new HashSet<>();
        rows.forEach(r -> times.add(r.getTime()));
        assertEquals(25, times.size());
        assertEquals(format.format(now - 3600_000L), rows.get(0).getTime());
        assertEquals("offline", rows.get(0).getStatus());
        assertEquals(format.format(now - 25 * 3600_000L), rows.get(24).getTime());
    }

    @Test
    public void settingsShowChangedRemarkAndPositionAndUnbindBackToMain() {
        signIn("1");
        // Device 8002 from the server's table becomes the Equipment handed to the editor.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), EqConnectSuccessActivity.class)
                .putExtra("equipment", new Gson().fromJson(server.find("devices", "id", "8002"), Equipment.class));
        Activity editor = Robolectric.buildActivity(EqConnectSuccessActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.eq_position)).setText("3号楼西南角");
        ((EditText) editor.findViewById(R.id.eq_remark)).setText("");
        // Submits the new position and a blank remark.
        editor.findViewById(R.id.gonext).performClick();
        waitUntil(editor::isFinishing);
        Activity other = Robolectric.buildActivity(MoreSetActivity.class,
                device(MoreSetActivity.class, "10000005", "2号塔吊", 8002)).setup().get();
        waitUntil(() -> text(other, R.id.tv_4).equals("3号楼西南角"));
        // A blank remark is shown as the fallback text 无.
        assertEquals("无", text(other, R.id.tv_5));

        Activity settings = Robolectric.buildActivity(MoreSetActivity.class,
                device(MoreSetActivity.class, "10000004", "1号塔吊", 8001)).setup().get();
        waitUntil(() -> text(settings, R.id.tv_5).equals("QTZ80平头塔吊"));
        assertEquals("1号楼北侧", text(settings, R.id.tv_4));
        // Unbinding asks for confirmation; the dialog's positive button confirms it.
        settings.findViewById(R.id.do_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        waitUntil(() -> settings.isFinishing());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertNull(server.find("devices", "id", "8001"));
    }

    @Test
    public void settingsWithoutDeviceIdClose() {
        Activity settings = Robolectric.buildActivity(MoreSetActivity.class,
                device(MoreSetActivity.class, "20000011", "1号施工电梯", 0)).setup().get();
        assertEquals("参数异常", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void pickedCameraOpensItsVideo() {
        signIn("1");
        Activity cameras = Robolectric.buildActivity(SeeListActivity.class).setup().get();
        RecyclerView list = cameras.findViewById(R.id.eq_list);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<TowerSee, ?> adapter = (BaseQuickAdapter<TowerSee, ?>) list.getAdapter();
        waitUntil(() -> adapter.getData().size() == 2);
        assertEquals("东大门", adapter.getData().get(1).getInstall());
        // measure(0, 0) and a 1000 by 1000 layout create the item views, so the second row can be
        // clicked as a child.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(1).performClick();
        Intent next = shadowOf(cameras).getNextStartedActivity();
        assertEquals("rtmp://video.example/live/8302", next.getStringExtra("url"));
        // The video screen built from the same intent shows that stream address.
        Activity video = Robolectric.buildActivity(TowerSeeActivity.class, next).setup().get();
        assertEquals("rtmp://video.example/live/8302", text(video, R.id.see_url));
    }
}
