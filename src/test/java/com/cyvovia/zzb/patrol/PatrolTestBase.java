package com.cyvovia.zzb.patrol;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvovia.zzb.ServerTestBase;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

/** Signs in with the project cache HomeFragment keeps and camera and storage granted; taps and pulls what the user does. */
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

    /** Copies of a row of the table under new ids, so that the project's list runs past its first page. */
    static void copies(String table, String id, int count) {
        for (int i = 1; i <= count; i++) {
            JsonObject copy = server.find(table, "id", id).deepCopy();
            copy.addProperty("id", Integer.parseInt(id) + 50 + i);
            server.table(table).add(copy);
        }
    }

    /** A load-more made with the phone off the network stops its footer; the next one, online, brings the page it missed. */
    static void pageThatFailedIsAskedForAgain(SmartRefreshLayout layout, RecyclerView list, int all) throws Exception {
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        list.scrollToPosition(rows.getData().size() - 1);
        waitUntil(() -> !list.canScrollVertically(1));
        offline(true);
        pull(layout, 1200, 100);
        View footer = withText(layout, "正在加载...");
        waitUntil(() -> footer.getVisibility() == View.GONE);
        offline(false);
        pull(layout, 1200, 100);
        waitUntil(() -> rows.getData().size() == all);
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
