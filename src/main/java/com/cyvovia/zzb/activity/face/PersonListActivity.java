/*
 * Builds a two-tab pager of personnel lists. The tab labels come from TITLE, and MyAdapter creates
 * one PersonListFragment per tab. Each fragment gets the tab index as its "position" argument,
 * which tells it which list to load. IndicatorViewPager ties the ScrollIndicatorView to the
 * ViewPager and asks the adapter for both the tab views and the pages.
 */
package com.cyvovia.zzb.activity.face;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.fragment.PersonListFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

/**
 * 人员管理: two tabs of the site's personnel, each a PersonListFragment; its "position" 0 lists everyone,
 * 1 the people whose face is collected.
 */
public class PersonListActivity extends BaseActivity {

    /**
     * The tab count and order come from this array. Adding an entry adds a tab and a fragment
     * whose "position" is its index.
     */
    private static final String[] TITLE = {"全部人员", "已采集"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face);
        setTitle("人员管理");
        ViewPager pager = findViewById(R.id.pager);
        ScrollIndicatorView indicatorView = findViewById(R.id.indicator);
        // Selected tab text uses the first colour at size 16, unselected tabs the second colour at
        // size 14.
        indicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(0xFF202D26,
                0xFF9EA7A2).setSize(16, 14));
        ColorBar colorBar = new ColorBar(this, 0xFF02B346, 8);
        colorBar.setWidth(100);
        indicatorView.setScrollBar(colorBar);
        // With a limit of 2, both pages stay alive while switching, so neither list is rebuilt on
        // a swipe.
        pager.setOffscreenPageLimit(2);
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(indicatorView, pager);
        indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
    }

    class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return TITLE.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Reuses a recycled tab view when one is given. The root of tab_top must be a TextView
            // for the cast below to work.
            if (convertView == null) {
                convertView = LayoutInflater.from(PersonListActivity.this).inflate(R.layout.tab_top, container, false);
            }
            ((TextView) convertView).setText(TITLE[position]);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Arguments are set before the fragment is returned so they survive when the system
            // recreates it.
            PersonListFragment fragment = new PersonListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
