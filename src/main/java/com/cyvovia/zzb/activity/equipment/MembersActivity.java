/*
 * Shows one project's attendance for a single day. It has a headcount summary, a bar chart of
 * on-duty counts per work kind, and a paged, searchable list of check records for the devices of a
 * chosen gate group. The start and end date strings cover one day and are shared by the record,
 * count and work-kind requests; init sets them to today and the date picker replaces them. Picking
 * a gate group (the first one on load, or one from the popup) fetches its devices, joins their
 * numbers into eqlist, then reloads the record list from page 0. A successful headcount request
 * then triggers the work-kind request, which draws the chart.
 */
package com.cyvovia.zzb.activity.equipment;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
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
import com.cyvovia.zzb.adapter.GateGroupdapter;
import com.cyvovia.zzb.adapter.WorkerAdapter;
import com.cyvovia.zzb.bean.Equipment;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.GateGroup;
import com.cyvovia.zzb.bean.WorkerAttendance;
import com.cyvovia.zzb.bean.ret.GateGroupListRet;
import com.cyvovia.zzb.bean.ret.GateListRet;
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

public class MembersActivity extends BaseActivity {


    /**
     * Bound views are filled by ButterKnife.bind in onCreate and are null before that call, so
     * nothing may touch them earlier.
     */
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
    @BindView(R.id.main_scroll)
    NestedScrollView main_scroll;

    //gate group的adapter
    private GateGroupdapter adapter;
    /**
     * Created lazily on the first showpopupwindow call; the item-click and cancel handlers dismiss
     * it, so they rely on the popup having been shown.
     */
    private PopupWindow popupWindow;
    /**
     * An empty keyword means no name filter is sent; it changes only when the keyboard's search
     * action fires.
     */
    private String keyword = "";

    /**
     * Built in initDatePicker; the date_rel click handler assumes it already exists.
     */
    private CustomDatePicker mDatePicker;
    private WorkerAdapter workerAdapter;
    /**
     * Formatted day bounds sent with the record, count and work-kind requests; the end is always
     * the start plus one day.
     */
    private String starttime, endtime;
    //工人出勤情况的工人list
    private List<WorkerAttendance> workerAttendanceList = new ArrayList<>();
    //弹出框的view
    private View view;
   /**
    * The gate groups listed in the popup; the state flag marks the selected one, and a successful
    * group request replaces the whole list.
    */
   List<GateGroup> datas=new ArrayList<>();

