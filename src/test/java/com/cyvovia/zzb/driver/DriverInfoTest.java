/*
 * Exercises the driver profile and check-in screens against the test server's rows. Each test
 * signs in where the screen fetches data, builds the activity with the intent extras it reads, and
 * waits for the asynchronous load to fill a view. It then taps views and checks the toast or the
 * next started intent. Person 9000 and its face terminal FACE9000 tie the tests together, and the
 * history tests drive pulls through the refresh-layout helpers of DriverTestBase instead of touch
 * events.
 */
package com.cyvovia.zzb.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BigImageActivity;
import com.cyvovia.zzb.activity.BigImageNormalActivity;
import com.cyvovia.zzb.activity.DriverHistoryActivity;
import com.cyvovia.zzb.activity.DriverInfoActivity;
import com.cyvovia.zzb.activity.DriverInfoSimpleActivity;
import com.cyvovia.zzb.activity.NewDriverHistoryActivity;
import com.cyvovia.zzb.activity.equipment.FaceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class DriverInfoTest extends DriverTestBase {

    /**
     * Takes a View so it can wrap findViewById results directly; a view that is not a TextView
     * throws ClassCastException and fails the test.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void profileCertificateCheckInPhotoAndCall() {
        signIn("1");
        // Gives the person row only a certificate file name; the power_img check below expects the
        // screen to prefix it with the server's image path.
        row("persons", "employeeId", "9000").addProperty("powerPic", "cert.jpg");
        // checkTime and checkUrl come from the intent, not the server, so the check-in section
        // must show exactly these values.
        Intent intent = new Intent().putExtra("epid", 9000).putExtra("checkTime", "2026-03-11 07:28:00")
                .putExtra("checkUrl", "http://203.0.113.10/image/checkin-9001.jpg");
        DriverInfoActivity activity = Robolectric.buildActivity(DriverInfoActivity.class, intent).setup().get();
        // The profile loads asynchronously, so this wait on the name guards every assertion that
        // follows, whose fields arrive in the same response.
        waitUntil(() -> text(activity.findViewById(R.id.name)).equals("王建国"));
        // Sex and age share one view, separated by a space.
        assertEquals("男 45岁", text(activity.findViewById(R.id.sex)));
        assertEquals("塔吊司机", text(activity.findViewById(R.id.type)));
        assertEquals("110101198001011232", text(activity.findViewById(R.id.id_code)));
        assertEquals("2026-03-11 07:28:00", text(activity.findViewById(R.id.id_time)));

        // The certificate opens in BigImageNormalActivity, while the check-in photo below opens in
        // BigImageActivity.
        activity.findViewById(R.id.power_img).performClick();
        Intent next = nextStarted();
        assertEquals(BigImageNormalActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://203.0.113.10/image/cert.jpg", next.getStringExtra("imgurl"));
        // Building the viewer from the captured intent checks that it accepts these extras; it
        // does not finish as it does on the empty url in the next test.
        assertFalse(Robolectric.buildActivity(BigImageNormalActivity.class, next).setup().get().isFinishing());

        activity.findViewById(R.id.now_img).performClick();
        next = nextStarted();
        assertEquals(BigImageActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(BigImageActivity.class, next).setup().get().isFinishing());

        activity.findViewById(R.id.mobile2).performClick();
        next = nextStarted();
        // ACTION_DIAL, not ACTION_CALL: the dialer only opens with the person's mobile filled in.
        assertEquals(Intent.ACTION_DIAL, next.getAction());
        assertEquals("tel:13900009000", next.getDataString());
    }

    @Test
    public void withoutCertificateOrPhotoTheScreensSaySo() {
        signIn("1");
        // Empty strings stand for no check-in here, and the person row has no powerPic.
        Intent intent = new Intent().putExtra("epid", 9000).putExtra("checkTime", "").putExtra("checkUrl", "");
        DriverInfoActivity activity = Robolectric.buildActivity(DriverInfoActivity.class, intent).setup().get();
        waitUntil(() -> text(activity.findViewById(R.id.name)).equals("王建国"));
        // With no check-in, both rel1 and rel2 are hidden rather than left with empty text.
        assertEquals(View.GONE, activity.findViewById(R.id.rel1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rel2).getVisibility());
        activity.findViewById(R.id.power_img).performClick();
        // Without a certificate file, the tap shows a toast instead of opening the viewer.
        assertEquals("暂无操作证书", ShadowToast.getTextOfLatestToast());
        // BigImageActivity rejects an empty imgurl on its own: it toasts a parameter error and
        // finishes during setup, so isFinishing is already true.
        BigImageActivity big = Robolectric.buildActivity(BigImageActivity.class, new Intent().putExtra("imgurl", "")).setup().get();
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        assertTrue(big.isFinishing());
    }

    @Test
    public void latestCheckInOfADriver() {
        Intent intent = new Intent().putExtra("name", "王建国").putExtra("checkTime", "2026-03-11 07:28:00")
                .putExtra("checkUrl", "http://203.0.113.10/image/checkin-9001.jpg");
        // No signIn and no wait: this screen only shows intent extras, so its views are set as
        // soon as setup returns.
        DriverInfoSimpleActivity activity = Robolectric.buildActivity(DriverInfoSimpleActivity.class, intent).setup().get();
        assertEquals("王建国", text(activity.findViewById(R.id.name)));
        assertEquals("2026-03-11 07:28:00", text(activity.findViewById(R.id.id_time)));
        activity.findViewById(R.id.now_img).performClick();
        // The check-in url is passed on unchanged as imgurl, with no server prefix.
        assertEquals("http://203.0.113.10/image/checkin-9001.jpg", nextStarted().getStringExtra("imgurl"));
    }

    @Test
    public void checkInHistoryNewestFirstWithLoadMore() throws Exception {
        signIn("1");
        NewDriverHistoryActivity activity = Robolectric.buildActivity(NewDriverHistoryActivity.class,
                new Intent().putExtra("deviceId", "FACE9000")).setup().get();
        RecyclerView list = activity.findViewById(R.id.driver_list);
        // FACE9000 has two check-ins, and row 0 holds the later one, so the list is newest first.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("2026-03-11 07:28:00", text(row(list, 0).findViewById(R.id.time)));
        assertEquals("王建国", text(row(list, 0).findViewById(R.id.name)));
        loadMore(activity.findViewById(R.id.refreshLayout));
        // With no further records, load-more shows a no-more toast instead of adding rows.
        assertEquals("暂无更多", ShadowToast.getTextOfLatestToast());

        // the terminal is gone from the server: its answer is no list, and the pull ends
        server.table("devices").remove(row("devices", "deviceNo", "FACE9000"));
        // The refresh now gets no list; the busy wait proves the pull still ends, and the count
        // stays at 2 because the empty answer does not clear the rows.
        refresh(activity.findViewById(R.id.refreshLayout));
        waitUntil(() -> !busy(activity.findViewById(R.id.refreshLayout)));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void recordHistoryOfADevice() {
        signIn("1");
        DriverHistoryActivity activity = Robolectric.buildActivity(DriverHistoryActivity.class,
                new Intent().putExtra("deviceId", "FACE9000")).setup().get();
        RecyclerView list = activity.findViewById(R.id.driver_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("王建国", text(row(list, 0).findViewById(R.id.driver_name)));
        // This history's time view shows only the date, without the clock time.
        assertEquals("2026-03-10", text(row(list, 0).findViewById(R.id.driver_time)));
    }

    @Test
    public void faceRecordsOfCranesOpenTheDriver() {
        signIn("1");
        FaceActivity activity = Robolectric.buildActivity(FaceActivity.class).setup().get();
        // A one-element array lets the lambda store the list it finds; driver_list is looked up on
        // every poll because it can still be null before the face records load.
        RecyclerView[] list = new RecyclerView[1];
        waitUntil(() -> (list[0] = activity.findViewById(R.id.driver_list)) != null && list[0].getAdapter().getItemCount() == 1);
        assertEquals("王建国", text(row(list[0], 0).findViewById(R.id.driver_name)));
        row(list[0], 0).performClick();
        Intent next = nextStarted();
        assertEquals(DriverInfoActivity.class.getName(), next.getComponent().getClassName());
        // Tapping a face record opens the driver profile with the employee id as an int extra, the
        // same extra the first test passes to DriverInfoActivity.
        assertEquals(9000, next.getIntExtra("epid", 0));
    }
}
