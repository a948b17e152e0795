/*
 * Shows a paged list of safety rectification orders, fetched by POSTing a JSON search, with
 * pull-to-refresh and load-more. The page field is shared state: onResume and onRefresh reset it
 * to 1 and pass isRefresh true, onLoadMore increments it first and passes false, and loadFailed
 * steps it back after a failed load-more. getRectifyList builds each request from page and
 * PAGESIZE. Its callbacks go either to setData, which replaces or appends adapter rows and decides
 * whether more pages remain, or to loadFailed. Tapping a row opens the detail screen with that
 * row's id, after a permission check.
 */
package com.cyvovia.zzb.activity.rectify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.adapter.RectifyListRecyclerAdapter;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.response.RectifyListResponse;
import com.cyvovia.zzb.bean.entity.RectifyEntity;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.MyCommonUtil;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class RectifyListActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    RectifyListRecyclerAdapter mAdapter;

    /**
     * One-based page number sent to the server; the refresh and load-more handlers and loadFailed
     * change it, and getRectifyList reads it.
     */
    int page = 1;
    /**
     * Sent as the request limit, and compared by setData with the returned row count: a page
     * shorter than this ends load-more.
     */
    int PAGESIZE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rectify_list);
        setTitle("安全整改单");
        ButterKnife.bind(this);

        // The title-bar add button gets its text, visibility and click handler only when
        // MyCommonUtil.checkPower(3, "c") returns true; otherwise this code leaves it as it is.
        if (MyCommonUtil.checkPower(3, "c")) {
            handle.setText("新增");
            handle.setVisibility(View.VISIBLE);
            handle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivitySkipUtil.skipAnotherActivity(RectifyListActivity.this, RectifyAddActivity.class, false);
                }
            });
        }

        initData();
    }

    public void initData() {
        initRV();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so coming back from the add or detail screen reloads the
        // first page.
        page = 1;
        getRectifyList(true);
    }

    private void initRV() {
        rv.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv.setLayoutManager(linearLayoutManager);
        //添加Android自带的分割线
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider));
        rv.addItemDecoration(divider);
        // The adapter starts with no data, so the empty view set below shows until setData
        // supplies rows.
        mAdapter = new RectifyListRecyclerAdapter(null);

        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_rectify, null);
        mAdapter.setEmptyView(emptyView);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (MyCommonUtil.checkPower(3, "r")) {
                HashMap<String, Object> params = new HashMap<>();
                // The tapped row's id is the only extra handed to the detail screen.
                params.put("id", mAdapter.getItem(position).id);
                ActivitySkipUtil.skipAnotherActivity(RectifyListActivity.this, RectifyDetailActivity.class, params);
            } else {
                ToastUtils.showShort("您没有查看详情的权限");
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                LogUtils.i("触发加载更多------------");
                // Incremented before the request is sent; if the load fails, loadFailed decrements
                // it again.
                page++;
                getRectifyList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                LogUtils.i("触发刷新------------");
                page = 1;
                getRectifyList(true);
            }
        });
        rv.setAdapter(mAdapter);
    }

    /**
     * isRefresh true replaces the list with this page; false appends to it. A failure or a
     * response without success shows a message and closes the indicator through loadFailed.
     */
    public void getRectifyList(boolean isRefresh) {
        JSONObject dataJson = new JSONObject();
        // The search window starts at a fixed timestamp, so rows created before it are never
        // listed.
        dataJson.put("beginTime", "2020-01-01T00:00:00");
        // The window ends with today, so an order added today is listed.
        dataJson.put("endTime", new SimpleDateFormat("yyyy-MM-dd'T'23:59:59").format(new Date()));
        dataJson.put("comId", Constant.comId);
        dataJson.put("limit", PAGESIZE);
        dataJson.put("page", page);
        dataJson.put("projectId", Constant.projectId);
        dataJson.put("type", 1);

        OkHttpUtil.getInstance().PostWithJson("http://rectify.example:8872/manage/rectify/search/safe", dataJson.toString(), new OkHttpUtil.MyCallBack<RectifyListResponse>() {

            @Override
            public void onLoadingBefore(Request request) {
                showLoadingDialog("加载中...");
            }

            @Override
            public void onSuccess(Response response, RectifyListResponse rectifyListResponse) {
                hideDialog();
                // On a successful load-more, setData closes the load-more indicator, so only the
                // refresh case is closed here.
                if (rectifyListResponse.getSuccess()) {
                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                    }
                    //设置数据
                    setData(isRefresh, rectifyListResponse.getData().getResult());
                } else {
                    loadFailed(isRefresh, rectifyListResponse.msg);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                hideDialog();
                loadFailed(isRefresh, "网络发生异常，请稍后尝试~");
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                hideDialog();
                loadFailed(isRefresh, errorBean.getMsg());
            }

            @Override
            public void onInvalid(Response response) {
                hideDialog();
            }
        });
    }

    /**
     * Shows why the page did not load and stops the indicator. A failed load-more steps the page
     * back, so the next one asks for the same page again.
     */
    private void loadFailed(boolean isRefresh, String msg) {
        ToastUtils.showShort(msg);
        if (isRefresh) {
            refreshLayout.finishRefresh();
        } else {
            page--;
            refreshLayout.finishLoadMore();
        }
    }

    private void setData(boolean isRefresh, List<RectifyEntity> result) {

        // A null result counts as zero rows; on refresh it is still handed to setNewData as the
        // new data set.
        final int size = result == null ? 0 : result.size();

        if (isRefresh) {
            mAdapter.setNewData(result);
        } else {
            if (size > 0) {
                mAdapter.addData(result);
            }
        }

        // Example: with PAGESIZE 10, a page of 7 rows (or 0) marks no more data and stops further
        // load-more, while exactly 10 keeps it enabled, so a total that is a multiple of 10 takes
        // one more, empty request before it ends.
        if (size < PAGESIZE) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

}
