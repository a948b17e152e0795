/*
 * Turns project employees into drivers of face terminal FACE9000 from the roster screen, and
 * checks the camera screens that take or retake a driver's face. The roster helpers keep the list
 * in the roster field once a first page of 10 rows has loaded, search() fires the keyboard's
 * search action, choose() taps a row and answers its dialog, and shoot() presses capture and
 * returns the message of the dialog that follows. Stored results are read back from the server's
 * facePersons table and its uploads.
 */
package com.cyvovia.zzb.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.AddDriverActivity;
import com.cyvovia.zzb.activity.TakePhoto2Activity;
import com.cyvovia.zzb.activity.TakePhoto3Activity;
import com.cyvovia.zzb.activity.face.TakePhotoActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Iterator;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

public class AddDriverTest extends DriverTestBase {

    /**
     * The list of the roster opened last, used by the waits and by choose().
     */
    private RecyclerView roster;

    /** Opens the project's roster (a first page of 10) and searches it for the name. */
    private AddDriverActivity openRoster(String name) {
        // Waits for exactly one match, so the name must pick out a single employee.
        AddDriverActivity activity = search(openRoster(), name);
        waitUntil(() -> roster.getAdapter().getItemCount() == 1);
        return activity;
    }

    private AddDriverActivity openRoster() {
        signIn("1");
        AddDriverActivity activity = Robolectric.buildActivity(AddDriverActivity.class,
                new Intent().putExtra("deviceId", "FACE9000")).setup().get();
        roster = activity.findViewById(R.id.person_list);
        waitUntil(() -> roster.getAdapter().getItemCount() == 10);
        return activity;
    }

    private AddDriverActivity search(AddDriverActivity activity, String name) {
        EditText search = activity.findViewById(R.id.person_name);
        search.setText(name);
        // The search runs through the editor action, as the keyboard's search key would trigger
        // it.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return activity;
    }

    /** Taps the employee's row and answers the dialog with the button of that text. */
    private void choose(int position, String button) {
        row(roster, position).performClick();
        // clickText returns false when no view shows that text, which fails the assertion.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button));
    }

