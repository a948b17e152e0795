/*
 * Shows the current project's hazard snapshots as a paged vertical list and lets the user open one
 * or start a new one. Every load goes through getShotList, which reads the shared page counter and
 * hands results to setData. onResume, event 1006, pull-to-refresh and load-more differ only in
 * whether they reset page to 1 or step it forward first. Creating a snapshot, by camera button or
 * by the naviAddShot view, and opening details are each gated by MyCommonUtil.checkPower. The
 * camera path first asks for storage and camera permission, then takes one picture and passes its
 * path to ShotAddActivity.
 */
package com.cyvovia.zzb.activity.shot;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.adapter.ShotRecyclerAdapter2;
import com.cyvovia.zzb.api.Api;
import com.cyvovia.zzb.api.JsonCallback;
import com.cyvovia.zzb.bean.response.ShotListResponse;
import com.cyvovia.zzb.request.ShotSearchConditionRequest;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.MyCommonUtil;
import com.cyvovia.zzb.utils.MyPermissionUtils;
import com.cyvovia.zzb.utils.eventbus.Event;
import com.cyvovia.zzb.utils.luckPicSelector.PicSelectorUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lxj.xpopup.core.BasePopupView;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 隐患随手拍界面
 * 显示当前项目随手拍的列表
 */

