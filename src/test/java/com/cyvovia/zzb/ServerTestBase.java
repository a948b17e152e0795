package com.cyvovia.zzb;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.SharedPreferencesUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Tests run the app against the stub server, started in-process and reached through the proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected static StubServer server;
    private static int port;

    @Before
    public void pointAppAtStubServer() throws IOException {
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

    /** Runs the main looper until the condition holds: the server's answers arrive from other threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
