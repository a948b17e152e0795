/*
 * Tests the site personnel list, the two news lists and the alarm tab against the test server,
 * covering paging, search, date filters, read marking and failures. Other tests import child, list
 * and tap. They poll for a loaded fragment, wait for an exact row count and fire an item click
 * directly. Rows in the server's "failing" table make matching calls fail: as a network error when
 * they carry "network", otherwise as a server refusal. Fixture dates are relative to today, so the
 * expected counts do not depend on the day of the run.
 */
package com.cyvovia.zzb.main;

import static com.cyvovia.zzb.main.AccountJobsTest.next;
import static com.cyvovia.zzb.main.AccountJobsTest.waitToast;
import static com.cyvovia.zzb.main.MainJobsTest.leaveBeforeTheAnswers;
import static com.cyvovia.zzb.main.MainJobsTest.openMain;
import static com.cyvovia.zzb.main.MainJobsTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.ServerTestBase;
import com.cyvovia.zzb.activity.MainActivity;
import com.cyvovia.zzb.activity.NewsDetailActivity;
import com.cyvovia.zzb.activity.face.PersonInfoActivity;
import com.cyvovia.zzb.activity.face.PersonListActivity;
import com.cyvovia.zzb.bean.News;
import com.cyvovia.zzb.bean.WarnInfo;
import com.cyvovia.zzb.fragment.WarnItemFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Site personnel, news and alarms. */
public class ListsJobsTest extends ServerTestBase {

    /**
     * A fragment host is searched through its child manager and an activity through its support
     * manager. When arg is null, any fragment of the type that has a view matches. The last match
     * of a pass is kept, and the slot is never cleared once set.
     */
    static Fragment child(Object host, Class<?> type, String arg, int value) {
        Fragment[] found = new Fragment[1];
        waitUntil(() -> {
            for (Fragment f : host instanceof Fragment ? ((Fragment) host).getChildFragmentManager().getFragments()
                    : ((FragmentActivity) host).getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null && (arg == null || f.getArguments().getInt(arg) == value)) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Waits for exactly rows items, so a list that overshoots keeps the wait going. The adapter is
     * read once, before the wait starts.
     */
    static BaseQuickAdapter<?, ?> list(Fragment f, int id, int rows) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) f.getView().findViewById(id)).getAdapter();
        waitUntil(() -> adapter.getData().size() == rows);
        return adapter;
    }

    /**
     * Skips touch dispatch by calling the listener with a placeholder View. An adapter without a
     * listener throws NullPointerException here.
     */
    static void tap(BaseQuickAdapter<?, ?> adapter, int position) {
        adapter.getOnItemClickListener().onItemClick(adapter, new View(adapter.getContext()), position);
    }

