/*
 * Hosts two swipeable tabs, each showing a TowerFaceFragment that is told its tab index through
 * the "args" argument. init styles a ScrollIndicatorView with tab text colors and sizes and a
 * colored underline bar. It then joins that view to the ViewPager through IndicatorViewPager.
 * MyAdapter supplies both the tab label views and the page fragments, and both are indexed by
 * TITLE.
 */
package com.cyvovia.zzb.activity.equipment;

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
import com.cyvovia.zzb.fragment.TowerFaceFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class FaceActivity extends BaseActivity {

    private ViewPager pager;
    private IndicatorViewPager indicatorViewPager;
    private ScrollIndicatorView indicatorView;

    /**
     * Its length sets the tab count, and each index (0 or 1) is also the args value handed to that
     * tab's fragment.
     */
    private static final String[] TITLE = {"塔吊", "施工电梯"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face);
        setTitle("司机人脸识别");
        init();
    }

    private void init() {
        pager = (ViewPager) findViewById(R.id.pager);
        indicatorView = (ScrollIndicatorView) findViewById(R.id.indicator);
        // The first color and size apply to the selected tab's text and the second to the others.
        indicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(0xFF202D26,
                0xFF9EA7A2).setSize(16, 14));
        ColorBar colorBar = new ColorBar(this, 0xFF02B346, 8);
        colorBar.setWidth(100);
        indicatorView.setScrollBar(colorBar);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // recreate them.
        pager.setOffscreenPageLimit(2);

        indicatorViewPager = new IndicatorViewPager(indicatorView, pager);
        indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
    }

    class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return TITLE.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A recycled tab view is reused as is. The root of tab_top must itself be a TextView,
            // because it is cast directly below.
            if (convertView == null) {
                convertView = LayoutInflater.from(FaceActivity.this).inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(TITLE[position]);

            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // A new fragment is created for each position, with the position stored under "args"
            // so the fragment can tell which tab it serves.
            TowerFaceFragment fragment = new TowerFaceFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("args", position);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