public class ShotGridActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    ShotRecyclerAdapter2 mAdapter;
    BasePopupView popupView = null;
    /**
     * 1-based page number sent with every request; refreshes reset it to 1 and load-more raises it
     * by one before calling getShotList.
     */
    int page = 1;
    /**
     * Page size sent as the request limit, and the threshold setData uses to decide that a short
     * page is the last one.
     */
    int PAGESIZE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shot_grid);
        ButterKnife.bind(this);
        setTitle("隐患随手拍");
        // The title bar gets the camera button only when the create check passes; otherwise imgbtn
        // is left untouched here.
        if(MyCommonUtil.checkPower(4, "c")) {
            imgbtn.setImageResource(R.drawable.ic_shot_camera);
            imgbtn.setVisibility(View.VISIBLE);
            imgbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBeforeTakePicAction();
                }
            });
        }
        // initData only sets up the list; the first load happens in onResume, which runs after
        // onCreate.
        initData();
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Opting in here is what makes receiveEvent get called.
        return true;
    }

    public void initData() {
        initRV();
    }



    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 every time the screen comes back to the front, so a snapshot added
        // in ShotAddActivity shows up on return.
        page = 1;
        getShotList(true);
    }

    @Override
    protected void receiveEvent(Event event) {
        // Any other event code is ignored; code 1006 triggers the same full reload as onResume.
        if (event.getCode() == 1006) {
            page =1;
            getShotList(true);
        }
    }
    private void initRV() {
        rv.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(mLayoutManager);

        // Starts with no data; the empty view set below is what the list shows until a load fills
        // it, and again whenever a refresh returns nothing.
        mAdapter = new ShotRecyclerAdapter2(null);
        rv.setAdapter(mAdapter);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_shot, null);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The read check is made on each tap, not once at setup.
                if (MyCommonUtil.checkPower(4, "r")) {
                    ShotDetailActivity.startActivity(ShotGridActivity.this, mAdapter.getItem(position));
                }else{
                    ToastUtils.showShort("没有查看详情权限");
                }
            }
        });
        // 刷新和加载更多的监听器
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                LogUtils.i("触发加载更多------------");
                // The page is advanced before the request; onError steps it back if the load
                // fails.
                page++;
                getShotList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                LogUtils.i("触发刷新------------");
                page = 1;
                getShotList(true);
            }
        });
    }

    /**
     * 通过项目id 获取所有的随手拍数据
     * @param isRefresh
     */
    public void getShotList(boolean isRefresh) {
        //如果加载更多数据,页码在之前累加过
        if (isRefresh) {
            //不允许加载更多
            mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }
        // A new Api object is built for each call; the request carries the shared page and
        // PAGESIZE, the current project id and an empty searchTab.
        Api api = new Api(this);
        ShotSearchConditionRequest request = new ShotSearchConditionRequest();
        request.limit = PAGESIZE;
        request.page = page;
        request.projectId = Integer.valueOf(Constant.projectId);
        request.searchTab = "";
        api.shotSearch(request,new JsonCallback<ShotListResponse>() {

            @Override
            public void onStart(Request<ShotListResponse, ? extends Request> request) {
                super.onStart(request);
                // A loading dialog covers every request, refresh or load-more, and onFinish hides
                // it.
                showLoadingDialog("加载中...");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and error, so the dialog and the refresh header
                // are closed in either case.
                hideDialog();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response<ShotListResponse> response) {
                // The adapter's load-more, switched off at the start of a refresh, is switched
                // back on here once that refresh succeeds.
                if (isRefresh) {
                    //允许加载更多
                    mAdapter.getLoadMoreModule().setEnableLoadMore(true);
                    refreshLayout.finishRefresh();
                }
                LogUtils.i("ShotListResponse---" + response.body());
                // When success is false nothing reaches setData, so the list keeps its current
                // rows.
                if (response.body().success) {
                    // data.result holds the rows of this page and data.total the count across all
                    // pages, which setData uses to tell whether more pages remain.
                    setData(isRefresh, response.body().data.result, response.body().data.total);
                }
            }

            @Override
            public void onError(Response<ShotListResponse> response) {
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

    /**
     * 加载出来数据之后
     * @param isRefresh
     * @param data
     */
    private void setData(boolean isRefresh, List data, int totalNum) {
        // A null list counts as zero rows.
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // A refresh replaces the whole list, even with null or empty data, which brings back
            // the empty view.
            mAdapter.setNewData(data);
        } else {
            // For load-more an empty page adds nothing and the existing rows stay.
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        // Example with PAGESIZE 10 and total 25: page 3 returns 5 rows, 5 < 10, so the footer
        // shows that no more data exists.
        if (size < PAGESIZE) {
            //不够一页,没有更多数据
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else if (MyCommonUtil.getPage(PAGESIZE, totalNum) <= page) {
            // Reached when a page comes back full: the size test cannot tell a full last page from
            // a middle one, so the page count from getPage(PAGESIZE, totalNum) is compared with
            // the current page instead.
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // Otherwise loading finishes normally and another load-more may follow.
            refreshLayout.finishLoadMore();
        }
    }

    @OnClick({R.id.naviAddShot})
    public void onViewClicked(View view) {
        // Only naviAddShot is wired to this method by the binding, so the switch has a single
        // case.
        switch (view.getId()) {
            case R.id.naviAddShot:
                if(MyCommonUtil.checkPower(4, "c")) {
                    // Opens ShotAddActivity without a picture, unlike the camera button, which
                    // passes the captured path.
                    ActivitySkipUtil.skipAnotherActivity(this, ShotAddActivity.class, false);
                }else{
                    ToastUtils.showShort("没有添加权限");
                }
                break;
        }
    }

    //显示拍照之前的动作
    public void showBeforeTakePicAction() {
        // Both permissions are requested together; the camera opens only when they are granted,
        // otherwise a long toast asks for them.
        MyPermissionUtils.requestStorageAndCameraPermission( new MyPermissionUtils.SimplePermissionCallback() {
            @Override
            public void onGranted() {
                takeImageByCapture();
            }

            @Override
            public void onDenied() {
                ToastUtils.showLong("授权相机和存储访问后使用");
            }
        });
    }

    //通过相机拍摄一张图片返回
    public void takeImageByCapture() {
        PicSelectorUtils.chooseSingleImageByCamera(this, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                // Only the first returned image is used; an empty result, like onCancel, does
                // nothing.
                if(result.size()>0){
                    String path = PicSelectorUtils.getFirstPicUrl(result.get(0));
                    ShotAddActivity.startActivity(ShotGridActivity.this,path);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

}
