package com.cyvovia.zzb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvovia.zzb.bean.Project;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.LocalPreference;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.cyvovia.zzb.utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.tools.DoubleUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import stubserver.StubServer;

/** Tests run the app against the stub server, started in-process and reached through the proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected static StubServer server;
    private static int port;

    /**
     * Each test starts clean: timers and taps the last test left pending are dropped (RxJava's timers would fire
     * into this test, and ButterKnife ignores taps until a re-enable task that the looper reset dropped), and
     * PictureSelector's last-opened time goes (it ignores an album opened within 600 ms of it, on a clock that each
     * test starts again).
     */
    @Before
    public void pointAppAtStubServer() throws IOException, ReflectiveOperationException {
        Schedulers.shutdown();
        Schedulers.start();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        Field lastOpened = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastOpened.setAccessible(true);
        lastOpened.set(null, 0L);
        if (server == null) {
            server = new StubServer("stubs/server/seed");
            port = server.start(0);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        server.reset();
        Constant.token = "";
        Constant.uid = "";
        Constant.projectId = "";
    }

    /** The app's calls still under way end within their test, so their answers reach no later one. */
    @After
    public void finishCallsUnderWay() throws ReflectiveOperationException {
        OkHttpClient[] clients = clients();
        Dispatcher[] dispatchers = {clients[0].dispatcher(), clients[1].dispatcher()};
        // Quiet for a while: an answer that arrives may start the next call (a list, then its devices' states).
        int[] quiet = {0};
        waitUntil(() -> dispatchers[0].runningCallsCount() + dispatchers[1].runningCallsCount() == 0 ? ++quiet[0] >= 5
                : (quiet[0] = 0) > 0);
    }

    /** The app's two HTTP clients: OkHttpUtil's and OkGo's. */
    private static OkHttpClient[] clients() throws ReflectiveOperationException {
        Field util = OkHttpUtil.class.getDeclaredField("client");
        util.setAccessible(true);
        Field okGo = com.lzy.okgo.request.base.Request.class.getDeclaredField("CLIENT");
        okGo.setAccessible(true);
        return new OkHttpClient[]{(OkHttpClient) util.get(OkHttpUtil.getInstance()), (OkHttpClient) okGo.get(null)};
    }

    /**
     * Cuts the app off the network, or brings it back: the proxy setting then names a port nothing listens on, and
     * the connections already open are dropped. The next test starts online again.
     */
    protected static void offline(boolean off) throws ReflectiveOperationException {
        System.setProperty("http.proxyPort", off ? "1" : String.valueOf(port));
        for (OkHttpClient client : clients()) {
            client.connectionPool().evictAll();
        }
    }

    /** The user drags a finger over the list from one height to another: down at its top refreshes, up at its end loads more. */
    protected static void pull(View layout, int fromY, int toY) {
        long now = SystemClock.uptimeMillis();
        for (int[] event : new int[][]{{MotionEvent.ACTION_DOWN, fromY}, {MotionEvent.ACTION_MOVE, (fromY + toY) / 2},
                {MotionEvent.ACTION_MOVE, toY}, {MotionEvent.ACTION_UP, toY}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, event[0], 100, event[1], 0));
        }
    }

    /** Signs in as signIn does, with the user's projects cached as HomeFragment keeps them, the first current. */
    protected static void signInAtProject(String userId) {
        signIn(userId);
        List<Project> projects = new Gson().fromJson(server.table("projects"), new TypeToken<List<Project>>() {
        }.getType());
        LocalPreference.setAllProjectList(projects);
        LocalPreference.setCurrentProject(projects.get(0));
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity the app asked for, with its intent, as Android would. */
    protected static <T extends Activity> T open(Class<T> type) {
        Intent intent = nextStarted();
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("opened " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A tap, then the main looper runs what it posted (ButterKnife takes the next tap only after that). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Taps the view of the latest dialog that shows this text, or has this id. */
    protected static void tapInDialog(Object textOrId) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(textOrId instanceof Integer ? root.findViewById((Integer) textOrId) : withText(root, (String) textOrId));
    }

    protected static View withText(View view, String text) {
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

    /** Picks a device (or group) by name in the title bar's picker, as the user does. */
    protected static void pick(Activity activity, String name) {
        activity.findViewById(R.id.handle_btn).performClick();
        RecyclerView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.position_recycle);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i), R.id.position_name).equals(name)) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("nothing to pick named " + name);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast (utilcode's ToastUtils shows its text in a view of its own). */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return firstText(toast.getView());
    }

    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String found = firstText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Signs a seeded user in as LoginActivity does: a token the server knows, and the saved session. */
    protected static void signIn(String userId) {
        JsonObject user = server.find("users", "id", userId);
        user.addProperty("token", server.newToken());
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.putBoolean(app, "is_login", true);
        SharedPreferencesUtil.saveData(app, "uid", userId);
        SharedPreferencesUtil.saveData(app, "userGrade", user.get("userType").getAsString());
        SharedPreferencesUtil.saveData(app, "comId", user.get("comId").getAsString());
        SharedPreferencesUtil.saveData(app, "projectId", user.getAsJsonArray("projectIds").get(0).getAsString());
        SharedPreferencesUtil.saveData(app, "token", user.get("token").getAsString());
        SharedPreferencesUtil.saveData(app, "isManager", user.get("isManager").getAsString());
        Constant.token = user.get("token").getAsString();
        Constant.uid = userId;
        Constant.comId = user.get("comId").getAsString();
        Constant.projectId = user.getAsJsonArray("projectIds").get(0).getAsString();
        Constant.grade = user.get("userType").getAsString();
        Constant.isManager = user.get("isManager").getAsString();
    }

    /**
     * Runs the main looper until the condition holds: the server's answers arrive from other threads. The looper's
     * clock moves on with the time waited, so what the app posts with a delay runs as on a phone.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
