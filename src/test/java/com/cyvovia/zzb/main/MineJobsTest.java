/*
 * Tests the me tab and the screens it opens: profile, version check, cache clearing, log-out,
 * feedback, about and message settings. dialogSaying polls Robolectric's latest dialog until one
 * is showing whose given view holds the given text. It then returns that dialog so the test can
 * press its buttons. Server records are changed between clicks to steer which dialog or toast
 * appears.
 */
package com.cyvovia.zzb.main;

import static com.cyvovia.zzb.main.AccountJobsTest.next;
import static com.cyvovia.zzb.main.AccountJobsTest.type;
import static com.cyvovia.zzb.main.AccountJobsTest.waitToast;
import static com.cyvovia.zzb.main.MainJobsTest.leaveBeforeTheAnswers;
import static com.cyvovia.zzb.main.MainJobsTest.openMain;
import static com.cyvovia.zzb.main.MainJobsTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.cyvovia.zzb.R;
import com.cyvovia.zzb.ServerTestBase;
import com.cyvovia.zzb.activity.LoginActivity;
import com.cyvovia.zzb.activity.MainActivity;
import com.cyvovia.zzb.activity.MessSetActivity;
import com.cyvovia.zzb.activity.NewsDetailActivity;
import com.cyvovia.zzb.activity.mine.AboutUsActivity;
import com.cyvovia.zzb.activity.mine.FeedbackActivity;
import com.cyvovia.zzb.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

/** The me tab and the screens it opens. */
public class MineJobsTest extends ServerTestBase {


    /**
     * Dialogs may open only after a server answer arrives. A dialog that lacks the view, or shows
     * other text, keeps the wait going.
     */
    private static Dialog dialogSaying(int id, String message) {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null
                && message.equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), id)));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void profileShowsMyNameAndPostInTheCurrentProject() throws Exception {
        // Tab index 4 is the me tab; the name and post fill in once the user detail answer
        // arrives.
        View mine = tab(openMain("1"), 4).getView();
        waitUntil(() -> text(mine, R.id.nick_name).equals("张工"));
        assertEquals("项目经理", text(mine, R.id.user_work));

        // the screen closed before the profile with its photo arrived: the answer is dropped
        server.find("users", "id", "1").addProperty("photo", "head.png");
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        leaveBeforeTheAnswers(left, () -> tab(left.get(), 4));
        // Two detail calls were made: the first screen's, and the one the closed screen still made
        // even though its answer was dropped.
        assertEquals(2, server.calls("/account/user/detail"));

        // a user without a post: the profile has no post to show
        View visitor = tab(openMain("2"), 4).getView();
        waitUntil(() -> text(visitor, R.id.nick_name).equals("游客"));
        assertEquals(View.GONE, visitor.findViewById(R.id.user_work).getVisibility());
    }

    @Test
    public void versionCheckCacheAndLogOut() throws IOException {
        MainActivity main = openMain("1");
        View mine = tab(main, 4).getView();
        // With the version unchanged, the check shows the no-new-version dialog. Raising
        // latestVersion to 2.0 makes the next check show the update dialog.
        mine.findViewById(R.id.update_rel).performClick();
        dialogSaying(R.id.dialog_message, "暂无新版本").findViewById(R.id.dialog_positive).performClick();
        server.db.getAsJsonObject("latestVersion").addProperty("version", "2.0");
        mine.findViewById(R.id.update_rel).performClick();
        dialogSaying(R.id.message, "又有新版本了，快来更新吧").dismiss();

        // This file shows whether clearing ran: cancelling keeps it, and confirming deletes it and
        // shows a toast.
        File cached = new File(main.getCacheDir(), "picture.jpg");
        assertTrue(cached.createNewFile());
        mine.findViewById(R.id.clear_rel).performClick();
        dialogSaying(R.id.dialog_message, "清除缓存后，不会丢失你的设备数据和个人信").findViewById(R.id.dialog_negtive).performClick();
        assertTrue(cached.exists());
        mine.findViewById(R.id.clear_rel).performClick();
        dialogSaying(R.id.dialog_message, "清除缓存后，不会丢失你的设备数据和个人信").findViewById(R.id.dialog_positive).performClick();
        waitToast("缓存清空成功~");
        assertFalse(cached.exists());

        mine.findViewById(R.id.tuichu).performClick();
        // Confirming log-out opens LoginActivity, clears the stored uid and finishes main.
        dialogSaying(R.id.dialog_message, "确定退出当前账号？").findViewById(R.id.dialog_positive).performClick();
        next(LoginActivity.class);
        // is_login is read with a default of true, so the check passes only if false was actually
        // stored.
        assertFalse(SharedPreferencesUtil.getBoolean(main, "is_login", true));
        assertEquals("", SharedPreferencesUtil.getData(main, "uid", ""));
        assertTrue(main.isFinishing());
    }

    @Test
    public void feedbackAboutAndMessageSettingsOpen() {
        View mine = tab(openMain("1"), 4).getView();
        mine.findViewById(R.id.feed_rel).performClick();
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class, next(FeedbackActivity.class)).setup().get();
        // An empty submit only shows a prompt toast. Typed text is thanked, closes the screen and
        // becomes the first feedback row on the server.
        click(feedback, R.id.feedback_submit);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.feedback_content, "塔吊页面加载慢");
        click(feedback, R.id.feedback_submit);
        waitToast("感谢您的反馈");
        assertTrue(feedback.isFinishing());
        assertEquals("塔吊页面加载慢", server.table("feedbacks").get(0).getAsJsonObject().get("content").getAsString());

        mine.findViewById(R.id.about_rel).performClick();
        Activity about = Robolectric.buildActivity(AboutUsActivity.class, next(AboutUsActivity.class)).setup().get();
        assertTrue(text(about.getWindow().getDecorView(), R.id.about_version).endsWith("v1.0"));
        click(about, R.id.about_xieyi);
        // The about_xieyi button opens article 227.
        assertEquals(227, next(NewsDetailActivity.class).getIntExtra("newsid", 0));

        mine.findViewById(R.id.mess_rel).performClick();
        Activity mess = Robolectric.buildActivity(MessSetActivity.class, next(MessSetActivity.class)).setup().get();
        // Message settings opens with its own title in the header.
        assertEquals("消息设置", text(mess.getWindow().getDecorView(), R.id.commTitle));
    }
}
