package com.cyvovia.zzb.patrol;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvovia.zzb.ServerTestBase;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

/** Signs in with the project cache HomeFragment keeps and camera and storage granted; taps what the user taps. */
abstract class PatrolTestBase extends ServerTestBase {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void signInAtProject() {
        signInAtProject("1");
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static void tapRow(RecyclerView rv, int position) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The picture selector hands the photo the user took or picked to the listener the screen gave it. */
    static File pickPhoto() throws IOException {
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getAbsolutePath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        return photo;
    }
}
