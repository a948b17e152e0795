/*
 * Shows a paged list of driver records for one device, ten per request. init reads deviceId from
 * the intent, sets up the RecyclerView and the adapter's load-more module, and requests the first
 * page. Each later page is requested when the load-more listener fires. The listener and the
 * network callback share page and hasmore: a successful response appends its results, advances
 * page and clears hasmore once the last page has arrived, and from then on the listener only turns
 * loading off. Network failure shows a toast, and an invalid-session response logs the user out.
 */
package com.cyvovia.zzb.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.adapter.DriverHistoryAdapter;
import com.cyvovia.zzb.bean.DriverInfo;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.ret.DriverListRet;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.MyCommonUtil;
import com.cyvovia.zzb.utils.OkHttpUtil;

import es.dmoral.toasty.Toasty;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class DriverHistoryActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private DriverHistoryAdapter adapter;
    private List<DriverInfo> driverInfoList;
    private String deviceId;
    /**
     * Number of the next page to request, starting at 1. It advances only after a successful
     * response.
     */
    private int page=1;
    /**
     * Becomes false once a response shows there is no further page. Nothing sets it back to true.
     */
    private boolean hasmore=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_history);
        recyclerView = findViewById(R.id.driver_list);
        setTitle("驾驶员历史记录");
        init();
    }

    private void init() {
        // The launching intent must carry extras. A missing deviceId becomes an empty search
        // value.
        deviceId = getIntent().getExtras().getString("deviceId", "");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adapter = new DriverHistoryAdapter(R.layout.item_driver_record);
        recyclerView.setLayoutManager(layoutManager);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        // With this set to false, load-more does not fire while the first page is too short to
        // fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // If no page remains, the listener ends the loading indicator, disables further
                // load-more and shows a "no more" toast instead of requesting.
                if(hasmore){
                    gethistory();
                }else{
                    adapter.getLoadMoreModule().loadMoreComplete();
                    adapter.getLoadMoreModule().setEnableLoadMore(false);
                    Toasty.normal(DriverHistoryActivity.this, "暂无更多", Toast.LENGTH_LONG).show();
                }
            }
        });
        recyclerView.setAdapter(adapter);
        gethistory();
    }

    private void gethistory() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("searchTab", deviceId);
        jsonObject.put("projectId", Constant.projectId);
        // The limit of 10 must match the 10 used in the page-size and page-count checks in
        // onSuccess.
        jsonObject.put("limit", 10);
        jsonObject.put("page", page);
        OkHttpUtil.getInstance().PostWithJson("http://api.example:8872/manage/facerecord/search", jsonObject.toString(), new OkHttpUtil.MyCallBack<DriverListRet>() {
            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onSuccess(Response response, DriverListRet driverListRet) {
                if (driverListRet.isSuccess()) {
                    driverInfoList = driverListRet.getData().getResult();
                    // A page shorter than the limit is the last one. For a full page, the page
                    // count that getPage computes from the total decides: if it returns 3 while
                    // page is 3, this full page was the last and loading stops.
                    if(driverInfoList.size()<10){
                        hasmore=false;
                        adapter.getLoadMoreModule().setEnableLoadMore(false);
                    }else{
                        if(MyCommonUtil.getPage(10,driverListRet.getData().getTotal())<=page){
                            hasmore=false;
                            adapter.getLoadMoreModule().setEnableLoadMore(false);
                        }
                    }
                    // page is advanced before the data is added, so the next load-more requests
                    // the following page.
                    page++;
                    adapter.getLoadMoreModule().loadMoreComplete();
                    adapter.addData(driverInfoList);
                }
            }

            // Error responses change nothing, so page and hasmore keep their values.
            @Override
            public void onError(Response response, ErrorBean errorBean) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                Toasty.normal(DriverHistoryActivity.this, "网络发生异常，请稍后尝试~", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onInvalid(Response response) {
                // An invalid session shows a toast and then hands off to the shared logout
                // routine.
                Toasty.normal(DriverHistoryActivity.this, "登录失效，请重新登录").show();
                ActivitySkipUtil.logout(DriverHistoryActivity.this);
            }
        });
    }
}
