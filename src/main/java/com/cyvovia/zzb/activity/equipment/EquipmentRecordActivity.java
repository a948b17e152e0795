/*
 * Lists a device's status-change records from the last 90 days, newest first, one page at a time
 * as the user scrolls. init fixes the time window, configures the adapter's load-more module and
 * requests the first page. Later pages come from the load-more listener. The listener and the
 * response callback share two pieces of state. page advances after each page that arrives with a
 * list, and hasmore turns false once a page holds fewer than 20 items. After that the listener
 * stops requesting and only shows a no-more toast.
 */
package com.cyvovia.zzb.activity.equipment;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.adapter.EqRecordAdapter;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.ret.EqRecordRet;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.cyvovia.zzb.view.DateFormatUtils;

import es.dmoral.toasty.Toasty;

import java.util.Date;

import okhttp3.Request;
import okhttp3.Response;

public class EquipmentRecordActivity extends BaseActivity {

    @BindView(R.id.eq_reocrdlist)
    RecyclerView recyclerView;

    private String deviceId;
    private String deviceName;

    private EqRecordAdapter adapter;

    private String starttime, endtime;
    private long startstamp, endstamp;
    /**
     * Read by the load-more listener and cleared only by the response callback; it never turns
     * back to true.
     */
    private boolean hasmore = true;//是否有更多数据
    /**
     * Zero-based page index sent as the page query parameter, so the first request asks for page
     * 0.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_record);
        ButterKnife.bind(this);
        setTitle("设备运行记录");
        init();
    }


    private void init() {
        Bundle extras = getIntent().getExtras();
        deviceId = extras.getString("deviceId", "");
        deviceName = extras.getString("eqname", "");
        endstamp = new Date().getTime();
        // 90*24*3600 = 7,776,000 still fits in an int. Multiplying by 1000L then promotes the
        // result to long, giving 7,776,000,000 ms, which would overflow an int.
        startstamp = endstamp - 90*24*3600*1000L;//90天前
        endtime = DateFormatUtils.long2Str(endstamp, true);
        starttime = DateFormatUtils.long2Str(startstamp, true);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        adapter = new EqRecordAdapter(R.layout.item_record);
        recyclerView.setLayoutManager(manager);
        // With auto load-more on, scrolling to the end fires the listener below. Disabling
        // load-more when the first page is not full keeps a short list from triggering another
        // request on its own.
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            if (hasmore) {
                getrecord();
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                Toasty.normal(this, "暂无更多", Toast.LENGTH_LONG).show();
            }
        });
        recyclerView.setAdapter(adapter);
        // The first page is requested directly; only later pages depend on scrolling.
        getrecord();
    }

    private void getrecord() {
        String url = "http://203.0.113.10:9070/api/devices/statuschange" + "?deviceId=" + deviceId +
                "&startDate=" + starttime + "&endDate=" + endtime + "&page=" + page + "&sort=time,desc";
        OkHttpUtil.getInstance().Get(url, new OkHttpUtil.MyCallBack<EqRecordRet>() {
            @Override
            public void onSuccess(Response response, EqRecordRet eqRecordRet) {
                if (eqRecordRet.getCode() == 200) {
                    if (eqRecordRet.getData().getDatas() != null) {
                        // 20 is taken as the page size. For example, a page of 13 items ends
                        // paging, while a page of exactly 20 leaves it on, so one more request is
                        // made and it returns fewer, possibly zero.
                        if (eqRecordRet.getData().getDatas().size() < 20) {//此次加载到了最后
                            //关闭加载更多
                            adapter.getLoadMoreModule().setEnableLoadMore(false);
                            hasmore = false;
                        }
                        adapter.addData(eqRecordRet.getData().getDatas());
                        adapter.getLoadMoreModule().loadMoreComplete();
                        // page moves only after data was added. A null list leaves both page and
                        // the loading state as they were.
                        page++;
                    }
                } else {
                    // A non-200 reply marks the load as failed without advancing page, so the next
                    // load-more asks for the same page again.
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                adapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                adapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onInvalid(Response response) {

            }
        });
    }

}
