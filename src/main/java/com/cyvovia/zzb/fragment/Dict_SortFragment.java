/*
 * Works like the question dictionary picker, but loads its items from Api.dataList_sortProject.
 * initRV creates the adapter, the click listener and the refresh listener before the first
 * request, so later callbacks always find mAdapter set. A tapped item goes back to the host as an
 * Intent extra, the host's result is set to OK, and the screen finishes.
 */
package com.cyvovia.zzb.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.adapter.DictListRecyclerAdapter;
import com.cyvovia.zzb.api.Api;
import com.cyvovia.zzb.api.JsonCallback;
import com.cyvovia.zzb.bean.response.DictDataResponse;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class Dict_SortFragment extends BaseDisableImmersionBarFragment{

    @BindView(R.id.dictRV)
    RecyclerView dictRV;
    /**
     * Created in initRV; it is null before loadData has run.
     */
    DictListRecyclerAdapter mAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * No arguments are needed, so the Bundle stays empty.
     */
    public static Dict_SortFragment newInstance() {
        Dict_SortFragment fragment = new Dict_SortFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Intentionally does nothing; the views are prepared in loadData.
     */
    @Override
    protected void initView(View view) {

    }

    @Override
    protected void loadData() {
        // The adapter must exist before the request, because onSuccess writes into it.
        initRV();
        getDictList();
    }

    /**
     * Runs on first load and on each pull-down, and each successful call replaces the list
     * contents.
     */
    public void getDictList() {
        new Api(getActivity()).dataList_sortProject(new JsonCallback<DictDataResponse>() {
            @Override
            public void onStart(Request<DictDataResponse, ? extends Request> request) {
                super.onStart(request);
                ((BaseActivity) getActivity()).showLoadingDialog("加载中...");
            }

            @Override
            public void onFinish() {
                // Both the loading dialog and the refresh animation are ended in this callback, so
                // they close together.
                super.onFinish();
                ((BaseActivity) getActivity()).hideDialog();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response<DictDataResponse> response) {
                // On an unsuccessful body the list is left as it was.
                if (response.body().success) {
                    mAdapter.setNewData(response.body().data);
                }
            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_dict_choose;
    }

    private void initRV() {
        dictRV.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        dictRV.setLayoutManager(manager);
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), RecyclerView.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_divider));
        dictRV.addItemDecoration(decoration);

        // Created with null data, so the empty layout is displayed until data is set.
        mAdapter = new DictListRecyclerAdapter(null);
        dictRV.setAdapter(mAdapter);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_default_image, null);
        mAdapter.setEmptyView(view);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The result extra key "dict" is what the launching activity has to read.
                intent.putExtra("dict", mAdapter.getItem(position));
                getActivity().setResult(Activity.RESULT_OK, intent);
                // setResult comes first so the result is attached before the activity closes.
                finish();
            }
        });

        // A pull-down simply repeats the same request; there is no paging.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                LogUtils.i("触发刷新------------");
                getDictList();
            }
        });
    }
}
