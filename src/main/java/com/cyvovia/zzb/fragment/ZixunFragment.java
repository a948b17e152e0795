/*
 * Hosts two tabs, a ViewPager driven by a scrolling indicator, under this fragment's child
 * fragment manager. TITLE gives both the tab count and the tab labels. MyAdapter builds a
 * ZixunRecommendFragment for position 0 and a ZixunBaikeFragment for any other position, and
 * passes each its title under "args". The indicator's text colour and size change with the
 * selected tab, and a coloured bar marks the current one.
 */
package com.cyvovia.zzb.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.cyvovia.zzb.R;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class ZixunFragment extends Fragment {
    private ScrollIndicatorView indicatorView;
    private ViewPager pager;
    private IndicatorViewPager indicatorViewPager;
    /**
     * Its length is the page count, and its order must match the position checks in
     * getFragmentForPage.
     */
    private static final String[] TITLE = new String[] {"推荐","百科"};

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zixun, container, false);
        // get indicator & viewPager
        pager = view.findViewById(R.id.pager);
        indicatorView = view.findViewById(R.id.indicator);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 设置滚动监听
        indicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(0xff202d26, 0xff9ea7a2).setSize(16, 14));
        // 设置滑动条的颜色,长度
        ColorBar colorBar = new ColorBar(getContext(), 0xff02b346, 8);
        colorBar.setWidth(100);
        indicatorView.setScrollBar(colorBar);
        // With two tabs and a limit of 2, both pages stay created while the user swipes between
        // them.
        pager.setOffscreenPageLimit(2);// 预加载2个界面
        // 创建viewpage,分配indicator
        indicatorViewPager = new IndicatorViewPager(indicatorView, pager);
        // Using the child fragment manager nests the tab fragments inside this fragment's
        // lifecycle.
        indicatorViewPager.setAdapter(new MyAdapter(getChildFragmentManager()));

    }

    class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter{

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return TITLE.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Reuses the tab view when one is passed in; the cast below needs the root of tab_top
            // to be a TextView.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(TITLE[position]);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Position 0 is the recommended tab and every other position is the encyclopedia list;
            // each fragment gets its own title under "args".
            if (position==0) {
                ZixunRecommendFragment tabFragment = new ZixunRecommendFragment();
                Bundle bundle = new Bundle();
                bundle.putString("args", TITLE[position] );
                tabFragment.setArguments(bundle);
                return tabFragment;
            } else {
                ZixunBaikeFragment tabFragment = new ZixunBaikeFragment();
                Bundle bundle = new Bundle();
                bundle.putString("args", TITLE[position] );
                tabFragment.setArguments(bundle);
                return tabFragment;
            }
        }
    }
}
