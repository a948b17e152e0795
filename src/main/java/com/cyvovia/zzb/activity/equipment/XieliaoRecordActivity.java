/*
 * Lists one device's run records for a chosen date range, 30 per page with the newest first, and
 * appends further pages as the list scrolls to its end. The range starts as today, from midnight
 * to 23:59:59. Picking a new start or end date in mDatePicker checks it against the other end,
 * resets page and hasmore, empties the list and loads page 0 again. getrecord builds the query
 * from deviceid, starttime, endtime and page, and on success appends the rows and advances page.
 */
package com.cyvovia.zzb.activity.equipment;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.adapter.XliaoRecordAdapter;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.ret.XieliaoListRet;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.cyvovia.zzb.view.CustomDatePicker;
import com.cyvovia.zzb.view.DateFormatUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.Request;
import okhttp3.Response;

public class XieliaoRecordActivity extends BaseActivity {
    @BindView(R.id.start_lin)
    LinearLayout start_lin;
    @BindView(R.id.end_lin)
    LinearLayout end_lin;
    @BindView(R.id.start_tv)
    TextView start_tv;
    @BindView(R.id.end_tv)
    TextView end_tv;
    @BindView(R.id.eq_reocrdlist)
    RecyclerView recyclerView;
    private CustomDatePicker mDatePicker;
    /**
     * Which end the picker is editing: 1 for the start date and 2 for the end date, set just
     * before the picker opens.
     */
    private int type;
    /**
     * deviceid is the device number from the launching extras, or empty when that extra is absent.
     */
    private String deviceid, eqname;
    /**
     * Range bounds in ms, used to check each picker choice against the other end.
     */
    private long startstamp, endstamp;
    /**
     * Formatted range bounds that are sent in the record query.
     */
    private String starttime, endtime;
    private XliaoRecordAdapter adapter;
    /**
     * Zero-based page to request next; it advances only after a successful page.
     */
    private int page = 0;
    /**
     * Turns false once a page comes back with fewer than 30 rows.
     */
    private boolean hasmore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xieliao_record);
        setTitle("设备运行记录");
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        deviceid = getIntent().getExtras().getString("deviceId", "");
        start_lin.setOnClickListener(v -> {
            type = 1;
            mDatePicker.show(start_tv.getText().toString());
        });
        end_lin.setOnClickListener(v -> {
            type = 2;
            mDatePicker.show(end_tv.getText().toString());
        });
        // Today's midnight in the device's time zone. The end is 86399000 ms later (23 h 59 min 59
        // s), which is the last whole second of the day.
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        startstamp = instance.getTimeInMillis();
        endstamp = instance.getTimeInMillis() + 86399000;
        starttime = DateFormatUtils.long2Str(instance.getTimeInMillis(), true);
        endtime = DateFormatUtils.long2Str(instance.getTimeInMillis() + 86399000, true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        adapter = new XliaoRecordAdapter(R.layout.item_xieliao_record);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        // Load-more fires only once the list fills the screen, so a short first page does not
        // trigger a second request.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // When no pages are left, this ends the spinner, turns load-more off and tells the
                // user there is nothing more.
                if (hasmore) {
                    getrecord(deviceid);
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                    adapter.getLoadMoreModule().setEnableLoadMore(false);
                    Toasty.normal(XieliaoRecordActivity.this,"暂无更多",Toast.LENGTH_LONG).show();
                }
            }
        });
        recyclerView.setAdapter(adapter);
        initDatePicker();
        getrecord(deviceid);
    }

    private void initDatePicker() {
        // The picker allows dates from 2020-01-01 up to now, and both labels start on today.
        long beginTimestamp = DateFormatUtils.str2Long("2020-01-01", false);
        long endTimestamp = System.currentTimeMillis();
        start_tv.setText(DateFormatUtils.long2Str(endTimestamp, false));
        end_tv.setText(DateFormatUtils.long2Str(endTimestamp, false));

        mDatePicker = new CustomDatePicker(this, timestamp -> {
            // Rejects a start at or after the current end, e.g. tomorrow's date while the end is
            // still today's 23:59:59.
            if (type == 1) {
                if (timestamp >= endstamp) {
                    Toasty.normal(XieliaoRecordActivity.this, "开始时间不能大于结束时间").show();
                    return;
                }
                startstamp = timestamp;
                starttime = DateFormatUtils.long2Str(timestamp, true);

                start_tv.setText(DateFormatUtils.long2Str(timestamp, false));
                // A new range starts over: page 0, more rows assumed, list emptied, then the first
                // page is loaded.
                hasmore = true;
                page = 0;
                adapter.setList(new ArrayList<>());
                getrecord(deviceid);
            } else if (type == 2) {
                // The end becomes the picked timestamp plus 86399000 ms and must lie after the
                // start. For example, if the start is a day's midnight, picking that same midnight
                // gives an end 86399000 ms later, which passes.
                if (timestamp + 86399000 <= startstamp) {
                    Toasty.normal(XieliaoRecordActivity.this, "结束时间不能小于开始时间").show();
                    return;
                }
                endstamp = timestamp + 86399000;
                endtime = DateFormatUtils.long2Str(timestamp + 86399000, true);
                end_tv.setText(DateFormatUtils.long2Str(timestamp + 86399000, false));
                hasmore = true;
                page = 0;
                adapter.setList(new ArrayList<>());
                getrecord(deviceid);
            }
        }, beginTimestamp, endTimestamp);
        mDatePicker.setCanShowPreciseTime(false);
        mDatePicker.setScrollLoop(false);
        mDatePicker.setCanShowAnim(false);
    }

    /**
     * Requests 30 rows of page page, sorted by time descending, for device id between starttime
     * and endtime. A page shorter than 30 marks the end: pages of 30, 30 and then 12 rows leave
     * page at 3 and load-more off.
     */
    private void getrecord(String id) {
        String url = "http://203.0.113.20:9070/api/devices/loadersensor/detail" + "?deviceId=" + id + "&startDate=" + starttime + "&endDate=" +
                endtime + "&page=" + page + "&size=" + 30 + "&sort=time,desc";
        OkHttpUtil.getInstance().Get(url, new OkHttpUtil.MyCallBack<XieliaoListRet>() {
            @Override
            public void onSuccess(Response response, XieliaoListRet xieliaoListRet) {
                if (xieliaoListRet.getCode() == 200) {
                    if (xieliaoListRet.getData().getDatas().size() < 30) {
                        hasmore = false;
                        adapter.getLoadMoreModule().setEnableLoadMore(false);
                    }
                    // Rows are appended, so earlier pages stay on screen. page advances only here,
                    // so a failed page is requested again with the same page number on the next
                    // load-more.
                    adapter.addData(xieliaoListRet.getData().getDatas());
                    adapter.getLoadMoreModule().loadMoreComplete();
                    page++;
                } else {
                    // A code other than 200 marks the load as failed without advancing page.
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                adapter.getLoadMoreModule().loadMoreFail();
                Toasty.normal(XieliaoRecordActivity.this, errorBean.getMsg()).show();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                adapter.getLoadMoreModule().loadMoreFail();
                Toasty.normal(XieliaoRecordActivity.this, "网络发生异常，请稍后尝试~").show();
            }

            @Override
            public void onInvalid(Response response) {

            }

            @Override
            public void onLoadingBefore(Request request) {

            }
        });
    }
}
