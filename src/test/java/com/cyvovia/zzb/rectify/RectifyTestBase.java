package com.cyvovia.zzb.rectify;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvovia.zzb.ServerTestBase;
import com.cyvovia.zzb.bean.Project;
import com.cyvovia.zzb.utils.LocalPreference;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.Predicate;

/** Signs in with the project cache HomeFragment keeps, and finds what the user taps in dialogs. */
abstract class RectifyTestBase extends ServerTestBase {

    static void signInAt(String userId) {
        signIn(userId);
        List<Project> projects = new Gson().fromJson(server.table("projects"), new TypeToken<List<Project>>() {
        }.getType());
        LocalPreference.setAllProjectList(projects);
        LocalPreference.setCurrentProject(projects.get(0));
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity the app asked for with its intent, as Android would. */
    static <T extends Activity> T open(Class<T> type) {
        Intent intent = nextStarted();
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("opened " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The text of the latest toast; utilcode's ToastUtils puts it in the toast's own view. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView message = toast == null || toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Taps the view of the latest dialog that shows this text, or has this id. */
    static void tapInDialog(Object textOrId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        View view = textOrId instanceof Integer ? root.findViewById((Integer) textOrId)
                : find(root, v -> v instanceof TextView && textOrId.equals(((TextView) v).getText().toString()));
        view.performClick();
    }

    static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
