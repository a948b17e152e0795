/*
 * setup must run before addTab, because addTab uses the saved context and FragmentManager. Each
 * addTab records a TabInfo and picks up any fragment the manager already holds under that tag, so
 * a restored fragment is reused rather than added twice. onTabChanged is registered as the host's
 * own listener; one passed to setOnTabChangedListener is stored and called after the transaction
 * is committed.
 */
package com.cyvovia.zzb.utils;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * 以 Fragment 为内容的 TabHost：切换时隐藏当前 Fragment、显示（首次则添加）所选的，
 * 各页保留自己的状态；Fragment 的 tag 即 tab 的 tag。
 */
public class PrivateTabHost extends TabHost implements TabHost.OnTabChangeListener {

    private static final class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    private final List<TabInfo> mTabs = new ArrayList<>();
    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private OnTabChangeListener mOnTabChangeListener;

    public PrivateTabHost(Context context) {
        super(context);
    }

    public PrivateTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        setup();
        mContext = context;
        mFragmentManager = manager;
        mContainerId = containerId;
        // Calls super directly because this class's override only stores an outside listener and
        // would not register the host itself.
        super.setOnTabChangedListener(this);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        mOnTabChangeListener = l;
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        // Each tab's content is an empty placeholder view; the visible page is the fragment placed
        // in the container.
        tabSpec.setContent(tag -> new View(mContext));
        TabInfo info = new TabInfo(tabSpec.getTag(), clss, args);
        info.fragment = mFragmentManager.findFragmentByTag(info.tag);
        mTabs.add(info);
        addTab(tabSpec);
    }

    @Override
    public void onTabChanged(String tabId) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (TabInfo tab : mTabs) {
            if (tab.tag.equals(tabId)) {
                if (tab.fragment == null) {
                    // On the first visit the fragment is created through the FragmentFactory by
                    // class name and added under the tab tag, so findFragmentByTag finds it later.
                    tab.fragment = mFragmentManager.getFragmentFactory()
                            .instantiate(mContext.getClassLoader(), tab.clss.getName());
                    tab.fragment.setArguments(tab.args);
                    ft.add(mContainerId, tab.fragment, tab.tag);
                } else {
                    ft.show(tab.fragment);
                }
            } else if (tab.fragment != null) {
                ft.hide(tab.fragment);
            }
        }
        // commit schedules the transaction rather than running it at once, so the shown and hidden
        // states apply when the manager executes it.
        ft.commit();
        if (mOnTabChangeListener != null) {
            mOnTabChangeListener.onTabChanged(tabId);
        }
    }
}
