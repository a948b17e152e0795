package com.cyvovia.zzb.patrol;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvovia.zzb.ServerTestBase;
import com.cyvovia.zzb.bean.Project;
import com.cyvovia.zzb.utils.LocalPreference;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import butterknife.internal.DebouncingOnClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

/** Signs in with the project cache HomeFragment keeps and camera and storage granted; taps what the user taps. */
abstract class PatrolTestBase extends ServerTestBase {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void signInAtProject() throws ReflectiveOperationException {
        // ButterKnife ignores taps until its re-enable task runs; a task left over when the last test ended is gone.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        signIn("1");
        List<Project> projects = new Gson().fromJson(server.table("projects"), new TypeToken<List<Project>>() {
        }.getType());
        LocalPreference.setAllProjectList(projects);
        LocalPreference.setCurrentProject(projects.get(0));
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Starts the activity the app asked for, with its intent, as Android would. */
    static <T extends Activity> T open(Class<T> type) {
        Intent intent = nextStarted();
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("opened " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A tap, then the main looper runs what it posted (ButterKnife takes the next tap only after that). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast (ToastUtils shows its text in a view of its own). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        TextView text = firstText(toast.getView());
        return text == null ? null : text.getText().toString();
    }

    private static TextView firstText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = firstText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void tapRow(RecyclerView rv, int position) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the view of the latest dialog that shows this text, or has this id. */
    static void tapInDialog(Object textOrId) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View view = textOrId instanceof Integer ? root.findViewById((Integer) textOrId) : withText(root, (String) textOrId);
        click(view);
    }

    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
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
