/*
 * Shows electricity figures for devices returned by a project device search. It loads the device
 * list, then for the selected device chains three requests: today's and this month's totals, the
 * latest total reading, and the chart history. The chain ends by opening a STOMP websocket that
 * keeps the total reading live. Each step starts the next only from its success callback, so a
 * failure at any step stops the chain and leaves the socket unopened. Picking another device in
 * the bottom popup list rewrites the shared deviceId, eqid and eqname fields and restarts the
 * chain, while the three range buttons reload only the chart.
 */
package com.cyvovia.zzb.activity.equipment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.Gson;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.adapter.EquipmentAdapter;
import com.cyvovia.zzb.bean.ElectricityReportBean;
import com.cyvovia.zzb.bean.Equipment;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.ret.ElectricityReportListRet;
import com.cyvovia.zzb.bean.ret.EquimentRet;
import com.cyvovia.zzb.bean.ret.PowerRet;
import com.cyvovia.zzb.bean.ret.PowerTimeRet;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.MPChartUtils;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.cyvovia.zzb.view.DateFormatUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;

public class WisdomPowerActivity extends BaseActivity {
    @BindView(R.id.tv_3)
    TextView positiontv;//设备位置
    @BindView(R.id.main_scroll)
    ScrollView main_scroll;
    @BindView(R.id.info_rel)
    RelativeLayout info_rel;
    @BindView(R.id.record_rel)
    RelativeLayout record_rel;
    @BindView(R.id.more_rel)
    RelativeLayout more_rel;
    @BindView(R.id.all_power)
    TextView allPower;
    @BindView(R.id.day_power)
    TextView dayPower;
    @BindView(R.id.month_power)
    TextView monthPower;

    @BindView(R.id.pm_table)
    CombinedChart powerChart;

    @BindView(R.id.month3)
    TextView month3;
    @BindView(R.id.month)
    TextView month;
    @BindView(R.id.day7)
    TextView day7;
    /**
     * Captured once, in seconds, when the activity is created; every range, including the default
     * 7 days, ends at this instant and is multiplied by 1000 to get milliseconds before
     * formatting.
     */
    long endTimestamp = System.currentTimeMillis() / 1000;
    private String startDate;
    private String endDate;

