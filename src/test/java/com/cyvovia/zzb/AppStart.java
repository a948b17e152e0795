package com.cyvovia.zzb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start (README): the app in its host here, Robolectric, against the stub server. App and the launcher activity
 * start as Android starts them; the run follows where the app routes (welcome, login with the seeded user, main)
 * and saves a PNG of each screen reached under target/screens/. Not a test: surefire runs it only when named.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends ServerTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    private int shots;

    @Test
    public void startApp() throws IOException {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = start(launcher);
        screenshot(activity);
        activity = follow();
        screenshot(activity);
        if (activity instanceof com.cyvovia.zzb.activity.LoginActivity) {
            ((EditText) activity.findViewById(R.id.mobile)).setText(System.getProperty("start.user", "13800000001"));
            ((EditText) activity.findViewById(R.id.password)).setText(System.getProperty("start.password", "123456"));
            activity.findViewById(R.id.do_login).performClick();
            activity = follow();
            long loaded = System.currentTimeMillis() + 3000;
            waitUntil(() -> System.currentTimeMillis() > loaded);
            screenshot(activity);
        }
    }

    /** Waits for the activity that the app starts next and starts it as Android would. */
    private Activity follow() {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return start(next[0]);
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private void screenshot(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
