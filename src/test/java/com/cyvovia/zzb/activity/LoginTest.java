/*
 * Tests the login path against the stub server. WelcomeActivity routes by the saved is_login flag,
 * and LoginActivity checks the typed phone and password, then on success saves the session and
 * starts MainActivity. Each test builds real activities and waits, through waitUntil, for the next
 * started intent. It then checks the stored preferences, the latest toast or the server's call
 * count.
 */
package com.cyvovia.zzb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.cyvovia.zzb.R;
import com.cyvovia.zzb.ServerTestBase;
import com.cyvovia.zzb.utils.SharedPreferencesUtil;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ServerTestBase {

    /**
     * Request path counted by server.calls, so the last test can show that empty fields send
     * nothing.
     */
    private static final String LOGIN = "/account/user/dologin";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a fresh WelcomeActivity and returns the class it starts. waitUntil runs the main
     * looper until an intent appears, so a delayed start is still caught.
     */
    private String welcomeRoutesTo() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null);
        return next[0].getComponent().getClassName();
    }

    @Test
    public void welcomeOpensLoginUntilLoggedInThenMain() {
        assertEquals(LoginActivity.class.getName(), welcomeRoutesTo());
        // The flag alone, with no token saved, is enough to route to main.
        SharedPreferencesUtil.putBoolean(app, "is_login", true);
        assertEquals(MainActivity.class.getName(), welcomeRoutesTo());
    }

    /**
     * Validation runs on the click itself, while an accepted login answers from another thread, so
     * callers that expect a result must wait.
     */
    private void login(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.mobile)).setText(phone);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.do_login).performClick();
    }

    @Test
    public void seededUserLogsInAndOpensMain() {
        login("13800000001", "123456");
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(SharedPreferencesUtil.getBoolean(app, "is_login", false));
        // The seeded user 1 has project 100 first, and the saved token must be the one the server
        // just stored for that user.
        assertEquals("1", SharedPreferencesUtil.getData(app, "uid", ""));
        assertEquals("100", SharedPreferencesUtil.getData(app, "projectId", ""));
        assertEquals(server.find("users", "id", "1").get("token").getAsString(),
                SharedPreferencesUtil.getData(app, "token", ""));
    }

    @Test
    public void anAccountWithoutProjectsLogsInWithNoCurrentProject() {
        // A project id left from an earlier session must be cleared when the account has no
        // projects, so the saved value ends as "".
        SharedPreferencesUtil.saveData(app, "projectId", "101");
        server.find("users", "id", "1").add("projectIds", new JsonArray());
        login("13800000001", "123456");
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("", SharedPreferencesUtil.getData(app, "projectId", ""));
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() {
        login("13800000001", "654321");
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
        assertFalse(SharedPreferencesUtil.getBoolean(app, "is_login", false));
    }

    @Test
    public void emptyPhoneOrPasswordIsCheckedBeforeAnyRequest() {
        // Toasts are read right after each click with no wait, since both checks run at once, and
        // the count of 0 shows neither click reached the server.
        login("", "123456");
        assertEquals("请输入帐号", ShadowToast.getTextOfLatestToast());
        login("13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.calls(LOGIN));
    }
}
