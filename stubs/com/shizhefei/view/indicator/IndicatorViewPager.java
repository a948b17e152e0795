package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for ViewPagerIndicator (not served by any registry here): a small working replacement
 * written from this app's calls. Joins a ScrollIndicatorView to a ViewPager: the adapter's fragments
 * are the pages and its tab views the tabs; a tab tap turns the page, a page turn selects the tab.
 */
public class IndicatorViewPager {

    private final ScrollIndicatorView indicatorView;
    private final ViewPager viewPager;

    public IndicatorViewPager(ScrollIndicatorView indicatorView, ViewPager viewPager) {
        this.indicatorView = indicatorView;
        this.viewPager = viewPager;
        indicatorView.onTabClick = position -> viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicatorView.select(position);
            }
        });
    }

    public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
        adapter.indicatorView = indicatorView;
        adapter.count = adapter.getCount();
        indicatorView.setTabs(adapter);
        viewPager.setAdapter(adapter.pagerAdapter);
        indicatorView.select(viewPager.getCurrentItem());
    }

    public static abstract class IndicatorFragmentPagerAdapter {

        final FragmentPagerAdapter pagerAdapter;
        ScrollIndicatorView indicatorView;
        /** The page count as of the last setAdapter or notifyDataSetChanged: the pages change only then. */
        int count;

        @SuppressWarnings("deprecation")
        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    return getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    return count;
                }
            };
        }

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract Fragment getFragmentForPage(int position);

        public void notifyDataSetChanged() {
            count = getCount();
            pagerAdapter.notifyDataSetChanged();
            if (indicatorView != null) indicatorView.setTabs(this);
        }
    }
}
