/*
 * Robolectric tests of the flows around login against the test server. Each step builds
 * LoginActivity, MainActivity or a screen from the intent the previous screen started, fills
 * fields with type, presses with click, and waits on toasts, dialogs or server rows. next waits
 * until an activity start is queued, takes it off the queue and checks its target, so the starts
 * are consumed in order. passCodeCheck is shared by the forgotten-password and change-password
 * tests: it requests a code, reads it from the server's sms table and expects ResetActivity for
 * user 1.
 */
package com.cyvovia.zzb.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvovia.zzb.R;
import com.cyvovia.zzb.ServerTestBase;
import com.cyvovia.zzb.activity.ChangePswActivity;
import com.cyvovia.zzb.activity.ForgetPswActivity;
import com.cyvovia.zzb.activity.InfoActivity;
import com.cyvovia.zzb.activity.LoginActivity;
import com.cyvovia.zzb.activity.MainActivity;
import com.cyvovia.zzb.activity.NewsDetailActivity;
import com.cyvovia.zzb.activity.XieyiActivity;
import com.cyvovia.zzb.activity.mine.AccountSafeActivity;
import com.cyvovia.zzb.activity.mine.ResetActivity;
import com.cyvovia.zzb.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Entry and account jobs: update check, visitor, agreement, forgotten and changed password, session expiry. */
public class AccountJobsTest extends ServerTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    static Intent next(Class<?> expected) {
        // A lambda cannot assign a local variable, so the intent is kept in a one-slot array. Each
        // poll removes a queued intent, and the first non-null one ends the wait.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void waitToast(String text) {
        // This passes once the latest toast equals the text; an older matching toast is not
        // enough.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Dialog updateDialog() {
        // A dialog that was created but has not been shown, or was already dismissed, does not end
        // the wait.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void updateCheckShowsTheForcedDialogOnlyForANewerVersion() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitUntil(() -> server.calls("/manage/update/update") == 1);
        // No call marks a dialog that never comes, so the test lets half a second of wall-clock
        // time pass after the check's answer before asserting that none was shown.
        long end = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertNull(ShadowDialog.getLatestDialog());

        // Raising the server's version makes the next check report a newer build.
        server.db.getAsJsonObject("latestVersion").addProperty("version", "1.1");
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog dialog = updateDialog();
        assertEquals("新版本发布了，点击更新", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.versionchecklib_version_dialog_cancel).performClick();
        // Cancelling closes the login screen itself, so the dialog leaves no way forward.
        waitUntil(login::isFinishing);

        signIn("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getLatestDialog would still return the login's dialog until the main screen shows its
        // own, so the test waits for a different one.
        waitUntil(() -> ShadowDialog.getLatestDialog() != dialog);
        updateDialog().findViewById(R.id.versionchecklib_version_dialog_cancel).performClick();
        waitUntil(main::isFinishing);
    }

