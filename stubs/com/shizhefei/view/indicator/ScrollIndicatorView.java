/*
 * Applies the selected look and moves the bar only when a page becomes selected. Unlike the
 * library's transition and scroll bar, neither follows the finger during a swipe.
 */
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

/**
 * Stand-in for ViewPagerIndicator (not served by any registry here): a small working replacement
 * written from this app's calls. A horizontally scrolling row of tab views that share out the
 * width; the selected tab gets the transition look and the scroll bar.
 */
public class ScrollIndicatorView extends HorizontalScrollView {

    final LinearLayout tabs;
    private OnTransitionTextListener transition;
    private ColorBar bar;
    private final Paint paint = new Paint();
    int selected;
    OnTabClick onTabClick;

    interface OnTabClick {
        void onClick(int position);
    }

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTransitionListener(OnTransitionTextListener listener) {
        transition = listener;
        select(selected);
    }

    public void setScrollBar(ScrollBar scrollBar) {
        // Any bar other than ColorBar, such as the library's DrawableBar or LayoutBar, is dropped
        // here, so nothing is drawn.
        bar = scrollBar instanceof ColorBar ? (ColorBar) scrollBar : null;
        invalidate();
    }

    /** Reuses the tab views as convert views, so the adapter only rebinds them. */
    void setTabs(IndicatorViewPager.IndicatorFragmentPagerAdapter adapter) {
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < tabs.getChildCount() ? tabs.getChildAt(i) : null;
            View tab = adapter.getViewForTab(i, old, tabs);
            if (tab != old) {
                if (old != null) tabs.removeViewAt(i);
                tabs.addView(tab, i, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
            }
            final int position = i;
            tab.setOnClickListener(v -> {
                if (onTabClick != null) onTabClick.onClick(position);
            });
        }
        while (tabs.getChildCount() > count) tabs.removeViewAt(count);
        select(Math.min(selected, Math.max(count - 1, 0)));
    }

    void select(int position) {
        selected = position;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            tab.setSelected(i == position);
            if (transition != null) transition.apply(tab, i == position);
        }
        final View tab = tabs.getChildAt(position);
        if (tab != null) post(() -> smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0));
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        View tab = tabs.getChildAt(selected);
        if (bar != null && tab != null) {
            int width = bar.width > 0 ? Math.min(bar.width, tab.getWidth()) : tab.getWidth();
            int left = tab.getLeft() + (tab.getWidth() - width) / 2;
            int height = bar.height > 0 ? bar.height : getHeight();
            int top = bar.gravity == ScrollBar.Gravity.BOTTOM ? getHeight() - height : (getHeight() - height) / 2;
            paint.setColor(bar.color);
            canvas.drawRect(left, top, left + width, top + height, paint);
        }
        super.dispatchDraw(canvas);
    }
}
