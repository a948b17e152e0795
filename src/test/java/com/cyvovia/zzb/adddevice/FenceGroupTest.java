/*
 * Drives the fence-group flow against the test server. An empty name is refused with a toast and
 * nothing is started. A named group is created on the server, and the app moves to the upload
 * screen with that group's id. The plan picture the user picks ends up stored under the group's
 * picture URL. The upload screen is built from the exact intent the add screen started, so the
 * group id reaches it through the app and not through the test.
 */
package com.cyvovia.zzb.adddevice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.cyvovia.zzb.R;
import com.cyvovia.zzb.ServerTestBase;
import com.cyvovia.zzb.activity.UploadImageActivity;
import com.cyvovia.zzb.activity.addequipment.AddFencegroupActivity;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

/** Creating a fence group, then uploading its plan image. */
public class FenceGroupTest extends ServerTestBase {

    /**
     * Robolectric's application, whose shadow records each activity start so the test can read the
     * intent the add screen fires.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void newGroupGetsItsPlanImage() throws IOException {
        signIn("1");
        Activity activity = Robolectric.buildActivity(AddFencegroupActivity.class).setup().get();
        activity.findViewById(R.id.gonext).performClick();
        assertEquals("请输入分组名", ShadowToast.getTextOfLatestToast());
        // Nothing is started after the refused tap, so the later poll can only see the navigation
        // caused by the valid submit.
        assertNull(shadowOf(app).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.fc_name)).setText("塔吊区");
        ((EditText) activity.findViewById(R.id.fc_remark)).setText("南侧");
        activity.findViewById(R.id.gonext).performClick();
        // A one-element array lets the lambda store the intent it polls for, since a lambda can
        // only capture effectively final locals.
        Intent[] next = new Intent[1];
        // Creating the group goes through the server, so the test polls until the start request
        // appears instead of reading it once.
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(UploadImageActivity.class.getName(), next[0].getComponent().getClassName());
        JsonObject group = server.find("fenceGroups", "name", "塔吊区");
        // The groupid extra must be the id the server assigned, which ties the later upload to
        // this group.
        assertEquals(group.get("id").getAsInt(), next[0].getIntExtra("groupid", 0));
        assertEquals(100, group.get("projectId").getAsInt());

        Activity upload = Robolectric.buildActivity(UploadImageActivity.class, next[0]).setup().get();
        upload.findViewById(R.id.upload_img).performClick();
        // The album hands back the chosen picture as the picture selector does.
        File plan = File.createTempFile("plan", ".jpg");
        Files.write(plan.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(plan.getPath());
        // Fires the selector's static result listener after the upload_img tap, handing it the
        // three-byte file as if the user had picked it in the album.
        PictureSelectionConfig.listener.onResult(List.of(media));
        upload.findViewById(R.id.upload_btn).performClick();
        waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server keeps uploads keyed by the path it stored in the group's fencePicUrl, so
        // equal bytes show that the file reached this group.
        assertArrayEquals(new byte[]{1, 2, 3}, server.uploads.get(group.get("fencePicUrl").getAsString()));
    }
}
