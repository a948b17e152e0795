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

/** What the driver tests share: rows of a list, the user's pull to load more, taps on texts, the next screen. */
abstract class DriverTestBase extends ServerTestBase {

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The load-more the layout starts when the user pulls up at the end of the list, unless it has no more. */
    static void loadMore(SmartRefreshLayout layout) throws Exception {
        Field noMore = SmartRefreshLayout.class.getDeclaredField("noMoreData");
        Field listener = SmartRefreshLayout.class.getDeclaredField("loadMoreListener");
        noMore.setAccessible(true);
        listener.setAccessible(true);
        if (!noMore.getBoolean(layout)) {
            ((OnRefreshLoadMoreListener) listener.get(layout)).onLoadMore(layout);
        }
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
