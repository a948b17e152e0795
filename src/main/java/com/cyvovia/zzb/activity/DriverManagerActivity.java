/*
 * Shows a paged list of people attached to one device, loaded 20 at a time from the face/person
 * endpoint, with pull-to-refresh and load-more driven by the refresh layout. The page field is
 * shared state: a refresh sets it to 0, a load-more raises it before the request, and any failed
 * load-more lowers it again so the next attempt asks for the same page. The header button opens
 * one of two add screens, and each row's children either delete the entry, open a photo update
 * screen or open a detail screen. On returning to this screen the list is reloaded from page 0, so
 * entries added or changed elsewhere appear.
 */
package com.cyvovia.zzb.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvovia.zzb.R;
import com.cyvovia.zzb.adapter.TowerPersonListAdapter;
import com.cyvovia.zzb.activity.face.AddDriverSimpleActivity;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.TowerPerson;
import com.cyvovia.zzb.bean.ret.CommonRet;
import com.cyvovia.zzb.bean.ret.TowerPersonListRet;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.MyCommonUtil;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;

public class DriverManagerActivity extends BaseActivity {
    @BindView(R.id.driver_list)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    /**
     * Holds the rows shown in the list; getDriver either replaces its contents (refresh) or
     * appends to them (load-more), and deleteDriver removes single rows from it.
     */
    private TowerPersonListAdapter adapter;
    private boolean hasMore;
    /**
     * Zero-based page index sent as the page query parameter; see the overview for how refresh,
     * load-more and failures move it.
     */
    private int page;
    /**
     * Read from the intent extras in init, then used in the list URL and passed on to the add and
     * update screens.
     */
    private String deviceId;
    //返回页面时是否刷新列表
    private boolean isresume = false;
    /**
     * Compared with 1 in the row-click handler to decide whether tapping a row opens the detail
     * screen.
     */
    private int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_manager);
        ButterKnife.bind(this);
        setTitle("司机管理");
        handle.setText("添加");
        handle.setVisibility(View.VISIBLE);
        handle.setOnClickListener((e) -> {
            // A new map is built on each click, so the "type" entry added for the first choice
            // never carries over to a later choice.
            HashMap<String, Object> map = new HashMap<>();
            map.put("deviceId", deviceId);
            String[] list = new String[]{"直接添加", "实名制选择"};
            new XPopup.Builder(this)
                    .asBottomList("选择方式", list
                            , new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    // Position 0 ("直接添加") passes type 1 to the simple add screen;
                                    // any other position opens AddDriverActivity with only
                                    // deviceId.
                                    if(position == 0){
                                        map.put("type", 1);
                                        ActivitySkipUtil.skipAnotherActivity(DriverManagerActivity.this, AddDriverSimpleActivity.class, map);
                                    }else{
                                        ActivitySkipUtil.skipAnotherActivity(DriverManagerActivity.this, AddDriverActivity.class, map);
                                    }
                                }
                            })
                    .show();

        });
        init();
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (isresume) {
            // Resets paging and re-enables load-more, which may have been switched off by a short
            // last page, before reloading the first page.
            page = 0;
            refreshLayout.resetNoMoreData();
            getDriver(true);
        }
        isresume = true;
    }
    private void init() {
        adapter = new TowerPersonListAdapter(R.layout.item_tower_person2);
        // Requires the activity to be started with extras; if deviceId is absent it falls back to
        // an empty string in the URL.
        deviceId = getIntent().getExtras().getString("deviceId", "");
        // Blocks touches on the list while a refresh is in progress, so rows that are about to be
        // replaced cannot be tapped.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request so getDriver asks for the next page;
                // getDriver lowers it again if the request fails.
                page++;
                getDriver(false);
            }

            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // The reset and reload run after a 1500 ms delay, and page is reset inside the
                // delayed task rather than straight away.
                new Handler().postDelayed(() -> {
                    page = 0;
                    refreshLayout.resetNoMoreData();
                    getDriver(true);
                }, 1500);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Only these three child views trigger the listener below.
        adapter.addChildClickViewIds(R.id.item_rel, R.id.btnDelete, R.id.btnUpdate);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            TowerPerson item = (TowerPerson)adapter.getItem(position);
            int id = view.getId();
            if(id == R.id.btnDelete){
                // The adapter position is passed along so that a successful delete removes that
                // exact row without reloading the list.
                deleteDriver(item.getId(), position);
            }
            else if(id == R.id.btnUpdate){
                HashMap<String, Object> map = new HashMap<>();
                map.put("deviceId", deviceId);
                map.put("idcard", item.getIdcard());
                map.put("name", item.getName());
                ActivitySkipUtil.skipAnotherActivity(DriverManagerActivity.this, TakePhoto3Activity.class, map);
            }
            else if(id == R.id.item_rel){
                // The detail screen needs a numeric epid; the length limit of 8 keeps a digit
                // string within int range, for example "12345678" becomes 12345678.
                if(type != 1 && item.getIdcard().length() <= 8){
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("epid", Integer.valueOf(item.getIdcard()));
                    map.put("checkTime", "");
                    map.put("checkUrl","");
                    ActivitySkipUtil.skipAnotherActivity(DriverManagerActivity.this, DriverInfoActivity.class, map);
                }
            }
        });
        getDriver(true);
    }

    //获取司机列表
    private void getDriver(final boolean isRefresh){
        // size=20 must match the 20 used in the short-page check below, or the end of the list
        // would be detected wrongly.
        OkHttpUtil.getInstance().Get("http://203.0.113.10:9070/api/face/person?deviceId="+ deviceId +"&page="+page + "&size=20", new OkHttpUtil.MyCallBack<TowerPersonListRet>() {
            @Override
            public void onLoadingBefore(Request request) {}
            @Override
            public void onSuccess(Response response, TowerPersonListRet result) {
                if(result.getCode() == 200){
                    if(result.getData().getDatas().size() > 0){
                        // Fewer than 20 rows means this is the last page, so load-more is switched
                        // off.
                        if(result.getData().getDatas().size() < 20){
                            refreshLayout.finishLoadMore();
                            refreshLayout.setNoMoreData(true);
                        }else{
                            // With a full page, the end is taken from the server's total: for
                            // example page 2 (the third page) with totalPages 3 gives 3 <= 3, so
                            // load-more stops.
                            int newPages = result.getData().getPage().getTotalPages();
                            if(newPages <= page + 1){
                                refreshLayout.finishLoadMore();
                                refreshLayout.setNoMoreData(true);
                            }
                        }
                        // Both indicators must be finished here, otherwise the refresh or
                        // load-more spinner keeps running.
                        if(isRefresh){
                            adapter.setList(result.getData().getDatas());
                            refreshLayout.finishRefresh();
                        }else{
                            adapter.addData(result.getData().getDatas());
                            refreshLayout.finishLoadMore();
                        }
                    }else{
                        Toasty.normal(DriverManagerActivity.this, "暂无驾驶员信息").show();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                }else{
                    // A non-200 code finishes both indicators; for a load-more the page increment
                    // is undone so the next pull asks for the same page again.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    if(!isRefresh) page--;
                }
            }

            @Override
            public void onError(Response response, ErrorBean result) {
                // Error, failure and invalid responses are handled in the same way as a non-200
                // code.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if(!isRefresh) page--;
            }

            @Override
            public void onFailure(Request request, Exception e) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if(!isRefresh) page--;
            }

            @Override
            public void onInvalid(Response response) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if(!isRefresh) page--;
            }
        });
    }

    /**
     * Sends a DELETE for the person id; only a 200 code removes the row and shows a toast, a
     * different code shows the server message, and the other callbacks do nothing.
     */
    private void deleteDriver(int id, final int position) {
        OkHttpUtil.getInstance().Delete("http://203.0.113.10:9070/api/face/person/" + id, new OkHttpUtil.MyCallBack<CommonRet>() {
            @Override
            public void onLoadingBefore(Request request){}
            @Override
            public void onSuccess(Response response, CommonRet result) {
                if(result.getCode() == 200){
                    Toasty.normal(DriverManagerActivity.this, "删除成功").show();
                    // Uses the position captured at click time, so the list must not have changed
                    // between the click and this response.
                    adapter.removeAt(position);
                }else{
                    Toasty.normal(DriverManagerActivity.this, result.getMsg()).show();
                }
            }
            @Override
            public void onFailure(Request request, Exception e){}
            @Override
            public void onError(Response response, ErrorBean result){}
            @Override
            public void onInvalid(Response response){}
        });
    }
}
