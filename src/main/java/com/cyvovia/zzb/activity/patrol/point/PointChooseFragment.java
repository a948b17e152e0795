/*
 * Shows the current project's patrol points in pages of 20, filtered with pType 179, and hands the
 * tapped point back to the host activity as a RESULT_OK result before closing. loadData builds the
 * list and fetches page 1; pull-to-refresh resets page to 1 and replaces the list, while load-more
 * raises page and appends. The page field is read each time a request is built. The loading dialog
 * goes through the host activity, which must be a BaseActivity.
 */
package com.cyvovia.zzb.activity.patrol.point;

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
import com.cyvovia.zzb.adapter.PointListRecyclerAdapter;
import com.cyvovia.zzb.api.Api;
import com.cyvovia.zzb.api.JsonCallback;
import com.cyvovia.zzb.bean.response.PatrolPointListResponse;
import com.cyvovia.zzb.fragment.BaseDisableImmersionBarFragment;
import com.cyvovia.zzb.request.PatrolPointConditionRequest;
import com.cyvovia.zzb.utils.Constant;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 巡检点列表
 */
public class PointChooseFragment extends BaseDisableImmersionBarFragment {


    /**
     * Extra key of the returned item in the result Intent; the caller reads the extra with this
     * key in its result callback.
     */
    public static final String KEY_RETURN_POINT = "point";
    PointListRecyclerAdapter mAdapter;
    int page = 1;
    /**
     * Compared with each batch size in setData to decide whether more pages remain.
     */
    int PAGESIZE = 20;

    @BindView(R.id.pointRV)
    RecyclerView pointRV;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    public static PointChooseFragment newInstance() {
        PointChooseFragment fragment = new PointChooseFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_point_choose;
    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected void loadData() {
        // initRV must run first because getPointList uses mAdapter on a refresh.
        initRV();
        page = 1;
        getPointList(true);
    }


    public void getPointList(final boolean isRefresh) {
        if (isRefresh) {
            mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }
        PatrolPointConditionRequest conditionRequest = new PatrolPointConditionRequest();
        conditionRequest.page = page;
        conditionRequest.limit = PAGESIZE;
        conditionRequest.projectId = Integer.valueOf(Constant.projectId);
        conditionRequest.pType=179;

        Api api = new Api(getActivity());
        api.patrolPointSearch(conditionRequest, new JsonCallback<PatrolPointListResponse>() {
            // The casts here and in onFinish need the host to be a BaseActivity, as
            // PointChooseActivity is.
            @Override
            public void onStart(Request<PatrolPointListResponse, ? extends Request> request) {
                super.onStart(request);
                ((BaseActivity) getActivity()).showLoadingDialog("加载中...");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ((BaseActivity) getActivity()).hideDialog();
                // Runs after success or error alike, so the pull-down indicator always stops.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response<PatrolPointListResponse> response) {
                if (isRefresh) {
                    mAdapter.getLoadMoreModule().setEnableLoadMore(true);
                    refreshLayout.finishRefresh();
                }

                LogUtils.i("ShotListResponse---" + response.body());
                // A body with success false leaves the list unchanged.
                if (response.body().success) {
                    setData(isRefresh, response.body().data.result);
                }
            }

            @Override
            public void onError(Response<PatrolPointListResponse> response) {
                super.onError(response);
                // A failed load-more (no network, or a body without success) stops its footer and
                // steps the page back, so the next one asks for the same page again.
                if (!isRefresh) {
                    page--;
                    refreshLayout.finishLoadMore();
                }
            }

        });
    }

    private void setData(boolean isRefresh, List data) {
        // A null result counts as zero items.
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // Replaces all items; an empty result leaves the empty view from initRV showing.
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }

        //本次数据是否大于设置的分页数量，如果小于则禁用加载更多
        if (size < PAGESIZE) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
    }


    private void initRV() {
        pointRV.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        pointRV.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_divider));
        pointRV.addItemDecoration(dividerItemDecoration);

        mAdapter = new PointListRecyclerAdapter(null);
        pointRV.setAdapter(mAdapter);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_default_image, null);
        mAdapter.setEmptyView(view);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The tapped item itself goes into the Intent, so its type must be one that
                // putExtra accepts.
                intent.putExtra(PointChooseFragment.KEY_RETURN_POINT, mAdapter.getItem(position));
                // The result is set on the host before it closes, since a result set after an
                // activity finishes is not delivered.
                getActivity().setResult(Activity.RESULT_OK, intent);
                finish();
            }

        });

        //刷新加载事件
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                LogUtils.i("触发加载更多------------");
                // Raised before the request because getPointList reads it; onError lowers it if
                // this load fails.
                page++;
                getPointList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                LogUtils.i("触发刷新------------");
                page = 1;
                getPointList(true);
            }
        });
    }

}