    @Test
    public void visitorLogsInAndSendsTheNeedsForm() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.visitor_lin);
        assertEquals("游客", ((EditText) login.findViewById(R.id.mobile)).getText().toString());
        click(login, R.id.do_login);
        next(InfoActivity.class);

        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        // An empty name is refused locally with a toast, before anything is sent.
        click(info, R.id.do_submit);
        assertEquals("请填写您的姓名", ShadowToast.getTextOfLatestToast());
        type(info, R.id.name, "钱经理");
        type(info, R.id.contact, "13911112222");
        type(info, R.id.companyName, "城建集团");
        type(info, R.id.comPosition, "采购");
        type(info, R.id.need, "了解塔吊监控");
        click(info, R.id.do_submit);
        next(MainActivity.class);
        assertEquals("钱经理", server.find("visitors", "phone", "13911112222").get("name").getAsString());
        assertEquals("2", server.find("visitors", "phone", "13911112222").get("id").getAsString());
    }

    @Test
    public void agreementAndPrivacyTextsOpen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.xieyi);
        // next gives the intent the login screen started, so the detail screen is built with its
        // extras.
        Activity detail = Robolectric.buildActivity(NewsDetailActivity.class, next(NewsDetailActivity.class)).setup().get();
        waitUntil(() -> "用户协议".equals(((TextView) detail.findViewById(R.id.commTitle)).getText().toString()));

        // The privacy text is reached by building XieyiActivity with newsid 226, and the title
        // check below confirms the page.
        Intent privacy = new Intent(app, XieyiActivity.class).putExtra("newsid", 226);
        Activity xieyi = Robolectric.buildActivity(XieyiActivity.class, privacy).setup().get();
        waitUntil(() -> "隐私政策".equals(((TextView) xieyi.findViewById(R.id.commTitle)).getText().toString()));
        // each page goes to the web view as written: its percent signs are no escapes
        for (Activity page : new Activity[]{detail, xieyi}) {
            // The shadow keeps the data last passed to loadDataWithBaseURL, which is read here.
            String shown = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
            assertTrue(shown.contains("style.width = '100%'"));
        }
    }

    /** Sends the SMS code to the phone and checks it: the screen then opens ResetActivity for that user. */
    private Intent passCodeCheck(Activity screen, String phone) {
        type(screen, R.id.mobile, phone);
        click(screen, R.id.tv_code);
        waitToast("验证码已发送");
        type(screen, R.id.code, server.find("sms", "tel", phone).get("code").getAsString());
        click(screen, R.id.gonext);
        Intent reset = next(ResetActivity.class);
        // The phone belongs to user 1, whose id must reach the reset screen.
        assertEquals(1, reset.getIntExtra("uid", 0));
        return reset;
    }

    @Test
    public void forgottenPasswordIsResetBySmsAndTheNewOneLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forget_psw);
        ForgetPswActivity forget = Robolectric.buildActivity(ForgetPswActivity.class, next(ForgetPswActivity.class)).setup().get();
        // A seven-digit number is refused before any request is made.
        type(forget, R.id.mobile, "1380000");
        click(forget, R.id.tv_code);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        click(forget, R.id.gonext);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Both refusals happen on the device: neither the send nor the check endpoint was called.
        assertEquals(0, server.calls("/account/sms/send") + server.calls("/account/sms/check"));

        Activity reset = Robolectric.buildActivity(ResetActivity.class, passCodeCheck(forget, "13800000001")).setup().get();
        type(reset, R.id.reset_psw, "abc123");
        type(reset, R.id.reset_psw2, "abc123");
        click(reset, R.id.reset_ok);
        next(LoginActivity.class);
        // The server row holds the new password, which the login below then uses.
        assertEquals("abc123", server.find("users", "id", "1").get("password").getAsString());

        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.mobile, "13800000001");
        type(login, R.id.password, "abc123");
        click(login, R.id.do_login);
        next(MainActivity.class);
    }

    @Test
    public void passwordChangeStartsFromAccountSafety() {
        signIn("1");
        // The safety screen shows this stored user name.
        SharedPreferencesUtil.saveData(app, "username", "13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainJobsTest.tab(main, 4);
        click(main, R.id.acc_rel);
        Activity safe = Robolectric.buildActivity(AccountSafeActivity.class, next(AccountSafeActivity.class)).setup().get();
        assertEquals("13800000001", ((TextView) safe.findViewById(R.id.safe_account)).getText().toString());
        click(safe, R.id.safe_change_psw);
        Activity change = Robolectric.buildActivity(ChangePswActivity.class, next(ChangePswActivity.class)).setup().get();
        passCodeCheck(change, "13800000001");
    }

    @Test
    public void expiredSessionIsClearedAndLoginOpens() {
        signIn("1");
        // Changing the token on the server makes the one stored on the device stale.
        server.find("users", "id", "1").addProperty("token", "another-device");
        Robolectric.buildActivity(MainActivity.class).setup();
        next(LoginActivity.class);
        // The flag is read with a default of true, so false shows a stored false rather than a
        // missing key.
        assertFalse(SharedPreferencesUtil.getBoolean(app, "is_login", true));
        assertEquals("", SharedPreferencesUtil.getData(app, "token", ""));
    }
}
