package com.cyvovia.zzb.rectify;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cyvovia.zzb.ServerTestBase;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Field;
import java.util.function.Predicate;

import okhttp3.OkHttpClient;

/** Finds what the user taps in dialogs; pulls lists up; takes the phone off the network. */
abstract class RectifyTestBase extends ServerTestBase {

    static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The user pulls the list up at its end, which starts a load-more. */
    static void pullUp(SmartRefreshLayout layout) {
        long now = SystemClock.uptimeMillis();
        for (int[] event : new int[][]{{MotionEvent.ACTION_DOWN, 1200}, {MotionEvent.ACTION_MOVE, 700},
                {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, event[0], 100, event[1], 0));
        }
    }

    /** The phone loses its network until the port handed back is set again (or the next test starts). */
    static String offline() throws ReflectiveOperationException {
        String online = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        Field util = OkHttpUtil.class.getDeclaredField("client");
        util.setAccessible(true);
        ((OkHttpClient) util.get(OkHttpUtil.getInstance())).connectionPool().evictAll();
        return online;
    }
}
