package com.cyvovia.zzb.main;

import static com.cyvovia.zzb.main.AccountJobsTest.next;
import static com.cyvovia.zzb.main.AccountJobsTest.waitToast;
import static com.cyvovia.zzb.main.MainJobsTest.openMain;
import static com.cyvovia.zzb.main.MainJobsTest.tab;
import static org.junit.Assert.assertEquals;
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
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.ServerTestBase;
import com.cyvovia.zzb.activity.NewsDetailActivity;
import com.cyvovia.zzb.activity.face.PersonInfoActivity;
import com.cyvovia.zzb.activity.face.PersonListActivity;
import com.cyvovia.zzb.bean.News;
import com.cyvovia.zzb.bean.WarnInfo;
import com.cyvovia.zzb.fragment.WarnItemFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Site personnel, news and alarms. */
public class ListsJobsTest extends ServerTestBase {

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

    static BaseQuickAdapter<?, ?> list(Fragment f, int id, int rows) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) f.getView().findViewById(id)).getAdapter();
        waitUntil(() -> adapter.getData().size() == rows);
        return adapter;
    }

    static void tap(BaseQuickAdapter<?, ?> adapter, int position) {
        adapter.getOnItemClickListener().onItemClick(adapter, new View(adapter.getContext()), position);
    }

    @Test
    public void sitePersonnelListsLoadsMoreSearchesAndOpensAPerson() throws Exception {
        signIn("1");
        int total = 0;
        for (JsonElement p : server.table("persons")) {
            total += "100".equals(String.valueOf(p.getAsJsonObject().get("projectId"))) ? 1 : 0;
        }
        assertTrue(total > 10);
        Fragment all = child(Robolectric.buildActivity(PersonListActivity.class).setup().get(),
                com.cyvovia.zzb.fragment.PersonListFragment.class, "position", 0);
        list(all, R.id.people_rv, 10);
        SmartRefreshLayout refresh = all.getView().findViewById(R.id.refreshLayout);
        Field listener = SmartRefreshLayout.class.getDeclaredField("loadMoreListener");
        listener.setAccessible(true);
        ((OnRefreshLoadMoreListener) listener.get(refresh)).onLoadMore(refresh);
        list(all, R.id.people_rv, total);

        ((EditText) all.getView().findViewById(R.id.person_name)).setText("陈静");
        all.getView().findViewById(R.id.dosearch).performClick();
        BaseQuickAdapter<?, ?> found = list(all, R.id.people_rv, 1);
        tap(found, 0);
        assertEquals(7005, next(PersonInfoActivity.class).getIntExtra("id", 0));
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
        ViewPager bannerPages = pages;
        waitUntil(() -> bannerPages.getAdapter() != null && bannerPages.getChildCount() > 0);
        assertEquals(3, bannerPages.getAdapter().getCount());
        bannerPages.getChildAt(0).performClick();
        assertEquals(7001, next(NewsDetailActivity.class).getIntExtra("newsid", 0));

        BaseQuickAdapter<?, ?> latest = list(recommend, R.id.news_list, 2);
        assertEquals("智慧工地建设指南", ((News) latest.getData().get(0)).getNewsTitle());
        tap(latest, 1);
        android.app.Activity detail = Robolectric.buildActivity(NewsDetailActivity.class, next(NewsDetailActivity.class)).setup().get();
        waitUntil(() -> "高处作业安全提示".equals(((TextView) detail.findViewById(R.id.commTitle)).getText().toString()));

        Fragment baike = child(news, com.cyvovia.zzb.fragment.ZixunBaikeFragment.class, null, 0);
        tap(list(baike, R.id.baike_list, 2), 0);
        assertEquals(7006, next(NewsDetailActivity.class).getIntExtra("newsid", 0));
    }

    private static String day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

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

    private static String tabs(View warn) {
        StringBuilder texts = new StringBuilder();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) warn.findViewById(R.id.indicator)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount() && i < 3; i++) {
            texts.append(((TextView) tabs.getChildAt(i)).getText()).append(' ');
        }
        return texts.toString().trim();
    }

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
        alarm(7101, 12, 0, day(0) + " 08:00:00");
        alarm(7102, 12, 0, day(0) + " 09:00:00");
        alarm(7103, 12, 1, day(0) + " 10:00:00");
        alarm(7104, 21, 0, day(0) + " 11:00:00");
        alarm(7105, 12, 0, day(3) + " 12:00:00");
        Fragment warn = tab(openMain("1"), 3);
        waitUntil(() -> tabs(warn.getView()).equals("全部(3) 塔吊安全监控(2) 环境监测(0)"));

        Fragment crane = child(warn, WarnItemFragment.class, "args", 12);
        BaseQuickAdapter<?, ?> alarms = list(crane, R.id.warn_list, 3);
        assertEquals("报警7103", ((WarnInfo) alarms.getData().get(0)).getTitle());
        pickDate(crane.getView().findViewById(R.id.start_lin), 3);
        list(crane, R.id.warn_list, 4);
        pickDate(crane.getView().findViewById(R.id.end_lin), 5);
        waitToast("结束时间不能小于开始时间");
        pickDate(crane.getView().findViewById(R.id.start_lin), 4);
        waitUntil(() -> ((TextView) crane.getView().findViewById(R.id.start_tv)).getText().toString().equals(day(4)));
        list(crane, R.id.warn_list, 4);

        assertEquals("报警7105 报警7103", ((WarnInfo) alarms.getData().get(0)).getTitle() + " " + ((WarnInfo) alarms.getData().get(1)).getTitle());
        tap(alarms, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        waitToast("该消息已读");
        tap(alarms, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        waitToast("已读完成");
        assertEquals(1, server.find("alarms", "id", "7102").get("readAlarm").getAsInt());
        waitUntil(() -> tabs(warn.getView()).equals("全部(2) 塔吊安全监控(1) 环境监测(0)"));

        warn.getView().findViewById(R.id.all_read).performClick();
        waitToast("全部已读");
        assertEquals("全部(0) 塔吊安全监控(0) 环境监测(0)", tabs(warn.getView()));
        assertEquals(1, server.find("alarms", "id", "7104").get("readAlarm").getAsInt());
    }
}