    @Test
    public void sitePersonnelListsLoadsMoreSearchesAndOpensAPerson() throws Exception {
        signIn("1");
        int total = 0;
        // String.valueOf gives the JSON text, so a numeric 100 matches "100" while a string "100"
        // prints with its quotes and does not match.
        for (JsonElement p : server.table("persons")) {
            total += "100".equals(String.valueOf(p.getAsJsonObject().get("projectId"))) ? 1 : 0;
        }
        // A total above ten keeps the first page of ten from holding everyone, so load more has
        // rows left to fetch.
        assertTrue(total > 10);
        Fragment all = child(Robolectric.buildActivity(PersonListActivity.class).setup().get(),
                com.cyvovia.zzb.fragment.PersonListFragment.class, "position", 0);
        list(all, R.id.people_rv, 10);
        SmartRefreshLayout refresh = all.getView().findViewById(R.id.refreshLayout);
        // The load-more listener sits in a private field of SmartRefreshLayout, so it is read by
        // reflection and called directly. That single call must bring the list to the full total.
        Field listener = SmartRefreshLayout.class.getDeclaredField("loadMoreListener");
        listener.setAccessible(true);
        ((OnRefreshLoadMoreListener) listener.get(refresh)).onLoadMore(refresh);
        list(all, R.id.people_rv, total);

        ((EditText) all.getView().findViewById(R.id.person_name)).setText("陈静");
        all.getView().findViewById(R.id.dosearch).performClick();
        BaseQuickAdapter<?, ?> found = list(all, R.id.people_rv, 1);
        tap(found, 0);
        assertEquals(7005, next(PersonInfoActivity.class).getIntExtra("id", 0));

        // a page that fails ends the pull: more without a network, a refresh the server refuses (said)
        ((EditText) all.getView().findViewById(R.id.person_name)).setText("");
        all.getView().findViewById(R.id.dosearch).performClick();
        list(all, R.id.people_rv, 10);
        ((RecyclerView) all.getView().findViewById(R.id.people_rv)).scrollToPosition(9);
        // The load-more drag only starts at the list's end, so the test waits until the list
        // cannot scroll further down.
        waitUntil(() -> !all.getView().findViewById(R.id.people_rv).canScrollVertically(1));
        // Being the first row of the failing table is what lets this rule be replaced at index 0
        // below.
        server.table("failing").add(JsonParser.parseString("{\"path\": \"/manage/facerecord/searchEmployeeList\", \"network\": 1}"));
        // Dragging upward at the list's end shows the footer's loading text. That text must
        // disappear once the failed page ends the pull.
        pull(refresh, 1200, 800);
        assertNotNull(withText(refresh, "正在加载..."));
        waitUntil(() -> withText(refresh, "正在加载...") == null);
        server.table("failing").set(0, JsonParser.parseString("{\"path\": \"/manage/facerecord/searchEmployeeList\"}"));
        ((RecyclerView) all.getView().findViewById(R.id.people_rv)).scrollToPosition(0);
        waitUntil(() -> !all.getView().findViewById(R.id.people_rv).canScrollVertically(-1));
        // Dragging down at the top starts a refresh that the server refuses. The refusal toast
        // follows, and by then the refreshing text is gone.
        pull(refresh, 100, 500);
        assertNotNull(withText(refresh, "正在刷新..."));
        waitToast("服务器繁忙");
        assertNull(withText(refresh, "正在刷新..."));
    }

    @Test
    public void recommendedAndEncyclopediaNewsOpenTheArticle() {
        Fragment news = tab(openMain("1"), 2);
        Fragment recommend = child(news, com.cyvovia.zzb.fragment.ZixunRecommendFragment.class, null, 0);
        ViewGroup banner = recommend.getView().findViewById(R.id.banner);
        ViewPager pages = null;
        for (int i = 0; i < banner.getChildCount(); i++) {
            pages = banner.getChildAt(i) instanceof ViewPager ? (ViewPager) banner.getChildAt(i) : pages;
        }
        // pages is reassigned in the loop, so it cannot be read in a lambda; this effectively
        // final copy is what the wait reads.
        ViewPager bannerPages = pages;
        waitUntil(() -> bannerPages.getAdapter() != null && bannerPages.getChildCount() > 0);
        assertEquals(3, bannerPages.getAdapter().getCount());
        bannerPages.getChildAt(0).performClick();
        assertEquals(7001, next(NewsDetailActivity.class).getIntExtra("newsid", 0));

        // Tapping the second latest article gives an intent. Starting NewsDetailActivity with that
        // intent must load the article's title into the header.
        BaseQuickAdapter<?, ?> latest = list(recommend, R.id.news_list, 2);
        assertEquals("智慧工地建设指南", ((News) latest.getData().get(0)).getNewsTitle());
        tap(latest, 1);
        android.app.Activity detail = Robolectric.buildActivity(NewsDetailActivity.class, next(NewsDetailActivity.class)).setup().get();
        waitUntil(() -> "高处作业安全提示".equals(((TextView) detail.findViewById(R.id.commTitle)).getText().toString()));

        Fragment baike = child(news, com.cyvovia.zzb.fragment.ZixunBaikeFragment.class, null, 0);
        tap(list(baike, R.id.baike_list, 2), 0);
        assertEquals(7006, next(NewsDetailActivity.class).getIntExtra("newsid", 0));
    }

    /**
     * deepCopy keeps the stored 7004 row unchanged while the copy gets its new id and newsType.
     */
    private static void news(int id, int type) {
        JsonObject n = server.find("news", "id", "7004").deepCopy();
        n.addProperty("id", id);
        n.addProperty("newsType", type);
        server.table("news").add(n);
    }