    private View view;
    private PopupWindow popupWindow;
    private Gson gson = new Gson();
    private EquipmentAdapter adapter;
    /**
     * Backing list shared by the adapter and the item click handler; getequipment replaces it with
     * the server's list, so both read this field rather than keeping their own reference.
     */
    private List<Equipment> datas = new ArrayList<>();
    /**
     * Index in datas of the device currently selected in the popup.
     */
    private int tempPosition = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wis_use);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Device number sent to every electricity endpoint and websocket topic; it stays empty until a
     * device is selected, so a detail screen opened before that receives an empty id.
     */
    private String  deviceId = "";
    private int eqid = 0;
    private String eqname = "";
    /**
     * Guards each disconnect call, so none runs before openSocket has created a client.
     */
    private boolean isconnect = false;
    private StompClient mStompClient;
    private void init(){
        // handle is the inherited header view; it shows the selected device name and opens the
        // device picker.
        handle.setVisibility(View.VISIBLE);
        handle.setOnClickListener(view -> {
            showpopupwindow();
        });
        adapter = new EquipmentAdapter(R.layout.item_eq_position,datas);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Single selection: clear every flag, then mark the tapped row, so exactly one device
            // is highlighted.
            for (int i = 0; i < datas.size(); i++) {
                if(datas.get(i).getState()){
                    datas.get(i).setState(false);
                }
            }
            datas.get(position).setState(true);
            this.adapter.setList(datas);
            handle.setText(datas.get(position).getDeviceName());
            tempPosition = position;
            // Drops the old device's subscription before the reload chain opens a new one for the
            // new deviceId.
            if(isconnect){
                mStompClient.disconnect();
            }
            // Copies the new selection into the fields used by the load chain and the detail
            // screens.
            eqname = datas.get(tempPosition).getDeviceName();
            positiontv.setText(datas.get(tempPosition).getDevicePosition());
            deviceId = datas.get(tempPosition).getDeviceNo();
            eqid = datas.get(tempPosition).getId();
            // Restarts the full chain for the new device; it ends in initChart with
            // fromRangeButton 0, which reopens the socket.
            getinfo();
            popupWindow.dismiss();
        });

        info_rel.setOnClickListener(view -> {
            // Each detail screen receives the current deviceId and eqname; the settings screen
            // also gets eqid.
            HashMap<String,Object> map = new HashMap<>();
            map.put("deviceId",deviceId);
            map.put("eqname",eqname);
            ActivitySkipUtil.skipAnotherActivity(this,EquipmentInfoActivity.class,map);
        });

        record_rel.setOnClickListener(view -> {
            HashMap<String,Object> map = new HashMap<>();
            map.put("deviceId",deviceId);
            map.put("eqname",eqname);
            ActivitySkipUtil.skipAnotherActivity(this,EquipmentRecordActivity.class,map);
        });

        more_rel.setOnClickListener(view -> {
            HashMap<String,Object> map = new HashMap<>();
            map.put("deviceId",deviceId);
            map.put("eqid",eqid);
            map.put("eqname",eqname);
            ActivitySkipUtil.skipAnotherActivity(this,MoreSetActivity.class,map);
        });
        day7.setOnClickListener(view -> {
            // Tapping the range that is already shown does nothing, which avoids a redundant
            // reload.
            if(sType == 1){
                return;
            }
            sType = 1;
            clear();
            day7.setBackground(getDrawable(R.drawable.add_power_green));
            // 604800 s is 7 days; for example, endTimestamp 1,000,000 gives a start of 395,200 s,
            // and both values are multiplied by 1000 to get milliseconds.
            startDate = DateFormatUtils.long2Str((endTimestamp - 604800L) * 1000, true);
            endDate = DateFormatUtils.long2Str((endTimestamp) * 1000, true);
            // Requests daily points; passing 1 keeps the existing socket instead of reopening it.
            initChart("d",1);
        });
        month.setOnClickListener(view -> {
            if(sType == 2){
                return;
            }
            sType = 2;
            clear();
            month.setBackground(getDrawable(R.drawable.add_power_green));
            // 2592000 s is 30 days, still with daily points.
            startDate = DateFormatUtils.long2Str((endTimestamp- 2592000L) * 1000,true);
            endDate = DateFormatUtils.long2Str((endTimestamp) * 1000, true);
            initChart("d",1);
        });
        month3.setOnClickListener(view -> {
            if(sType == 3){
                return;
            }
            sType = 3;
            clear();
            month3.setBackground(getDrawable(R.drawable.add_power_green));
            // 7776000 s is 90 days; this range asks for weekly points ("w") instead of daily ones.
            startDate = DateFormatUtils.long2Str((endTimestamp- 7776000L) * 1000, true);
            endDate = DateFormatUtils.long2Str((endTimestamp) * 1000, true);
            initChart("w",1);
        });

        // The default range matches sType 1 (the last 7 days), so the first chart drawn by the
        // load chain is the 7-day view.
        startDate = DateFormatUtils.long2Str((endTimestamp - 604800L) * 1000, true);
        endDate = DateFormatUtils.long2Str((endTimestamp) * 1000, true);
        // This call must follow the adapter's creation above, because the popup's RecyclerView is
        // given the adapter here.
        initPopupWindow();
        getequipment();
    }

    //获取设备信息
    private void getequipment(){
        // Requests the first page of up to 100 devices of type 18 in the current project; devices
        // beyond that page are not listed.
        JSONObject json = new JSONObject();
        json.put("page",1);
        json.put("limit",100);
        json.put("type",18);
        json.put("projectId", Constant.projectId);
        OkHttpUtil.getInstance().PostWithJson( "http://device.example:8872/manage/device/search", json.toString(),new OkHttpUtil.MyCallBack<EquimentRet>() {
            @Override
            public void onSuccess(Response response, EquimentRet ret) {
                if (ret.isSuccess()){
                    datas = ret.getData().getResult();
                    // An empty result leaves no device selected, and nothing further is loaded.
                    if(datas.size()>0){
                        // Auto-selects the first device in the same way as the popup click
                        // handler, then starts the load chain for it.
                        datas.get(0).setState(true);
                        adapter.setList(datas);
                        handle.setText(datas.get(0).getDeviceName());
                        positiontv.setText(datas.get(tempPosition).getDevicePosition());
                        deviceId = datas.get(0).getDeviceNo();
                        eqname =  datas.get(0).getDeviceName();
                        eqid = datas.get(0).getId();
                        getinfo();
                    }
                }
            }

            @Override
            public void onError(Response response, ErrorBean bean) {
                Toasty.normal(WisdomPowerActivity.this,bean.getMsg(),Toasty.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onInvalid(Response response) {
                // An expired login shows a toast and logs the user out through ActivitySkipUtil.
                Toasty.normal(WisdomPowerActivity.this,"登录失效，请重新登录").show();
                ActivitySkipUtil.logout(WisdomPowerActivity.this);
            }

            @Override
            public void onLoadingBefore(Request request) {

            }
        });
    }

    /**
     * Step one of the chain: fills today's and this month's totals and calls getAllpower only when
     * the code is 200; otherwise it toasts the server message and the chain stops.
     */
    private void getinfo(){
        OkHttpUtil.getInstance().Get("http://203.0.113.10:9070/api/devices/electricity/statisticsElecParty?deviceNo="+deviceId, new OkHttpUtil.MyCallBack<PowerRet>() {
            @Override
            public void onSuccess(Response response, PowerRet ret) {
                if(ret.getCode() == 200){
                    // Prefixing "" turns the numeric values into text for setText.
                    dayPower.setText(""+ret.getData().getTodayElectricity());
                    monthPower.setText(""+ret.getData().getMonthElectricity());
                    getAllpower();
                }else {
                    Toasty.normal(WisdomPowerActivity.this,ret.getMsg()).show();
                }
            }

            @Override
            public void onError(Response response, ErrorBean bean) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onInvalid(Response response) {

            }

            @Override
            public void onLoadingBefore(Request request) {

            }
        });
    }

    private void getAllpower(){
        // Step two: shows the latest total reading and, only when data is present, draws the
        // default daily chart with fromRangeButton 0 so the socket opens afterwards.
        OkHttpUtil.getInstance().Get("http://203.0.113.10:9070/api/devices/electricity/getLatestData?deviceNo="+deviceId, new OkHttpUtil.MyCallBack<PowerTimeRet>() {
            @Override
            public void onSuccess(Response response, PowerTimeRet ret) {
                if (ret.getCode() == 200){
                    if(ret.getData()!=null){
                        allPower.setText(""+ret.getData().getPower());
                        initChart("d",0);
                    }

                }
            }

            @Override
            public void onError(Response response, ErrorBean bean) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onInvalid(Response response) {

            }

            @Override
            public void onLoadingBefore(Request request) {

            }
        });
    }

    /**
     * Replaces any existing client with a new one on the endpoint. Each message is parsed with
     * Gson as a PowerTimeRet, and its power value is written through runOnUiThread because views
     * may only be touched on the main thread. Stream errors are only logged.
     */
    private void openSocket(){
        if(isconnect){
            mStompClient.disconnect();
        }
        isconnect = true;
        mStompClient = Stomp.over(Stomp.ConnectionProvider.OKHTTP, "ws://203.0.113.10:9070/endpointPlat/websocket");
        mStompClient.connect();
        // The topic contains deviceId, so the socket has to be reopened whenever the selected
        // device changes.
        mStompClient.topic("/topic/electricity/main/"+deviceId).subscribe(topicMessage -> {
            Log.d("TAG11111111", topicMessage.getPayload());
            PowerTimeRet ret = gson.fromJson(topicMessage.getPayload(),PowerTimeRet.class);
            runOnUiThread(() -> {
                allPower.setText(""+ret.getData().getPower());
            });
        }, throwable -> Log.e("TAG11111111", "实时数据异常", throwable));
    }

    /**
     * Inflates the picker layout once and wires its list to the shared adapter; the PopupWindow
     * itself is built lazily in showpopupwindow, which is why the inflated view is kept in a
     * field.
     */
    private void initPopupWindow() {
        view = LayoutInflater.from(this).inflate(R.layout.eq_position_popup, null);
        RecyclerView rv = view.findViewById(R.id.position_recycle);
        TextView cancel = view.findViewById(R.id.do_cancel);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);
        cancel.setOnClickListener(v -> popupWindow.dismiss());
    }

    private void showpopupwindow(){
        // Dims the activity to 40% alpha while the picker is open; the dismiss listener sets alpha
        // back to 1.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
        // The popup is built on its first show and reused afterwards, so the dismiss listener is
        // registered only once.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation2);//这里为自己写的动画
            popupWindow.setClippingEnabled(true);
            popupWindow.setFocusable(true);
            // A transparent background together with outside-touchable lets a tap outside the
            // popup dismiss it.
            ColorDrawable drawable = new ColorDrawable(0x00000000);
            popupWindow.setBackgroundDrawable(drawable);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();

            popupWindow.setOnDismissListener(() -> {
                WindowManager.LayoutParams params1 = getWindow().getAttributes();
                params1.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(params1);
            });
        }
        popupWindow.showAtLocation(main_scroll,Gravity.BOTTOM,0,0);
    }

    /**
     * type is the interval unit appended to "1", giving 1d or 1w. fromRangeButton 0 means the call
     * comes from the load chain and should open the socket after drawing. The request asks for
     * size 20 between startDate and endDate.
     */
    private void initChart(String type,int fromRangeButton){
        String urlstr = "http://203.0.113.10:9070/api/devices/electricity?deviceId=" + deviceId + "&timeInterval=1" + type + "&startDate="
                + startDate + "&endDate=" + endDate + "&size=20";
        OkHttpUtil.getInstance().Get(urlstr, new OkHttpUtil.MyCallBack<ElectricityReportListRet>() {
            @Override
            public void onSuccess(Response response, ElectricityReportListRet ret) {
                if (ret.getCode() == 200) {
                    List<Entry> entries = new ArrayList<>();
                    List<ElectricityReportBean> reports = ret.getData().getDatas();
                    List<String> xValues = new ArrayList<>();
                    // The y-axis top is the largest reading truncated to int, plus 20. For
                    // example, readings 12.7 and 30.2 give max 30 and an axis from 0 to 50, and an
                    // empty list gives an axis from 0 to 20.
                    int max = 0;
                    for(int i =0;i<reports.size();i++){
                        if(reports.get(i).getCurrentElectricity()>max){
                            max = (int)reports.get(i).getCurrentElectricity();
                        }
                        entries.add(new Entry(i, (float) reports.get(i).getCurrentElectricity()));
                        // X labels use characters 5 to 9 of collectTime; a shorter string throws
                        // StringIndexOutOfBoundsException inside this callback.
                        xValues.add(reports.get(i).getCollectTime().substring(5, 10));
                    }
                    LineDataSet lineDataSet1 = MPChartUtils.getLineData(entries, "", Color.parseColor("#3BE04D")
                            , Color.parseColor("#3BE04D"), false);
                    MPChartUtils.configChart(powerChart, xValues, max+20, 0, false);
                    LineData lineData = new LineData();
                    lineData.addDataSet(lineDataSet1);
                    MPChartUtils.initData(powerChart, lineData);
                    // Range buttons pass 1, so switching ranges redraws the chart without touching
                    // the live subscription.
                    if(fromRangeButton == 0){
                        openSocket();
                    }
                }
            }

            @Override
            public void onError(Response response, ErrorBean bean) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onInvalid(Response response) {

            }

            @Override
            public void onLoadingBefore(Request request) {

            }
        });
    }

    /**
     * The selected range: 1 is 7 days (the default), 2 is 30 days and 3 is 90 days.
     */
    private int sType = 1;
    /**
     * Resets all three range buttons to the unselected background before the caller highlights
     * one.
     */
    private void clear(){
        day7.setBackground(getDrawable(R.drawable.add_power_back));
        month.setBackground(getDrawable(R.drawable.add_power_back));
        month3.setBackground(getDrawable(R.drawable.add_power_back));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(isconnect){
            mStompClient.disconnect();
        }
    }
}
