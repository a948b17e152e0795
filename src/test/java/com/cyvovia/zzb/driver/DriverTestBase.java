package com.cyvovia.zzb.driver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvovia.zzb.ServerTestBase;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the driver tests share: rows of a list, the user's pulls and whether they still spin, a lost connection, taps on texts. */
abstract class DriverTestBase extends ServerTestBase {

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The load-more the layout starts when the user pulls up at the end of the list, unless it has no more. */
    static void loadMore(SmartRefreshLayout layout) throws Exception {
        if (!field(layout, "noMoreData").getBoolean(layout)) {
            field(layout, "loading").setBoolean(layout, true);
            ((OnRefreshLoadMoreListener) field(layout, "loadMoreListener").get(layout)).onLoadMore(layout);
        }
    }

    /** The refresh the layout starts when the user pulls down at the top of the list. */
    static void refresh(SmartRefreshLayout layout) throws Exception {
        field(layout, "refreshing").setBoolean(layout, true);
        ((OnRefreshLoadMoreListener) field(layout, "loadMoreListener").get(layout)).onRefresh(layout);
    }

    /** Whether the layout still spins: a refresh or load-more the screen hasn't finished. */
    static boolean busy(SmartRefreshLayout layout) {
        try {
            return field(layout, "refreshing").getBoolean(layout) || field(layout, "loading").getBoolean(layout);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(SmartRefreshLayout layout, String name) throws ReflectiveOperationException {
        Field field = SmartRefreshLayout.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits as waitUntil does, letting the app's own timers (delayed posts) run meanwhile. */
    static void waitTimed(BooleanSupplier condition) {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        });
    }


    static JsonObject row(String table, String field, String value) {
        return server.find(table, field, value);
    }
}
