/*
 * Lists the current project's patrol records in pages of 10. It supports pull-to-refresh and
 * load-more, opens a record's detail, opens the add screen, and scans a point code that opens the
 * add screen for that point. The page field is shared by every load: refresh paths reset it to 1
 * and replace the list, load-more raises it and appends, and getPatrolList reads it when it builds
 * each request. Page 1 is fetched from onCreate, on every onResume, on pull-to-refresh and when an
 * event with code 1005 arrives. initRV has to run before any fetch, because getPatrolList uses
 * mAdapter straight away.
 */
package com.cyvovia.zzb.activity.patrol;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.zxing.Result;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.adapter.PatrolListRecyclerAdapter;
import com.cyvovia.zzb.api.Api;
import com.cyvovia.zzb.api.JsonCallback;
import com.cyvovia.zzb.bean.response.PatrolSearchListResponse;
import com.cyvovia.zzb.request.PatrolConditionRequest;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.MyCommonUtil;
import com.cyvovia.zzb.utils.MyPermissionUtils;
import com.cyvovia.zzb.utils.eventbus.Event;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tamsiree.rxfeature.activity.ActivityScanerCode;
import com.tamsiree.rxfeature.scaner.OnRxScanerListener;

import java.util.List;

public class PatrolListActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    PatrolListRecyclerAdapter mAdapter;

    /**
     * Next page to request, counted from 1; the refresh paths set it back to 1 and onLoadMore
     * raises it before fetching.
     */
    int page = 1;
    /**
     * Sent as the request limit; setData treats any batch shorter than this as the last page.
     */
    int PAGESIZE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_list);
        setTitle("移动巡检");
        ButterKnife.bind(this);

        // Only when this check passes is the scan button shown and wired; the same check with "c"
        // gates the add button in onViewClicked.
        if (MyCommonUtil.checkPower(5, "c")) {
            imgbtn.setVisibility(View.VISIBLE);
            imgbtn.setImageResource(R.drawable.ercode);
            imgbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestCameraPermission();
                }
            });
        }

        initData();

    }

    public void requestCameraPermission() {

        //相机和读写内存授权
        MyPermissionUtils.requestStorageAndCameraPermission(new MyPermissionUtils.SimplePermissionCallback() {
            @Override
            public void onGranted() {


                Intent intent = new Intent(PatrolListActivity.this, ActivityScanerCode.class);

                // The scanner hands back its result through a listener set on its companion
                // object, not through an activity result, so the listener is installed before
                // startActivity.
                ActivityScanerCode.Companion.setScanerListener(new OnRxScanerListener() {
                    @Override
                    public void onSuccess(String type, Result result) {
                        LogUtils.i("扫描结果--" +result.getText());
                        ToastUtils.showShort("扫描结果:" +result.getText());

                        try {
                            // The code text must be a plain integer point id: "42" opens the add
                            // screen for point 42. Text like "P-42" throws NumberFormatException,
                            // which lands in the catch, shows the toast and skips finishing the
                            // scanner, so the scanner stays open.
                            int id = Integer.parseInt(result.getText());

                            PatrolAddActivity
                                    .startInitPointActivity(PatrolListActivity.this, id);
                            // Closing the scanner after launching the add screen means back from
                            // that screen returns to this list rather than to the scanner.
                            ActivityUtils.finishActivity(ActivityScanerCode.class);
                        }catch (Exception e){
                            e.printStackTrace();
                            ToastUtils.showLong("巡检点异常");
                        }
                    }

                    @Override
                    public void onFail(String type, String message) {
                    }
                });
                startActivity(intent);
            }

            @Override
            public void onDenied() {
                ToastUtils.showShort("请授权照相功能后使用");
            }
        });
    }


    public void initData() {
        // Must come first: getPatrolList calls mAdapter.getLoadMoreModule() on a refresh, and
        // mAdapter is created in initRV.
        initRV();
        page = 1;
        getPatrolList(true);
    }

    @Override
    public void onResume() {
        // Reloads page 1 whenever the screen returns to the front, such as after the add or detail
        // screen; on first start this follows the load already made by initData.
        super.onResume();
        page = 1;
        getPatrolList(true);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        // Any other event code is ignored; this reload starts from page 1 just like a
        // pull-to-refresh.
        if (event.getCode() == 1005) {
            page = 1;
            getPatrolList(true);
        }
    }

    private void initRV() {
        rv.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider));
        rv.addItemDecoration(dividerItemDecoration);

        // Starts with no data; setData fills it after the first response.
        mAdapter = new PatrolListRecyclerAdapter(null);
        rv.setAdapter(mAdapter);


        // Inflated without a parent; the adapter shows it while it holds no items, e.g. after a
        // refresh returns an empty result.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_empty_patrol, null);
        mAdapter.setEmptyView(view);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (MyCommonUtil.checkPower(5, "r")) {
                    // position comes from the adapter, so getItem returns the tapped record, and
                    // its id selects the detail to open.
                    PatrolDetailActivity.startActivity(PatrolListActivity.this, mAdapter.getItem(position).id);
                } else {
                    ToastUtils.showShort("无查看详情权限");
                }

            }

        });

        //刷新加载事件
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                LogUtils.i("触发加载更多------------");
                // Raised before the request because getPatrolList reads the field; onError lowers
                // it again when this load fails.
                page++;
                getPatrolList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                LogUtils.i("触发刷新------------");
                page = 1;
                getPatrolList(true);
            }
        });
    }


    /**
     * With isRefresh true, it fetches the current page (set to 1 by callers), turns off the
     * adapter's load-more until a successful response, and replaces the list. With false, it
     * appends the fetched page to what is shown.
     */
    public void getPatrolList(final boolean isRefresh) {
        if (isRefresh) {
            mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }
        PatrolConditionRequest conditionRequest = new PatrolConditionRequest();
        conditionRequest.limit = PAGESIZE;
        conditionRequest.page = page;
        conditionRequest.projectId = Integer.valueOf(Constant.projectId);
        conditionRequest.searchTab=null;

        Api api = new Api(this);
        api.patrolSearch(conditionRequest, new JsonCallback<PatrolSearchListResponse>() {
            @Override
            public void onStart(Request<PatrolSearchListResponse, ? extends Request> request) {
                super.onStart(request);
                showLoadingDialog("加载中...");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideDialog();
                // onFinish runs after either onSuccess or onError, so the pull-down indicator
                // stops and the dialog closes whatever the outcome.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response<PatrolSearchListResponse> response) {
                if (isRefresh) {
                    mAdapter.getLoadMoreModule().setEnableLoadMore(true);
                    refreshLayout.finishRefresh();
                }

                LogUtils.i("PatrolSearchListResponse---" + response.body());
                // When success is false nothing is handed to setData, so the list keeps what it
                // showed.
                if (response.body().success) {
                    setData(isRefresh, response.body().data.result);
                }
            }

            @Override
            public void onError(Response<PatrolSearchListResponse> response) {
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
        // A null result counts as zero items, so the append is skipped and the batch is treated as
        // the last page.
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // Replaces every item; a refresh that returns nothing empties the list, so the empty
            // view from initRV shows.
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

    @OnClick({R.id.naviAddPatrol})
    public void onViewClicked(View view) {
        // Only naviAddPatrol is bound to this handler; without the "c" permission a tap does
        // nothing.
        if (view.getId() == R.id.naviAddPatrol){
            if (MyCommonUtil.checkPower(5, "c")) {
                ActivitySkipUtil.skipAnotherActivity(this, PatrolAddActivity.class, false);
            }
        }
    }
}
