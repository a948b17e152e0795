/*
 * Checks the worker screens: search in PersonListActivity, details in PersonInfo2Activity, and the
 * face-photo page PersonInfoActivity with its retake and delete actions. open signs in, starts
 * PersonInfoActivity for person 9000 with the name as an extra, and waits for the load. The photo
 * tests then read the person's employeePhoto on the server. Constant.domodify and
 * Constant.isManager are static flags the screens set or read, so the tests assign them before
 * acting.
 */
package com.cyvovia.zzb.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.face.PersonInfo2Activity;
import com.cyvovia.zzb.activity.face.PersonInfoActivity;
import com.cyvovia.zzb.activity.face.PersonListActivity;
import com.cyvovia.zzb.activity.face.TakePhotoActivity;
import com.cyvovia.zzb.utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PersonInfoTest extends DriverTestBase {

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private PersonInfoActivity open() {
        signIn("1");
        Intent intent = new Intent().putExtra("id", 9000).putExtra("name", "王建国");
        PersonInfoActivity activity = Robolectric.buildActivity(PersonInfoActivity.class, intent).setup().get();
        waitUntil(() -> text(activity.findViewById(R.id.name)).equals("王建国"));
        return activity;
    }

    @Test
    public void aWorkerIsFoundAndShown() {
        signIn("1");
        PersonListActivity list = Robolectric.buildActivity(PersonListActivity.class).setup().get();
        RecyclerView people = list.findViewById(R.id.people_rv);
        // The unfiltered list shows ten workers, and searching by one name narrows it to a single
        // row.
        waitUntil(() -> people.getAdapter().getItemCount() == 10);
        ((EditText) list.findViewById(R.id.person_name)).setText("赵强");
        list.findViewById(R.id.dosearch).performClick();
        waitUntil(() -> people.getAdapter().getItemCount() == 1);
        row(people, 0).performClick();
        Intent next = nextStarted();
        assertEquals(PersonInfo2Activity.class.getName(), next.getComponent().getClassName());
        // Building the detail from the captured intent checks that the intent carries what the
        // detail needs to load that worker.
        PersonInfo2Activity info = Robolectric.buildActivity(PersonInfo2Activity.class, next).setup().get();
        waitUntil(() -> text(info.findViewById(R.id.name)).equals("赵强"));
        assertEquals("杂工", text(info.findViewById(R.id.job)));
        assertEquals("13900009002", text(info.findViewById(R.id.mobile)));

        PersonInfoActivity activity = open();
        assertEquals("塔吊司机", text(activity.findViewById(R.id.job)));
        assertEquals("男", text(activity.findViewById(R.id.sex)));
    }

    @Test
    public void aManagerRetakesTheFacePhoto() {
        open().findViewById(R.id.retake).performClick();
        Intent next = nextStarted();
        assertEquals(TakePhotoActivity.class.getName(), next.getComponent().getClassName());
        TakePhotoActivity camera = Robolectric.buildActivity(TakePhotoActivity.class, next).setup().get();
        // shoot and uploaded come from AddDriverTest; the camera confirms the photo update with a
        // toast and then finishes itself.
        assertEquals("照片已更新", AddDriverTest.shoot(camera));
        assertTrue(camera.isFinishing());
        // The person's employeePhoto becomes the value AddDriverTest.uploaded() returns.
        assertEquals(AddDriverTest.uploaded(), row("persons", "employeeId", "9000").get("employeePhoto").getAsString());
    }

    @Test
    public void aManagerDeletesTheFacePhoto() {
        row("persons", "employeeId", "9000").addProperty("employeePhoto", "old.jpg");
        // Reset first, so the wait below passes only once the delete sets the flag, which marks
        // the delete as done.
        Constant.domodify = false;
        open().findViewById(R.id.deleteimg).performClick();
        waitUntil(() -> Constant.domodify);
        // Deleting stores an empty string in employeePhoto rather than removing the field.
        assertEquals("", row("persons", "employeeId", "9000").get("employeePhoto").getAsString());
    }

    @Test
    public void onlyManagersChangeThePhoto() {
        PersonInfoActivity activity = open();
        // Set after open, so this shows that the permission check runs at the tap.
        Constant.isManager = "0";
        activity.findViewById(R.id.retake).performClick();
        assertEquals("权限不足，请使用安全管理员帐号操作", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.deleteimg).performClick();
        // For a non-manager, delete starts nothing and sends no delete request.
        assertNull(nextStarted());
        assertEquals(0, server.calls("/manage/facerecord/deleteFaceImage"));
    }
}
