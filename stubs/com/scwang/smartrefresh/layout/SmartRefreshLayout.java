/*
 * Draws no header or footer views and plays no animations. The state is a single text line. The
 * content follows the finger at half the pull and snaps back on release. Refresh or load-more
 * starts once the halved pull reaches 60dp.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served by any registry here): a small working replacement
 * written from this app's calls. A FrameLayout around its content child: pulling down when the
 * content is at its top calls onRefresh, pulling up when it is at its end calls onLoadMore (while
 * load-more is enabled and there is more data); a text line shows the state.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener refreshListener;
    private OnRefreshLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean disableContentWhenRefresh;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loading;
    private final TextView stateView;
    private final int touchSlop;
    private final float triggerDistance;
    private float downY;
    private float pull;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 60 * getResources().getDisplayMetrics().density;
        stateView = new TextView(context);
        stateView.setGravity(Gravity.CENTER);
        stateView.setVisibility(GONE);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        stateView.setPadding(pad, pad, pad, pad);
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Takes the first child other than the state line as the content. SmartRefreshLayout 1.x reads
     * header, content and footer from up to three children instead.
     */
    private View content() {
        for (int i = 0; i < getChildCount(); i++)
            if (getChildAt(i) != stateView) return getChildAt(i);
        return null;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    @Override
    public void setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        // Setting the flag puts the no-more-data line over the bottom of the content at once,
        // where the library shows it in its footer. Clearing the flag leaves a shown line in place
        // until the next finish call.
        this.noMoreData = noMoreData;
        if (noMoreData && !refreshing && !loading) showState("没有更多数据了", Gravity.BOTTOM);
    }

    @Override
    public void resetNoMoreData() {
        setNoMoreData(false);
    }

    @Override
    public void finishRefresh() {
        refreshing = false;
        showState(null, 0);
    }

    @Override
    public void finishLoadMore() {
        loading = false;
        showState(noMoreData ? "没有更多数据了" : null, Gravity.BOTTOM);
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        finishLoadMore();
    }

    private void showState(String text, int gravity) {
        stateView.setText(text);
        stateView.setVisibility(text == null ? GONE : VISIBLE);
        if (text != null) {
            ((LayoutParams) stateView.getLayoutParams()).gravity = gravity;
            stateView.bringToFront();
            stateView.requestLayout();
        }
    }

    private boolean canPullDown(View content) {
        return refreshListener != null && !refreshing && !loading && !content.canScrollVertically(-1);
    }

    private boolean canPullUp(View content) {
        return loadMoreListener != null && enableLoadMore && !noMoreData && !refreshing && !loading
                && !content.canScrollVertically(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (refreshing && disableContentWhenRefresh) return true;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            dragging = (dy > touchSlop && canPullDown(content)) || (dy < -touchSlop && canPullUp(content));
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                pull = ev.getY() - downY;
                if (pull > 0 && canPullDown(content) || pull < 0 && canPullUp(content))
                    content.setTranslationY(pull / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                content.setTranslationY(0);
                dragging = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && pull / 2 >= triggerDistance && canPullDown(content)) {
                    refreshing = true;
                    showState("正在刷新...", Gravity.TOP);
                    refreshListener.onRefresh(this);
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && -pull / 2 >= triggerDistance && canPullUp(content)) {
                    loading = true;
                    showState("正在加载...", Gravity.BOTTOM);
                    loadMoreListener.onLoadMore(this);
                }
                pull = 0;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
