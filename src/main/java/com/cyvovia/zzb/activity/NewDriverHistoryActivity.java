/*
 * Shows a device's check-in history as a two-column grid that pages in ten records at a time from
 * a face check-in endpoint. init sets up the list and the pull-to-refresh layout, then getlist(1)
 * loads the first page. Pull-to-refresh calls getlist(2) and scrolling to the end calls
 * getlist(3). The fields page and hasmore are shared by these paths: a first load or refresh
 * resets page to 0 and replaces the list, while a load-more appends and advances page. Each
 * outcome of a request ends the matching refresh or load-more animation.
 */
package com.cyvovia.zzb.activity;

import android.os.Bundle;
import android.os.Handler;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvovia.zzb.R;
import com.cyvovia.zzb.adapter.NewDriverAdapter;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.ret.TowerPersonListRet;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.cyvovia.zzb.view.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import es.dmoral.toasty.Toasty;

import okhttp3.Request;
import okhttp3.Response;

public class NewDriverHistoryActivity extends BaseActivity{
    @BindView(R.id.driver_list)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    private NewDriverAdapter adapter;

    /**
     * Zero-based index of the next page to request; it only advances when a page returns at least
     * one record.
     */
    private int page=0;
    /**
     * Cleared when a page comes back with fewer than ten records; a refresh sets it back to true.
     */
    private boolean hasmore = true;
    private String deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_driver_history);
        // The field is assigned here and again by ButterKnife.bind on the next line, from the same
        // view id.
        recyclerView = findViewById(R.id.driver_list);
        ButterKnife.bind(this);
        setTitle("历史记录");

        init();
    }

    private void init(){
        adapter = new NewDriverAdapter(R.layout.item_driver_record2);
        // Read with an empty default, so a missing deviceId extra puts an empty value into the
        // query rather than null.
        deviceId = getIntent().getExtras().getString("deviceId","");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(10));
        recyclerView.setLayoutManager(gridLayoutManager);
        // Blocks touches on the list while a refresh runs, so it isn't scrolled or tapped while
        // its contents are being replaced.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Once a short page has cleared hasmore, load-more only shows the no-more-data
                // state and disables itself until the next refresh turns it back on.
                if(!hasmore){
                    Toasty.normal(NewDriverHistoryActivity.this,"暂无更多").show();
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    refreshLayout.setEnableLoadMore(false);
                }else {
                    getlist(3);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh request starts 1500 ms after the pull. hasmore and load-more are
                // restored first, so paging works again after a full reload.
                new Handler().postDelayed(() -> {
                    hasmore = true;
                    refreshLayout.setEnableLoadMore(true);
                    getlist(2);
                },1500);
            }
        });
        recyclerView.setAdapter(adapter);
        getlist(1);
    }

    private void getlist(int loadType) {
        // Types 1 (first load) and 2 (refresh) start again from page 0; type 3 (load more) keeps
        // the current page.
        if (loadType==1||loadType==2){
            page = 0;
        }
        OkHttpUtil.getInstance().Get("http://203.0.113.10:9070/api/face/facecheckin?deviceId="+deviceId+"&size=10&page="+page+"&sort=createDatetime,desc",new OkHttpUtil.MyCallBack<TowerPersonListRet>(){
            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onSuccess(Response response, TowerPersonListRet object) {
                if (object.getCode()==200){
                    if (object.getData().getDatas().size()>0){
                        page++;
                        // A page of fewer than ten records is taken as the last. With 23 records,
                        // pages 0 and 1 return 10 each and page 2 returns 3, so hasmore turns
                        // false and page ends at 3.
                        if (object.getData().getDatas().size()<10){
                            hasmore = false;
                        }
                        // Load-more appends to the existing items; first load and refresh replace
                        // them with this page.
                        if (loadType==3){
                            adapter.addData(object.getData().getDatas());
                            refreshLayout.finishLoadMore();
                        }else {
                            adapter.setList(object.getData().getDatas());
                            refreshLayout.finishRefresh();
                        }
                    }else {
                        // An empty page leaves page, hasmore and the list unchanged and only stops
                        // the animation.
                        if (loadType==3){
                            refreshLayout.finishLoadMore();
                        }else {
                            refreshLayout.finishRefresh();
                        }
                    }
                }else if (loadType==3){
                    refreshLayout.finishLoadMore();
                }else {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                // Error, failure and invalid responses only stop the running animation, so the
                // layout doesn't stay stuck in its loading state.
                if (loadType==3){
                    refreshLayout.finishLoadMore();
                }else {
                    refreshLayout.finishRefresh();
                }
            }
            @Override
            public void onFailure(Request request, Exception ioExcetion) {
                if (loadType==3){
                    refreshLayout.finishLoadMore();
                }else {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onInvalid(Response response) {
                if (loadType==3){
                    refreshLayout.finishLoadMore();
                }else {
                    refreshLayout.finishRefresh();
                }
            }
        });
    }
}