    /** Shoots with the camera stand-in and waits for the server's answer in the screen's dialog. */
    static String shoot(Activity activity) {
        // The dialog showing before the shot, so the wait can tell the server's answer dialog
        // apart from it.
        Dialog loading = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.dotest).performClick();
        waitTimed(() -> ShadowDialog.getLatestDialog() != loading && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null);
        Dialog answer = ShadowDialog.getLatestDialog();
        String message = ((TextView) answer.findViewById(R.id.dialog_message)).getText().toString();
        answer.findViewById(R.id.dialog_positive).performClick();
        return message;
    }

    static String uploaded() {
        // Exactly one file must have been uploaded; its key is the stored name used in face URLs.
        assertEquals(1, server.uploads.size());
        return server.uploads.keySet().iterator().next();
    }

    @Test
    public void anEmployeeBecomesADriverWithTheirPhoto() {
        // The employee gets a photo so the avatar answer has an image to send.
        row("persons", "employeeId", "9001").addProperty("employeePhoto", "li.jpg");
        openRoster("李建军");
        assertEquals("施工电梯司机", ((TextView) row(roster, 0).findViewById(R.id.person_job)).getText().toString());
        // Using the existing avatar skips the camera.
        choose(0, "使用头像");
        waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject driver = row("facePersons", "idcard", "9001");
        assertEquals("FACE9000", driver.get("deviceId").getAsString());
        assertEquals("李建军", driver.get("name").getAsString());
        assertEquals("110101198502023450", driver.get("cardNo").getAsString());
        assertEquals("http://203.0.113.10/image/li.jpg", driver.get("faceUrl").getAsString());
    }

    @Test
    public void aSearchWithoutMatchEmptiesTheRosterAndEveryPullEnds() throws Exception {
        // Keeps the first 10 people of project 100 and removes the rest, so the first page is the
        // whole roster and a load-more has nothing to add; String.valueOf turns a numeric 100 into
        // "100", and the && lets only project rows advance the count.
        int kept = 0;
        for (Iterator<JsonElement> people = server.table("persons").iterator(); people.hasNext(); ) {
            if ("100".equals(String.valueOf(people.next().getAsJsonObject().get("projectId"))) && ++kept > 10) {
                people.remove();
            }
        }
        AddDriverActivity activity = openRoster();
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        // Load-more ends with the same 10 rows.
        loadMore(refresh);
        waitUntil(() -> !busy(refresh));
        assertEquals(10, roster.getAdapter().getItemCount());
        offline(true);
        // A refresh that fails on the network must end too.
        refresh(refresh);
        waitUntil(() -> !busy(refresh));
        offline(false);
        // A search with no match empties the list.
        search(activity, "无此人");
        waitUntil(() -> roster.getAdapter().getItemCount() == 0);
    }

    @Test
    public void anEmployeeBecomesADriverWithANewPhoto() {
        openRoster("李建军");
        choose(0, "拍照");
        Intent intent = nextStarted();
        // The id card number reaches the camera as the int 9001.
        assertEquals(9001, intent.getIntExtra("idcard", 0));
        TakePhoto2Activity camera = Robolectric.buildActivity(TakePhoto2Activity.class, intent).setup().get();
        assertEquals("添加成功", shoot(camera));
        assertTrue(camera.isFinishing());
        assertEquals("http://203.0.113.20/image/" + uploaded(), row("facePersons", "idcard", "9001").get("faceUrl").getAsString());
    }

    @Test
    public void rosterSearchNeedsANameAndTheCameraNeedsAnIdCardNumber() {
        EditText name = openRoster("赵强").findViewById(R.id.person_name);
        name.setText("");
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

        // The found employee's row leads to the camera, which without an id card number shows a
        // parameter error and finishes.
        choose(0, "拍照");
        TakePhoto2Activity camera = Robolectric.buildActivity(TakePhoto2Activity.class, nextStarted()).setup().get();
        assertEquals("参数异常", ShadowToast.getTextOfLatestToast());
        assertTrue(camera.isFinishing());
    }

    /** The face-taking screens, each for driver 王建国 of terminal FACE9000: a new driver's photo, a retaken one. */
    private static Activity[] cameras() {
        Intent intent = new Intent().putExtra("deviceId", "FACE9000").putExtra("name", "王建国");
        // The copies for the first two screens are made before intent.putExtra("id", 9000) runs,
        // which changes that intent in place, so only the third screen gets the id.
        return new Activity[]{Robolectric.buildActivity(TakePhoto2Activity.class, new Intent(intent).putExtra("idcard", 9000)
                .putExtra("cardNo", "110101198001011232")).setup().get(),
                Robolectric.buildActivity(TakePhoto3Activity.class, new Intent(intent).putExtra("idcard", "9000")).setup().get(),
                Robolectric.buildActivity(TakePhotoActivity.class, intent.putExtra("id", 9000)).setup().get()};
    }

    @Test
    public void anUploadAnsweredWithAnErrorPageEndsInAMessage() throws Exception {
        signIn("1");
        MockWebServer gateway = new MockWebServer();
        gateway.start();
        // A local HTTP server takes the plain-HTTP proxy port, so each upload reaches it and gets
        // the queued answer.
        String port = System.getProperty("http.proxyPort");
        try {
            System.setProperty("http.proxyPort", String.valueOf(gateway.getPort()));
            for (Activity camera : cameras()) {
                // One 502 HTML page is queued per camera, so each shot meets exactly one error
                // answer.
                gateway.enqueue(new MockResponse().setResponseCode(502).setBody("<html><body>502 Bad Gateway</body></html>"));
                camera.findViewById(R.id.dotest).performClick();
                waitTimed(() -> "上传失败".equals(toast()));
                // The loading dialog must be closed after the failure.
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
                // Toasts are reset so the next camera's wait cannot match this one's message.
                ShadowToast.reset();
            }
        } finally {
            // The previous proxy port is restored and the server stopped even when an assertion
            // fails.
            System.setProperty("http.proxyPort", port);
            gateway.shutdown();
        }
    }

    @Test
    public void aDriversFaceIsRetaken() {
        signIn("1");
        Intent intent = new Intent().putExtra("deviceId", "FACE9000").putExtra("idcard", "9000").putExtra("name", "王建国");
        TakePhoto3Activity camera = Robolectric.buildActivity(TakePhoto3Activity.class, intent).setup().get();
        // The retake answers with a changed-successfully message, and the driver row's face URL
        // then points to the new upload.
        assertEquals("修改成功", shoot(camera));
        assertTrue(camera.isFinishing());
        assertEquals("http://203.0.113.10/image/" + uploaded(), row("facePersons", "id", "9000").get("faceUrl").getAsString());
    }
}