    @Test
    public void newsListsLoadWithoutTheBannerSayWhatFailedAndRetry() throws Exception {
        // a news answer that reaches a closed screen is dropped, even one of an expired session
        signIn("1");
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        // The token is changed while answers are held, so the Baike request of the closing screen
        // meets an expired session. That answer must be dropped.
        leaveBeforeTheAnswers(left, () -> {
            server.find("users", "id", "1").addProperty("token", "another-device");
            child(tab(left.get(), 2), com.cyvovia.zzb.fragment.ZixunBaikeFragment.class, null, 0);
        });

        // Each list already has two rows, so nine more of each type make eleven. That gives a
        // first page of ten, then one more row on load more.
        for (int i = 0; i < 9; i++) {
            news(7200 + i, 175);
            news(7300 + i, 176);
        }
        // Only the isRecommend search is refused, so both lists still load their first ten rows.
        server.table("failing").add(JsonParser.parseString("{\"path\": \"/manage/news/search\", \"isRecommend\": \"1\"}"));
        Fragment news = tab(openMain("1"), 2);
        Fragment recommend = child(news, com.cyvovia.zzb.fragment.ZixunRecommendFragment.class, null, 0);
        BaseLoadMoreModule latest = list(recommend, R.id.news_list, 10).getLoadMoreModule();
        BaseLoadMoreModule baike = list(child(news, com.cyvovia.zzb.fragment.ZixunBaikeFragment.class, null, 0),
                R.id.baike_list, 10).getLoadMoreModule();

        server.table("failing").add(JsonParser.parseString("{\"path\": \"/manage/news/search\", \"network\": 1}"));
        for (BaseLoadMoreModule more : new BaseLoadMoreModule[]{latest, baike}) {
            // Cleared so that the toast checked below can only come from this load.
            ShadowToast.reset();
            more.loadMoreToLoading();
            waitUntil(() -> more.getLoadMoreStatus() == LoadMoreStatus.Fail);
            assertEquals("网络发生异常，请稍后尝试~", ShadowToast.getTextOfLatestToast());
        }
        // Index 1 holds the network rule. Its replacement refuses only newsType 175, so the latest
        // list's next page fails with the refusal toast while Baike is unaffected.
        server.table("failing").set(1, JsonParser.parseString("{\"path\": \"/manage/news/search\", \"newsType\": \"175\"}"));
        latest.loadMoreToLoading();
        waitUntil(() -> latest.getLoadMoreStatus() == LoadMoreStatus.Fail);
        waitToast("服务器繁忙");
        // Only the isRecommend rule remains, so both lists can now fetch their eleventh row.
        server.table("failing").remove(1);
        latest.loadMoreToLoading();
        baike.loadMoreToLoading();
        list(recommend, R.id.news_list, 11);
        list(child(news, com.cyvovia.zzb.fragment.ZixunBaikeFragment.class, null, 0), R.id.baike_list, 11);
    }

    /**
     * Calendar.add rolls the date over month and year ends before it is formatted.
     */
    private static String day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    /**
     * readAlarm 0 marks an alarm unread and 1 read, since marking read sets it to 1. The title is
     * built from the id so rows can be told apart.
     */
    private static void alarm(int id, int type, int read, String time) {
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("projectId", 100);
        a.addProperty("deviceTypeId", type);
        a.addProperty("readAlarm", read);
        a.addProperty("title", "报警" + id);
        a.addProperty("detail", "报警详情" + id);
        a.addProperty("alarmTime", time);
        server.table("alarms").add(a);
    }

