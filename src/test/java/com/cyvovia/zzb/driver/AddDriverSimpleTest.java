/*
 * Exercises the simple driver form for face terminal FACE9000, in add mode (type 1) and edit mode
 * (type 2 with the driver's id card, name and image). open() signs in and replaces the screen
 * field, submit() fills name and id card and taps next, and the server's facePersons table is read
 * back to check what was stored.
 */
package com.cyvovia.zzb.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.face.AddDriverSimpleActivity;
import com.cyvovia.zzb.activity.face.TakePhoto4Activity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AddDriverSimpleTest extends DriverTestBase {

    private AddDriverSimpleActivity screen;

    /**
     * Each call signs in and builds a new form, replacing the previous one in screen.
     */
    private void open(Intent intent) {
        signIn("1");
        screen = Robolectric.buildActivity(AddDriverSimpleActivity.class, intent.putExtra("deviceId", "FACE9000")).setup().get();
    }

    private void submit(String name, String card) {
        ((EditText) screen.findViewById(R.id.person_name)).setText(name);
        ((EditText) screen.findViewById(R.id.person_card)).setText(card);
        screen.findViewById(R.id.gonext).performClick();
    }

    /**
     * The newest driver is the last row; on an empty table get(-1) would throw.
     */
    private JsonObject lastDriver() {
        JsonArray drivers = server.table("facePersons");
        return drivers.get(drivers.size() - 1).getAsJsonObject();
    }

    @Test
    public void aDriverIsAddedWithANewPhoto() {
        open(new Intent().putExtra("type", 1));
        screen.findViewById(R.id.face).performClick();
        // Tapping the face starts the camera for a result; Robolectric records the request instead
        // of running it.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        TakePhoto4Activity camera = Robolectric.buildActivity(TakePhoto4Activity.class, request.intent).setup().get();
        camera.findViewById(R.id.dotest).performClick();
        waitTimed(camera::isFinishing);
        // The camera's result intent is handed back to the form, as the system would once the
        // camera finished.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(camera).getResultIntent());

        submit("孙师傅", "110101198502023450");
        // Waits for the answer dialog with its message; confirming it closes the form.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        assertTrue(screen.isFinishing());
        JsonObject driver = lastDriver();
        assertEquals("孙师傅", driver.get("name").getAsString());
        assertEquals("110101198502023450", driver.get("cardNo").getAsString());
        // The face URL is the upload host plus the one file name the server received.
        assertEquals("http://203.0.113.20/image/" + AddDriverTest.uploaded(), driver.get("faceUrl").getAsString());
    }

    @Test
    public void nameThenPhotoThenIdCardAreChecked() {
        open(new Intent().putExtra("type", 1));
        submit("", "110101198502023450");
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        submit("孙师傅", "110101198502023450");
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
        open(new Intent().putExtra("type", 2).putExtra("idcard", "9000").putExtra("name", "王建国")
                .putExtra("imgUrl", "face-9000.jpg"));
        assertEquals("王建国", ((EditText) screen.findViewById(R.id.person_name)).getText().toString());
        submit("王建国", "110101198502023451");
        assertEquals("身份证号不合法，请检查", ShadowToast.getTextOfLatestToast());
        // Still only the one existing driver, so no rejected submit stored anything.
        assertEquals(1, server.table("facePersons").size());
    }

    @Test
    public void aDriverIsEditedInPlace() {
        // Edit mode with a full image URL keeps that URL when no new photo is taken.
        open(new Intent().putExtra("type", 2).putExtra("idcard", "9000").putExtra("name", "王建国")
                .putExtra("imgUrl", "http://203.0.113.10/image/face-9000.jpg"));
        submit("王建军", "110101198502023450");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null);
        // Still one row: the driver was changed in place, not added.
        assertEquals(1, server.table("facePersons").size());
        JsonObject driver = lastDriver();
        assertEquals("王建军", driver.get("name").getAsString());
        assertEquals("110101198502023450", driver.get("cardNo").getAsString());
        assertEquals("http://203.0.113.10/image/face-9000.jpg", driver.get("faceUrl").getAsString());
        // Built without a type, the form reports a parameter error.
        Robolectric.buildActivity(AddDriverSimpleActivity.class, new Intent().putExtra("deviceId", "FACE9000")).setup();
        assertEquals("参数异常", ShadowToast.getTextOfLatestToast());
    }
}
