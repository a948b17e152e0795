/*
 * Shows one device's capture photos in a two-column grid and loads them page by page from a server
 * list sorted newest first. getlist is the one loader. onCreate runs it for the first load.
 * Pull-to-refresh and a successful delete run it again from page zero, and load-more asks it for
 * the next page. The fields page and hasmore are shared by those callers: page counts the pages
 * received and hasmore stops paging once a short page arrives. Tapping a photo opens it full size,
 * and a long press asks for confirmation before deleting it on the server.
 */
package com.cyvovia.zzb.activity.equipment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.activity.BigImageActivity;
import com.cyvovia.zzb.adapter.PhotoAdapter;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.Photo;
import com.cyvovia.zzb.bean.ret.CommonRet;
import com.cyvovia.zzb.bean.ret.PhotoRet;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.cyvovia.zzb.view.CommonDialog2;
import com.cyvovia.zzb.view.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;

public class PhotoHistoryActivity extends BaseActivity {

    @BindView(R.id.photoRecycler)
    RecyclerView photoRecycler;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    /**
     * Device key read from the launching intent; every list request sends it as a query parameter.
     */
    private String deviceId;
    private PhotoAdapter adapter;
    /**
     * Zero-based index of the next page to request. First load and refresh reset it to 0, and it
     * only moves forward after a non-empty page arrives.
     */
    private int page = 0;
    /**
     * Set to false when a page returns fewer than 20 items. While it is false, load-more only
     * shows a toast and turns further loading off.
     */
    private boolean hasmore=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_history);
        ButterKnife.bind(this);
        // If the extra is missing, the default "0" is returned, and the check below treats that
        // value as invalid.
        deviceId = getIntent().getExtras().getString("deviceId", "0");
        if (deviceId.equals("0")) {
            Toasty.normal(this, "参数异常").show();
            finish();
        }
        setTitle("历史图片");
        init();
    }

    private void init() {
        adapter = new PhotoAdapter(R.layout.item_photo_record);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        photoRecycler.setLayoutManager(manager);
        photoRecycler.addItemDecoration(new SpaceItemDecoration(10));
        // A tap passes the photo's URL to the full-size image screen under the key imgurl.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Photo record = (Photo) adapter.getItem(position);
            HashMap<String, Object> map = new HashMap<>();
            map.put("imgurl", record.getPicUrl());
            ActivitySkipUtil.skipAnotherActivity(this, BigImageActivity.class, map);
        });
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter1, View view, int position) {
                Photo record = (Photo) adapter1.getItem(position);
                CommonDialog2 dialog = new CommonDialog2(PhotoHistoryActivity.this);
                dialog.setMessage("删除这张拍摄图片？")
                        .setSingle(false).setNegtive("取消").setPositive("确定")
                        .setOnClickBottomListener(new CommonDialog2.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                deletephoto(record.getId());
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegtiveClick() {
                                dialog.dismiss();
                            }
                        }).setCanceledOnTouchOutside(true);
                dialog.show();
                return true;
            }
        });
        photoRecycler.setAdapter(adapter);
        // Touches on the grid are blocked while a refresh is running, because the list is being
        // replaced during that time.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Once a short page has been seen, the footer closes with no-more-data and
                // load-more is switched off; onRefresh turns it back on.
                if(hasmore==false){
                    Toasty.normal(PhotoHistoryActivity.this,"暂无更多").show();
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    refreshLayout.setEnableLoadMore(false);
                }else {
                    getlist(3);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh waits 1.5 s, then turns hasmore and load-more back on so paging can
                // start again from page 0.
                new Handler().postDelayed(() -> {
                    hasmore=true;
                    refreshLayout.setEnableLoadMore(true);
                    getlist(2);
                }, 1500);
            }
        });
        getlist(1);
    }

    /**
     * Deletes one photo by its server id. On a 200 reply it shows the server message and reloads
     * from page 0 so the grid drops the item; every other outcome is ignored.
     */
    private void deletephoto(int pid){
        String url = "http://203.0.113.10:9070/api/face/catchpic/" + pid;
        OkHttpUtil.getInstance().Delete(url, new OkHttpUtil.MyCallBack<CommonRet>() {
            @Override
            public void onSuccess(Response response, CommonRet ret) {
                if(ret.getCode()==200){
                    Toasty.normal(PhotoHistoryActivity.this,ret.getMsg()).show();
                    getlist(2);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {

            }

            @Override
            public void onInvalid(Response response) {

            }

            @Override
            public void onLoadingBefore(Request request) {

            }
        });
    }

    // type: 1 = first load, 2 = refresh, 3 = load more
    private void getlist(int type) {
        // First load and refresh both start again from page 0, while load-more keeps the current
        // page.
        if(type==1||type==2){
            page=0;
            hasmore=true;
        }
        // For example, after two full pages page is 2, so load-more requests page=2 of the list
        // ordered by creation time, newest first.
        String url = "http://203.0.113.10:9070/api/face/catchpic?deviceId=" + deviceId + "&page=" + page+"&sort=createDatetime,desc";
        OkHttpUtil.getInstance().Get(url, new OkHttpUtil.MyCallBack<PhotoRet>() {
            @Override
            public void onSuccess(Response response, PhotoRet ret) {
                if(ret.getCode()==200){
                    // Only a non-empty page advances page. A page of 20 items keeps hasmore true,
                    // but a page of 7 sets it false, so the next load-more does not call the
                    // server.
                    if(ret.getData().getDatas().size()>0){
                        page+=1;
                        if(ret.getData().getDatas().size()<20){
                            hasmore=false;
                        }
                        // Load-more appends to the grid, while first load and refresh replace it.
                        if(type==3){
                            adapter.addData(ret.getData().getDatas());
                            refreshLayout.finishLoadMore();
                        } else {
                            adapter.setList(ret.getData().getDatas());
                            refreshLayout.finishRefresh();
                        }
                    } else {
                        // An empty page leaves the grid, page and hasmore unchanged and only ends
                        // the header or footer animation.
                        if(type==3){
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishRefresh();
                        }
                    }
                } else {
                    // Non-200 replies and the failure callbacks below all just end the matching
                    // animation, so the header or footer stops spinning.
                    if(type==3){
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishRefresh();
                    }
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if(type==3){
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                if(type==3){
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onInvalid(Response response) {
                if(type==3){
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onLoadingBefore(Request request) {

            }
        });
    }

}