    /**
     * Reads the texts of at most the first three tabs of the indicator, so any later tabs never
     * affect the count checks.
     */
    private static String tabs(View warn) {
        StringBuilder texts = new StringBuilder();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) warn.findViewById(R.id.indicator)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount() && i < 3; i++) {
            texts.append(((TextView) tabs.getChildAt(i)).getText()).append(' ');
        }
        return texts.toString().trim();
    }

    /**
     * Calendar.MONTH is zero-based, like the month updateDate takes, so it passes through
     * unchanged. The latest dialog must be a DatePickerDialog or the cast fails.
     */
    private static void pickDate(View field, int daysAgo) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void alarmsAreCountedByTypeListedByDateAndMarkedRead() {
        // Four alarms are unread, but only 7101, 7102 and 7104 are dated today. That matches the
        // expected total of 3 and the type-12 count of 2.
        alarm(7101, 12, 0, day(0) + " 08:00:00");
        alarm(7102, 12, 0, day(0) + " 09:00:00");
        alarm(7103, 12, 1, day(0) + " 10:00:00");
        alarm(7104, 21, 0, day(0) + " 11:00:00");
        alarm(7105, 12, 0, day(3) + " 12:00:00");
        Fragment warn = tab(openMain("1"), 3);
        waitUntil(() -> tabs(warn.getView()).equals("全部(3) 塔吊安全监控(2) 环境监测(0)"));

        // The list shows today's three type-12 alarms, including the read 7103, with 7103 first.
        Fragment crane = child(warn, WarnItemFragment.class, "args", 12);
        BaseQuickAdapter<?, ?> alarms = list(crane, R.id.warn_list, 3);
        assertEquals("报警7103", ((WarnInfo) alarms.getData().get(0)).getTitle());
        pickDate(crane.getView().findViewById(R.id.start_lin), 3);
        list(crane, R.id.warn_list, 4);
        // An end date before the start is refused and the range stays as it was, as the four rows
        // after the next pick show.
        pickDate(crane.getView().findViewById(R.id.end_lin), 5);
        waitToast("结束时间不能小于开始时间");
        pickDate(crane.getView().findViewById(R.id.start_lin), 4);
        waitUntil(() -> ((TextView) crane.getView().findViewById(R.id.start_tv)).getText().toString().equals(day(4)));
        list(crane, R.id.warn_list, 4);
        // With the range running from four days back to two days back, only 7105 remains.
        pickDate(crane.getView().findViewById(R.id.end_lin), 2);
        list(crane, R.id.warn_list, 1);
        // This start would pass the end, so it is refused and the start stays four days back. An
        // end of today then brings all four rows back.
        pickDate(crane.getView().findViewById(R.id.start_lin), 1);
        waitToast("开始时间不能大于结束时间");
        pickDate(crane.getView().findViewById(R.id.end_lin), 0);
        list(crane, R.id.warn_list, 4);

        // Row 1 is the read 7103 and row 2 the unread 7102, which the two taps below rely on.
        assertEquals("报警7105 报警7103", ((WarnInfo) alarms.getData().get(0)).getTitle() + " " + ((WarnInfo) alarms.getData().get(1)).getTitle());
        tap(alarms, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        waitToast("该消息已读");
        // Confirming on 7102 marks it read on the server and lowers both counts by one.
        tap(alarms, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        waitToast("已读完成");
        assertEquals(1, server.find("alarms", "id", "7102").get("readAlarm").getAsInt());
        waitUntil(() -> tabs(warn.getView()).equals("全部(2) 塔吊安全监控(1) 环境监测(0)"));

        // Clears every count, including 7104 of type 21, which never appeared in the crane list.
        warn.getView().findViewById(R.id.all_read).performClick();
        waitToast("全部已读");
        assertEquals("全部(0) 塔吊安全监控(0) 环境监测(0)", tabs(warn.getView()));
        assertEquals(1, server.find("alarms", "id", "7104").get("readAlarm").getAsInt());
    }

    @Test
    public void alarmsRefreshIntoPagesThatLoadMoreAndWhatIsUnderWayEndsQuietlyOnClose() throws Exception {
        alarm(7101, 12, 0, day(0) + " 08:00:00");
        signIn("1");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Fragment crane = child(tab(main.get(), 3), WarnItemFragment.class, "args", 12);
        BaseQuickAdapter<?, ?> alarms = list(crane, R.id.warn_list, 1);
        for (int i = 0; i < 21; i++) {
            alarm(7200 + i, 12, 0, day(0) + " 09:00:00");
        }
        // The refresh brings a first page of 20 of the 22 alarms and enables load more, which then
        // fetches the remaining two.
        View refresh = crane.getView().findViewById(R.id.refreshLayout);
        pull(refresh, 100, 500);
        list(crane, R.id.warn_list, 20);
        assertTrue(alarms.getLoadMoreModule().isEnableLoadMore());
        alarms.getLoadMoreModule().loadMoreToLoading();
        list(crane, R.id.warn_list, 22);

        // a refresh and a read under way when the screen closes end quietly
        leaveBeforeTheAnswers(main, () -> {
            pull(refresh, 100, 500);
            tap(alarms, 0);
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        });
        // Keeps the test running two more seconds, so anything the late answers post still runs
        // before the test ends.
        long end = System.currentTimeMillis() + 2000;
        waitUntil(() -> System.currentTimeMillis() > end);
    }
}
