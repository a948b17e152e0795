/*
 * Shows one day's attendance for the project in Constant.projectId: a paged, searchable list of
 * check-card records, a headcount summary line, and a grouped bar chart of expected versus present
 * people per work kind. init sets the day to today and starts a chain of requests. A successful
 * first-page load in getlist calls getchuqin for the counts, its success calls gettable for the
 * per-kind figures, and gettable draws them through setchart. All requests share starttime,
 * endtime and keyword, and both new-query paths (search and date pick) reset page and hasmore
 * before calling getlist(true).
 */
package com.cyvovia.zzb.activity.equipment;

import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.adapter.WorkerAdapter;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.WorkerAttendance;
import com.cyvovia.zzb.bean.ret.WorkCountRet;
import com.cyvovia.zzb.bean.ret.WorkerListRet;
import com.cyvovia.zzb.bean.ret.WorkerRet;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.cyvovia.zzb.view.CustomDatePicker;
import com.cyvovia.zzb.view.DateFormatUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class MembersBackActivity extends BaseActivity {
    @BindView(R.id.people_table)
    BarChart barChart;
    @BindView(R.id.all_people)
    TextView allpeople;
    @BindView(R.id.people_kind)
    TextView peoplekind;
    @BindView(R.id.worker_list)
    RecyclerView workerlist;
    @BindView(R.id.date_rel)
    RelativeLayout date_rel;
    @BindView(R.id.work_date)
    TextView workdate;
    @BindView(R.id.editkey)
    EditText editText;
    /**
     * Empty means no name filter; it is replaced by the trimmed search text when the keyboard
     * search action fires.
     */
    private String keyword = "";
    private WorkerAdapter workerAdapter;
    private List<WorkerAttendance> workerAttendanceList = new ArrayList<>();
    /**
     * Bounds of the selected day sent as startDate and endDate by all three requests: starttime is
     * the day's start and endtime the same instant plus 24 hours.
     */
    private String starttime;
    private String endtime;
    private CustomDatePicker mDatePicker;
    /**
     * Zero-based page number put in the list URL; it is incremented only after a response with
     * code 200, so it names the next page to fetch.
     */
    private int page = 0;
    /**
     * Cleared when a response holds fewer than 10 records; the load-more listener then stops
     * paging instead of sending another request.
     */
    private boolean hasmore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_members);
        setTitle("实名制管理");
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        barChart.getDescription().setEnabled(false);
        barChart.setPinchZoom(false);
        barChart.setScaleEnabled(false);

        barChart.setDragEnabled(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        workerAdapter = new WorkerAdapter(R.layout.item_worker, workerAttendanceList);
        workerlist.setLayoutManager(linearLayoutManager);
        workerlist.setAdapter(workerAdapter);
        // Auto load-more fires as the list nears its end, but not when the first page does not
        // fill the screen.
        workerAdapter.getLoadMoreModule().setEnableLoadMore(true);
        workerAdapter.getLoadMoreModule().setAutoLoadMore(true);
        workerAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        workerAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            if (hasmore) {
                getlist(false);
            } else {
                // Completing first ends the footer's loading state; disabling then stops further
                // load-more callbacks for this adapter.
                workerAdapter.getLoadMoreModule().loadMoreComplete();
                workerAdapter.getLoadMoreModule().setEnableLoadMore(false);
                Toasty.normal(this, "暂无更多", Toast.LENGTH_LONG).show();
            }


        });
        // Only the search action starts a new query and is consumed by returning true; other
        // actions return false and keep their default handling.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyword = editText.getText().toString().trim();
                // Resetting page and hasmore makes the request fetch page 0 and replace the list
                // rather than append to it.
                page = 0;
                hasmore = true;

                getlist(true);
                return true;
            }
            return false;
        });
        // Opens the picker preselected on the date currently shown.
        date_rel.setOnClickListener(view -> mDatePicker.show(workdate.getText().toString()));
        // Today's midnight, e.g. 00:00:00 of the current day, and endtime 86,400,000 ms later,
        // which is the next midnight. Milliseconds are left as Calendar.getInstance set them.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        starttime = DateFormatUtils.long2Str(calendar.getTimeInMillis(), true);
        endtime = DateFormatUtils.long2Str(calendar.getTimeInMillis() + 24 * 60 * 60 * 1000, true);
        // The date click listener reads mDatePicker only when clicked, so creating it here, still
        // within onCreate, is early enough.
        initDatePicker();
        getlist(true);
    }

    private void initDatePicker() {
        // The picker allows dates from 2020-04-01 up to the current moment; the shown date starts
        // as today.
        long beginTimestamp = DateFormatUtils.str2Long("2020-04-01", false);
        long endTimestamp = System.currentTimeMillis();
        Log.i("nowwwwwwwwwwww", String.valueOf(endTimestamp));
        workdate.setText(DateFormatUtils.long2Str(endTimestamp, false));
        mDatePicker = new CustomDatePicker(MembersBackActivity.this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                workdate.setText(DateFormatUtils.long2Str(timestamp, false));
                starttime = DateFormatUtils.long2Str(timestamp, true);
                endtime = DateFormatUtils.long2Str(timestamp + 24 * 60 * 60 * 1000, true);
                page = 0;
                hasmore = true;
                getlist(true);
                Log.i("222222222222", starttime);

            }
        }, beginTimestamp, endTimestamp);
        mDatePicker.setCanShowPreciseTime(false);// 不显示时和分
        mDatePicker.setScrollLoop(false);// 不允许循环滚动
        mDatePicker.setCanShowAnim(false);// 不显示动画
    }

    /**
     * isinit true replaces the adapter contents and then refreshes the counts and chart; false
     * appends the next page and reports the load-more result to the adapter.
     */
    private void getlist(boolean isinit) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("projectId", Constant.projectId);
        jsonObject.put("startDate", starttime);
        jsonObject.put("endDate", endtime);
        // The workerName filter is sent only when a keyword was entered.
        if (!keyword.equals("")) {
            jsonObject.put("workerName", keyword);
        }
        // Pages of 30 records sorted by modifyDatetime descending; page selects which 30.
        OkHttpUtil.getInstance().PostWithJson("http://203.0.113.10:9070/api/checkcard/post/records?page=" + page + "&size=30&sort=modifyDatetime,desc", jsonObject.toString(), new OkHttpUtil.MyCallBack<WorkerListRet>() {
            @Override
            public void onSuccess(Response response, WorkerListRet ret) {
                if (ret.getCode() == 200) {
                    // The field now refers to the returned page only, not to all loaded records.
                    workerAttendanceList = ret.getData().getDatas();
                    if (workerAttendanceList.size() < 10) {
                        hasmore = false;
                    }
                    page++;
                    // Only a first-page load starts the count request, which in turn triggers the
                    // chart request.
                    if (isinit) {
                        workerAdapter.setList(workerAttendanceList);
                        getchuqin();
                    } else {
                        workerAdapter.getLoadMoreModule().loadMoreComplete();
                        workerAdapter.addData(workerAttendanceList);
                    }
                } else if (!isinit) {
                    workerAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (!isinit) {
                    workerAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onInvalid(Response response) {
                Toasty.normal(MembersBackActivity.this, "登录失效，请重新登录").show();
                ActivitySkipUtil.logout(MembersBackActivity.this);
            }

            @Override
            public void onError(Response response, ErrorBean bean) {
                if (!isinit) {
                    workerAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
    }

    /**
     * Fills the two summary lines from the counts for the same day, then requests the per-kind
     * chart data only if this response has code 200.
     */
    private void getchuqin() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("projectId", Constant.projectId);
        jsonObject.put("startDate", starttime);
        jsonObject.put("endDate", endtime);
        OkHttpUtil.getInstance().PostWithJson("http://203.0.113.10:9070/api/worker/post/count", jsonObject.toString(), new OkHttpUtil.MyCallBack<WorkCountRet>() {
            @Override
            public void onSuccess(Response response, WorkCountRet ret) {
                if (ret.getCode() == 200) {
                    int percent = 0;
                    // A zero total keeps percent at 0 and avoids dividing by zero.
                    if (ret.getData().getTotal() != 0) {
                        // 0.005 is added to the present-to-total ratio before it is scaled by 100
                        // and cast to int; with a fractional quotient, 15 present of 20 gives
                        // (0.75 + 0.005) * 100 = 75.5, shown as 75.
                        percent = (int) (((ret.getData().getManagerNum() + ret.getData().getWorkerNum()) / ret.getData().getTotal() + 0.005) * 100);
                    }
                    allpeople.setText("今日出勤：总人数" + ret.getData().getTotal() + "人，出勤率" + percent + "%");
                    peoplekind.setText("工人" + (int) ret.getData().getWorkerNum() + "人，管理人员" + (int) ret.getData().getManagerNum() + "人");
                    gettable();
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onInvalid(Response response) {
                Toasty.normal(MembersBackActivity.this, "登录失效，请重新登录").show();
                ActivitySkipUtil.logout(MembersBackActivity.this);
            }

            @Override
            public void onError(Response response, ErrorBean bean) {

            }

        });
    }

    /**
     * Draws one group of bars per label: labels name the x positions 0, 1, 2…, sets holds the bar
     * data sets, and max is the largest total, used to size the y axis.
     */
    private void setchart(List<String> labels, List<IBarDataSet> sets, int max) {
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // One label per group, rotated vertically, with granularity 1 so only whole-number
        // positions get labels.
        xAxis.setLabelCount(labels.size());
        xAxis.setLabelRotationAngle(90);
        xAxis.setTextSize(12);
        xAxis.setGranularity(1);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {

                int index = (int) value;
                if (index < labels.size()) {
                    return labels.get(index);

                } else {
                    return "";
                }
            }
        });
        xAxis.setYOffset(5f);

        YAxis left = barChart.getAxisLeft();
        YAxis right = barChart.getAxisRight();
        right.setEnabled(false);
        left.setDrawGridLines(false);
        // Adds 20 of headroom above the tallest bar, e.g. a max of 35 gives an axis from 0 to 55.
        left.setAxisMaximum(max + 20);
        left.setAxisMinimum(0f);
        left.setGranularity(1);
        left.setTextSize(12);
        Legend l = barChart.getLegend();
        l.setFormSize(12);
        l.setTextSize(12);
        // The legend sits inside the chart at the top left, offset 40 right and 10 down.
        l.setDrawInside(true);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setYOffset(10f);
        l.setXOffset(40f);

        // Horizontal zoom grows with the number of groups: up to 10 labels 1x, up to 15 1.5x, up
        // to 20 2x, beyond that 3x; for example 12 work kinds give 1.5x, and dragging scrolls the
        // rest into view.
        Matrix m = new Matrix();
        if (labels.size() <= 10) {
            m.postScale(1f, 1f);
        } else if (labels.size() <= 15) {
            m.postScale(1.5f, 1f);
        } else if (labels.size() <= 20) {
            m.postScale(2.0f, 1f);
        } else {
            m.postScale(3f, 1f);
        }

        // 按标签数量横向缩放
        barChart.setScaleYEnabled(false);

        // Applying the matrix to the viewport is what sets the starting zoom, since scaling by
        // gestures is turned off.
        barChart.getViewPortHandler().refresh(m, barChart, false);


        barChart.setExtraBottomOffset(30f);
        barChart.setExtraTopOffset(10f);
        barChart.setFitBars(true);
        BarData data = new BarData(sets);
        // With two sets, bar width 0.29, bar space 0.05 and group space 0.3, each group is (0.29 +
        // 0.05) * 2 + 0.3 = 0.98 wide. groupBars lays the groups out from x = 0, repositioning the
        // bars around the x values set on the entries.
        data.setBarWidth(0.29f);
        data.groupBars(0f, 0.3f, 0.05f);
        barChart.setData(data);
        barChart.invalidate();
    }

    /**
     * Fetches per-work-kind totals and on-duty counts for the day and turns them into two bar sets
     * for setchart, which runs only when the response has code 200.
     */
    private void gettable() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("projectId", Constant.projectId);
        jsonObject.put("startDate", starttime);
        jsonObject.put("endDate", endtime);
        OkHttpUtil.getInstance().PostWithJson("http://203.0.113.10:9070/api/worker/post/workkind", jsonObject.toString(), new OkHttpUtil.MyCallBack<WorkerRet>() {
            @Override
            public void onSuccess(Response response, WorkerRet ret) {
                if (ret.getCode() == 200) {
                    List<BarEntry> yesEntries = new ArrayList<>();
                    List<BarEntry> noEntries = new ArrayList<>();
                    List dates = new ArrayList();
                    int max = 0;
                    // Entry i stands for the i-th work kind: yesEntries holds its total, noEntries
                    // its on-duty count, dates its name at the same index, and max tracks the
                    // largest total.
                    for (int i = 0; i < ret.getData().size(); i++) {
                        if (ret.getData().get(i).getTotalNum() > max) {
                            max = ret.getData().get(i).getTotalNum();
                        }
                        yesEntries.add(new BarEntry(i, ret.getData().get(i).getTotalNum(), ret.getData().get(i).getTotalNum()));
                        noEntries.add(new BarEntry(i, ret.getData().get(i).getOnDutyNum(), ret.getData().get(i).getOnDutyNum()));
                        dates.add(ret.getData().get(i).getWorkKind());
                    }
                    List sets = new ArrayList();
                    // The set is created with an empty label and named afterwards; only the second
                    // set keeps its bar values drawn, at text size 10.
                    BarDataSet barDataSet = new BarDataSet(yesEntries, "");
                    barDataSet.setDrawValues(false);
                    barDataSet.setColor(Color.parseColor("#EEEEEE"));
                    barDataSet.setLabel("应到人数");
                    barDataSet.setValueFormatter(new ValueFormatter() {
                        @Override
                        public String getFormattedValue(float value) {

                            return value + "人";

                        }
                    });
                    sets.add(barDataSet);
                    BarDataSet barDataSet2 = new BarDataSet(noEntries, "");
                    barDataSet2.setValueTextSize(10);
                    barDataSet2.setColor(Color.parseColor("#21D3B2"));
                    barDataSet2.setLabel("实到人数");
                    sets.add(barDataSet2);
                    // Order of sets fixes bar order within each group: totals first, on-duty
                    // second.
                    setchart(dates, sets, max);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onInvalid(Response response) {
                Toasty.normal(MembersBackActivity.this, "登录失效，请重新登录").show();
                ActivitySkipUtil.logout(MembersBackActivity.this);
            }

            @Override
            public void onError(Response response, ErrorBean bean) {

            }

        });
    }
}
