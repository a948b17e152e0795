/*
 * Base for fragments that splits setup into fixed steps. onCreateView inflates the subclass
 * layout, binds ButterKnife views and calls initView. Then onViewCreated may make the status bar
 * transparent and calls loadData, and onDestroyView unbinds. Subclasses can therefore use bound
 * views in initView and start fetching in loadData, which always runs after the view exists.
 */
package com.cyvovia.zzb.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.BarUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 基类：加载 provideContentViewId() 布局并绑定视图，依次调用 initView、loadData
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(provideContentViewId(), container, false);
        // The Unbinder is kept so onDestroyView can release the bound view references when the
        // view goes away.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (immersionBarEnabled()) {
            BarUtils.transparentStatusBar(requireActivity());
        }
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    protected abstract int provideContentViewId();

    protected abstract void initView(View view);

    protected abstract void loadData();

    /**
     * 是否使用沉浸式状态栏
     */
    public boolean immersionBarEnabled() {
        // Subclasses return false to leave the activity's status bar as it is.
        return true;
    }

    /**
     * 关闭所在的 Activity
     */
    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
