/*
 * Covers the patrol hub and the rectification-order list. The hub's three cards each start their
 * own screen. The list loads the signed-in project's orders ten at a time, newest first, and opens
 * an order or the add form. A page that failed while offline is fetched again on the next pull.
 * Loading more is triggered once by calling the refresh layout's listener through reflection and
 * once by a drag gesture.
 */
package com.cyvovia.zzb.rectify;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.patrol.PatrolListActivity;
import com.cyvovia.zzb.activity.rectify.PatrolMainActivity;
import com.cyvovia.zzb.activity.rectify.RectifyAddActivity;
import com.cyvovia.zzb.activity.rectify.RectifyDetailActivity;
import com.cyvovia.zzb.activity.rectify.RectifyListActivity;
import com.cyvovia.zzb.activity.shot.ShotGridActivity;
import com.cyvovia.zzb.adapter.RectifyListRecyclerAdapter;
import com.cyvovia.zzb.bean.entity.RectifyEntity;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RectifyListTest extends RectifyTestBase {

    @Test
    public void hubCardsOpenOrdersSnapshotsAndPatrols() {
        signInAtProject("1");
        PatrolMainActivity hub = Robolectric.buildActivity(PatrolMainActivity.class).setup().get();
        hub.findViewById(R.id.fun1).performClick();
        // Each card is checked only by the class of the activity it starts.
        assertEquals(RectifyListActivity.class.getName(), nextStarted().getComponent().getClassName());
        waitUntil(() -> true); // ButterKnife takes one click per turn of the main looper
        hub.findViewById(R.id.fun2).performClick();
        assertEquals(ShotGridActivity.class.getName(), nextStarted().getComponent().getClassName());
        waitUntil(() -> true);
        hub.findViewById(R.id.fun3).performClick();
        assertEquals(PatrolListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void ordersOfTheProjectLoadByPagesAndOpen() throws Exception {
        signInAtProject("1");
        RectifyListActivity list = Robolectric.buildActivity(RectifyListActivity.class).setup().get();
        RectifyListRecyclerAdapter adapter = (RectifyListRecyclerAdapter) ((RecyclerView) list.findViewById(R.id.rv)).getAdapter();
        // The first page holds ten orders, and 13311 (楼梯扶手缺失, status 0, unpublished) is the newest
        // and comes first.
        waitUntil(() -> adapter.getData().size() == 10);
        RectifyEntity newest = adapter.getItem(0);
        assertEquals("楼梯扶手缺失", newest.rectifyName);
        assertEquals(0, newest.status);

        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        // SmartRefreshLayout keeps its load-more listener in a private field; reading it by
        // reflection lets the test call onLoadMore directly instead of dragging the list.
        Field field = SmartRefreshLayout.class.getDeclaredField("loadMoreListener");
        field.setAccessible(true);
        ((OnRefreshLoadMoreListener) field.get(refresh)).onLoadMore(refresh);
        // 11 orders in project 100: the second page holds the last one; the other project's order stays out.
        waitUntil(() -> adapter.getData().size() == 11);
        // The older order 13301 lands last, at index 10.
        assertEquals("三号楼临边防护", adapter.getItem(10).rectifyName);

        RecyclerView rv = list.findViewById(R.id.rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        // Tapping the first row opens the detail screen with that order's id, 13311.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = nextStarted();
        assertEquals(RectifyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(13311, detail.getIntExtra("id", 0));

        // The list's action button opens the empty add form.
        list.findViewById(R.id.handle_btn).performClick();
        assertEquals(RectifyAddActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void anOrderAddedTodayIsListedAndAPageThatFailedIsAskedForAgain() throws Exception {
        signInAtProject("1");
        // A copy of 13311 gets a new id and a createTime of now, in the server's T-separated local
        // time, so it sorts first.
        JsonObject today = server.find("rectifies", "id", "13311").deepCopy();
        today.addProperty("id", 13313);
        today.addProperty("rectifyName", "今日新增");
        today.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
        server.table("rectifies").add(today);
        RectifyListActivity list = Robolectric.buildActivity(RectifyListActivity.class).setup().get();
        RectifyListRecyclerAdapter adapter = (RectifyListRecyclerAdapter) ((RecyclerView) list.findViewById(R.id.rv)).getAdapter();
        waitUntil(() -> adapter.getData().size() == 10);
        assertEquals("今日新增", adapter.getItem(0).rectifyName);

        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        RecyclerView rv = list.findViewById(R.id.rv);
        // Scrolling to the last of the ten rows puts the list at its end, so an upward pull loads
        // more instead of refreshing.
        rv.scrollToPosition(9);
        waitUntil(() -> !rv.canScrollVertically(1));
        offline(true);
        // While offline the pull starts a load; the footer shows 正在加载... until the failure, then
        // hides, and the network error toast appears.
        pull(refresh, 1200, 100);
        View footer = withText(refresh, "正在加载...");
        waitUntil(() -> footer.getVisibility() == View.GONE);
        assertEquals("网络发生异常，请稍后尝试~", toast());
        offline(false);
        pull(refresh, 1200, 100);
        // The retried pull brings the remaining two: eleven orders of the project plus today's
        // copy make twelve. That shows the page that failed was asked for again, not skipped.
        waitUntil(() -> adapter.getData().size() == 12);
    }
}