    //调出工人接口当前页数
    private int page = 0;
    //是否有下一页
    private boolean hasmore = true;
    /**
     * Comma-separated device numbers of the current gate group, sent as deviceNoListStr; the
     * buffer is reused, and it is emptied when the group has no devices.
     */
    StringBuffer eqlist = new StringBuffer();
    //当前的岗哨组id
    private int gateId;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must run before init, which configures the bound views straight away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_members);
        setTitle("实名制管理");
        ButterKnife.bind(this);
        init();
    }

    private void init(){
        // Zoom is off and only dragging is allowed, so the chart's scale stays fixed.
        barChart.getDescription().setEnabled(false);
        barChart.setPinchZoom(false);
        barChart.setScaleEnabled(false);
        barChart.setDragEnabled(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        workerAdapter = new WorkerAdapter(R.layout.item_worker, workerAttendanceList);
        workerlist.setLayoutManager(linearLayoutManager);
        workerlist.setAdapter(workerAdapter);
        // Load-more fires on its own when the list is scrolled to the end, but not while the first
        // page does not fill the screen.
        workerAdapter.getLoadMoreModule().setEnableLoadMore(true);
        workerAdapter.getLoadMoreModule().setAutoLoadMore(true);
        workerAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        // When hasmore is false, the request is skipped: the pending load is completed and
        // load-more is switched off, so later scrolls no longer trigger it.
        workerAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            if (hasmore) {
                getlist(false);
            } else {
                workerAdapter.getLoadMoreModule().loadMoreComplete();
                workerAdapter.getLoadMoreModule().setEnableLoadMore(false);
                Toasty.normal(this, "暂无更多", Toast.LENGTH_LONG).show();
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a query; returning false for other actions leaves
                // them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = editText.getText().toString().trim();

                    // A new search restarts paging from page 0 and uses the device list of the
                    // currently selected group.
                    page = 0;
                    hasmore = true;
                    getlist(true);
                    return true;
                }
                return false;
            }
        });

        // The picker opens with the date currently shown in the label preselected.
        date_rel.setOnClickListener(v -> mDatePicker.show(workdate.getText().toString()));
        Calendar calendar = Calendar.getInstance();
        // Hour, minute and second are zeroed so starttime is today's midnight; the end bound adds
        // 24*3600*1000 = 86,400,000 ms.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set( Calendar.MINUTE, 0);
        calendar.set( Calendar.SECOND, 0);
         starttime=DateFormatUtils.long2Str(calendar.getTimeInMillis(),true);
        endtime=DateFormatUtils.long2Str(calendar.getTimeInMillis()+(long)24 * 3600 * 1000,true);
        // The inherited handle view shows the selected group's name, and tapping it opens the
        // group popup.
        handle.setVisibility(View.VISIBLE);
        handle.setOnClickListener(v -> showpopupwindow());
        adapter = new GateGroupdapter(R.layout.item_eq_position, datas);
        // Clears every selected flag, then marks the tapped group, so only one group is selected
        // at a time; it then loads that group's devices and closes the popup.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).getState()) {
                    datas.get(i).setState(false);
                }
            }
            datas.get(position).setState(true);
            // this.adapter is needed because the lambda parameter named adapter hides the field.
            this.adapter.setList(datas);
            handle.setText(datas.get(position).getName());
            gateId=datas.get(position).getId();
            getequipment(gateId);
            popupWindow.dismiss();
        });

        // The popup's RecyclerView takes the group adapter, so the adapter must be created first;
        // the group and headcount requests then run independently.
        initPopupWindow();
        initDatePicker();
        getGateGroup();
        getchuqin();

    }

    //初始化时间选择器
    private void initDatePicker() {
        // Dates can be picked from the fixed begin date up to the current moment; the label starts
        // on today, matching starttime.
        long beginTimestamp = DateFormatUtils.str2Long("2020-04-01", false);
        long endTimestamp = System.currentTimeMillis();
        Log.i("nowwwwwwwwwwww", String.valueOf(endTimestamp));
        workdate.setText(DateFormatUtils.long2Str(endTimestamp, false));
        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {

            // Recomputes the day bounds from the chosen timestamp, then reloads the devices (which
            // refreshes the record list) and the headcount (which refreshes the chart).
            @Override
            public void onTimeSelected(long timestamp) {
                workdate.setText(DateFormatUtils.long2Str(timestamp, false));
                starttime=DateFormatUtils.long2Str(timestamp,true);
                endtime=DateFormatUtils.long2Str(timestamp+(long)24 * 3600 * 1000,true);
                page = 0;
                hasmore = true;
                getequipment(gateId);
                getchuqin();
            }
        }, beginTimestamp, endTimestamp);
        mDatePicker.setCanShowPreciseTime(false);
        mDatePicker.setScrollLoop(false);
        mDatePicker.setCanShowAnim(false);
    }

    private void getGateGroup(){
        // Asks for the first page of at most 100 gate groups; only the first entry of the result
        // is selected automatically.
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("projectId", Constant.projectId);
        jsonObject.put("page",1);
        jsonObject.put("limit",100);

        OkHttpUtil.getInstance().PostWithJson("http://gate-server.example:8872/manage/ProjectGateGroup/search", jsonObject.toString(), new OkHttpUtil.MyCallBack<GateGroupListRet>() {
            @Override
            public void onSuccess(Response response, GateGroupListRet gateGroupListRet) {
                if (gateGroupListRet.isSuccess()) {
                    // An empty result leaves the adapter, handle text and record list unchanged,
                    // and gateId keeps its previous value.
                    datas=gateGroupListRet.getData().getResult();
                    if(datas.size()>0){
                        datas.get(0).setState(true);
                        adapter.setList(datas);
                        handle.setText(datas.get(0).getName());
                        gateId=datas.get(0).getId();
                        getequipment(gateId);
                    }
                }
            }

            // Invalid, error and failure responses are ignored here, so a failed request leaves
            // the screen with no group selected.
            @Override
            public void onInvalid(Response response) {

            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {

            }

            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        });
    }

    //获取工人的iist
    private void getlist( boolean isrefresh) {
        // With isrefresh true, the fetched page replaces the list; with false, it is appended as a
        // load-more page. Day bounds, device list and optional name go in the body, while the page
        // index, 30 rows per page and newest-modified-first order go in the query.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("projectId", Constant.projectId);
        jsonObject.put("startDate", starttime);
        jsonObject.put("endDate", endtime);
        jsonObject.put("deviceNoListStr", eqlist);
        // The workerName field is left out entirely when no keyword was entered.
        if (!keyword.equals("")) {
            jsonObject.put("workerName", keyword);
        }


        OkHttpUtil.getInstance().PostWithJson("http://203.0.113.10:9070/api/checkcard/post/records?page=" + page + "&size=30&sort=modifyDatetime,desc", jsonObject.toString(), new OkHttpUtil.MyCallBack<WorkerListRet>() {
            @Override
            public void onSuccess(Response response, WorkerListRet workerListRet) {
                if (workerListRet.getCode() == 200) {
                    workerAttendanceList.clear();
                    // The field now refers to the page just received, not to the accumulated list
                    // held by the adapter.
                    workerAttendanceList = workerListRet.getData().getDatas();
                    // A page with fewer than 10 rows is treated as the last one; for example, 7
                    // rows set hasmore to false, so the next load-more shows the "no more" toast
                    // instead of sending a request.
                    if (workerAttendanceList.size() < 10) {
                        hasmore = false;
                    }
                    // The page advances only on success, so a failed load-more asks for the same
                    // page again.
                    ++page;
                    if (isrefresh) {
                        workerAdapter.setList(workerAttendanceList);
                    } else {
                        workerAdapter.getLoadMoreModule().loadMoreComplete();
                        workerAdapter.addData(workerAttendanceList);
                    }
                } else if (!isrefresh) {
                    // Only load-more failures are reported to the load-more module; a failed
                    // refresh leaves the list as it was.
                    workerAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onInvalid(Response response) {

            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                if (!isrefresh) {
                    workerAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (!isrefresh) {
                    workerAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });

    }

    private void getequipment(int gateid){
        // Fetches the selected group's devices. With devices, it rebuilds eqlist and refreshes the
        // record list; with none, it empties eqlist and the list without requesting records.
        JSONObject jsonObject =new JSONObject();
        jsonObject.put("gateGroupId",gateid);
        jsonObject.put("projectId",Constant.projectId);

        OkHttpUtil.getInstance().PostWithJson("http://gate-server.example:8872/manage/device/gateList", jsonObject.toString(), new OkHttpUtil.MyCallBack<GateListRet>() {
            @Override
            public void onSuccess(Response response, GateListRet gateListRet) {
                if (gateListRet.isSuccess()) {
                    if (gateListRet.getData().size() > 0) {
                        List<Equipment> equipments = gateListRet.getData();
                        // The buffer is emptied first so numbers from the previous group do not
                        // remain.
                        eqlist.delete(0,eqlist.length());

                        for (int i = 0; i < equipments.size(); i++) {
                            // A comma goes before every number except the first, so devices 1, 2
                            // and 3 give "1,2,3".
                            if(i>0) {
                                eqlist.append("," + equipments.get(i).getDeviceNo());
                            }else {
                                eqlist.append(equipments.get(i).getDeviceNo());
                            }

                        }
                        page = 0;
                        hasmore = true;
                        getlist(true);
                    } else {
                        // Paging is reset here as well, so a later search or group change starts
                        // from page 0.
                        page = 0;
                        hasmore = true;
                        eqlist.delete(0,eqlist.length());
                        workerAdapter.setList(new ArrayList<>());
                    }
                }
            }

            @Override
            public void onInvalid(Response response) {

            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {

            }

            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        });
    }

    //获取总的出勤情况
    private void getchuqin() {
        // Fetches the day's headcount for the project; only a 200 code fills the two text views
        // and goes on to request the chart data.
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("projectId",Constant.projectId);
        jsonObject.put("startDate",starttime);
        jsonObject.put("endDate",endtime);
        OkHttpUtil.getInstance().PostWithJson("http://203.0.113.10:9070/api/worker/post/count", jsonObject.toString(), new OkHttpUtil.MyCallBack<WorkCountRet>() {
            @Override
            public void onSuccess(Response response, WorkCountRet workCountRet) {
                if (workCountRet.getCode() == 200) {
                    // A zero total shows 0% so the division is skipped. Otherwise the ratio of
                    // managers plus workers to the total gets 0.005 added, is multiplied by 100
                    // and truncated; a ratio of 0.904 gives 90.9, shown as 90.
                    int percent=(workCountRet.getData().getTotal()==0)?0:(int)((((workCountRet.getData().getManagerNum()+workCountRet.getData().getWorkerNum())/workCountRet.getData().getTotal())+0.005)*100.0);

                    allpeople.setText("今日出勤：总人数" + workCountRet.getData().getTotal() + "人，出勤率"+percent+"%");
                    peoplekind.setText("工人" + (int) workCountRet.getData().getWorkerNum() + "人，管理人员" + (int) workCountRet.getData().getManagerNum() + "人");
                    gettable();
                }
            }

            // An invalid response here shows a notice and logs the user out, unlike the other
            // requests on this screen.
            @Override
            public void onInvalid(Response response) {
                Toasty.normal(MembersActivity.this, "登录失效，请重新登录").show();
                ActivitySkipUtil.logout(MembersActivity.this);
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {

            }

            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        });
    }


    /**
     * Bar x values are indexes into labels. The left axis runs from 0 to maxnum+10, so a largest
     * count of 25 gives an axis from 0 to 35.
     */
    private void setchart(List<String> labels, List<IBarDataSet> barDataSets,int maxnum) {
        barChart.setClickable(false);
        barChart.setFocusable(false);
        barChart.setSelected(false);
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        barChart.getXAxis().setDrawGridLines(false);
        // One label per bar; granularity 1 keeps the labels on whole x values.
        barChart.getXAxis().setLabelCount(labels.size());
        //旋转
        barChart.getXAxis().setLabelRotationAngle(90);
        barChart.getXAxis().setTextSize(12);
        barChart.getXAxis().setGranularity(1f);
        barChart.getXAxis().setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {

                // The x value is truncated to a label index; indexes past the end of the list get
                // an empty label.
                int position=(int)(value);
                if(position<labels.size()){
                    return labels.get(position);
                }else {
                    return "";
                }

            }
        });
        barChart.getXAxis().setYOffset(5f);
        barChart.getAxisRight().setEnabled(false);
        YAxis axisLeft = barChart.getAxisLeft();
        axisLeft.setDrawGridLines(false);
        axisLeft.setAxisMaximum(maxnum+10);
        axisLeft.setAxisMinimum(0);
        axisLeft.setGranularity(1f);
        axisLeft.setTextSize(12);

        Legend legend = barChart.getLegend();
        legend.setFormSize(12f);

        legend.setTextSize(12f);
        legend.setDrawInside(true);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setYOffset(10f);
        legend.setXOffset(40f);

        Matrix matrix = new Matrix();

        if (labels.size() <= 10) {
            matrix.postScale(1.0f, 1f);
        } else if (labels.size() <= 15) {
            matrix.postScale(1.5f, 1f);
        } else if (labels.size() <= 20) {
            matrix.postScale(2.0f, 1f);
        } else {
            matrix.postScale(3.0f, 1f);
        }


        barChart.setScaleYEnabled(false);
        barChart.getDescription().setEnabled(false);
        barChart.getAxisLeft().setDrawAxisLine(false);
        barChart.setNoDataText("暂无数据");
        barChart.setExtraBottomOffset(30f);
        barChart.setExtraTopOffset(10);
        barChart.setFitBars(true);


        // A bar width of 0.7 x-units leaves a 0.3 gap between neighbouring bars.
        BarData barData = new BarData(barDataSets);

        barData.setBarWidth(0.7f);

        barChart.setData(barData);
        barChart.invalidate();
    }


    private void gettable() {
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("projectId",Constant.projectId);
        jsonObject.put("startDate",starttime);
        jsonObject.put("endDate",endtime);
        // Project id and day bounds are sent in the GET query string.
        String url="http://203.0.113.10:9070/api/worker/workkind?projectId="+Constant.projectId+"&startDate="+starttime+"&endDate="+endtime;
        OkHttpUtil.getInstance().Get(url, new OkHttpUtil.MyCallBack<WorkerRet>() {
            @Override
            public void onSuccess(Response response, WorkerRet workerRet) {
                if (workerRet.getCode() == 200) {

                    List<BarEntry> barEntries = new ArrayList<>();
                    List<String> xlabel = new ArrayList<>();
                    int maxnum=0;
                    // One bar per returned row, placed at x = i, with the row's on-duty count as
                    // its height; the loop also tracks the largest count for the axis maximum.
                    for (int i = 0; i < workerRet.getData().size(); i++) {
                        if(workerRet.getData().get(i).getOnDutyNum()>maxnum){
                            maxnum=workerRet.getData().get(i).getOnDutyNum();
                        }
                        barEntries.add(new BarEntry(i,workerRet.getData().get(i).getOnDutyNum(),workerRet.getData().get(i).getOnDutyNum()));
                        // A row without a work kind gets a placeholder label, so labels stay
                        // aligned with bar indexes.
                        if(workerRet.getData().get(i).getWorkKind()==null){
                            xlabel.add("未知工种");
                        }else {
                            xlabel.add(workerRet.getData().get(i).getWorkKind());
                        }
                    }
                    List<IBarDataSet>dataSets=new ArrayList<>();
                    BarDataSet barDataSet = new BarDataSet(barEntries, "");
                    barDataSet.setValueTextSize(10);
                    // Bar values are printed as whole numbers.
                    barDataSet.setValueFormatter(new ValueFormatter() {
                        @Override
                        public String getFormattedValue(float value) {
                            return ""+(int)value;
                        }
                    });

                    barDataSet.setColor(Color.parseColor("#21D3B2"));
                    // This label is the one text the legend shows for the single data set.
                    barDataSet.setLabel("出勤人数");
                    dataSets.add(barDataSet);


                    setchart(xlabel, dataSets,maxnum);

                }
            }

            @Override
            public void onInvalid(Response response) {

            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {

            }

            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        });
    }

    private void initPopupWindow(){
        // Inflates the popup content once and attaches the shared group adapter; the PopupWindow
        // itself is created later, in showpopupwindow.
        view= LayoutInflater.from(MembersActivity.this).inflate(R.layout.eq_position_popup,null);
        RecyclerView recyclerView=view.findViewById(R.id.position_recycle);
        TextView cancel=view.findViewById(R.id.do_cancel);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        cancel.setOnClickListener(v -> popupWindow.dismiss());
    }

    private void showpopupwindow(){
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // 设置透明度为0.4
        wl.alpha = 0.4f;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(wl);
        // The popup is built on first use and reused afterwards, so its settings and dismiss
        // listener are applied once.
        if(popupWindow==null) {
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation2);
            popupWindow.setClippingEnabled(true);
            popupWindow.setFocusable(true);

            //设置背景 关闭按钮的时候响应
            ColorDrawable dw = new ColorDrawable(0x00);

            //设置弹出窗体的背景,获取焦点
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
            // Runs on every dismissal, whether by cancel, item pick or outside tap, so the dimming
            // is always undone.
            popupWindow.setOnDismissListener(() -> {

                WindowManager.LayoutParams wlBackground = getWindow().getAttributes();
                // 当PopupWindow消失时，设置透明度为1
                wlBackground.alpha = 1.0f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(wlBackground);
            });
        }

        // Shown at the bottom of the window that main_scroll belongs to.
        popupWindow.showAtLocation(main_scroll, Gravity.BOTTOM,0,0);


    }

}
