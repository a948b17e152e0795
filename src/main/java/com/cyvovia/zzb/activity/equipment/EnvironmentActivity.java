/*
 * Shows readings from one environment sensor device of the current project: humidity, temperature,
 * wind speed, PM2.5, PM10 and noise. The user picks the device from a popup list. init() builds
 * the adapter and popup, then getequipment() searches for type 17 devices, selects the first and
 * calls getinfo(). getinfo() loads current readings into the text views through setinfo(), calls
 * getrecord() to chart the last 24 hours and, for an ONLINE device, opens a STOMP subscription
 * whose messages also go through setinfo(). Choosing another device resets the views, drops the
 * socket and calls getinfo() again. deviceId must be set before getinfo() runs, because
 * getrecord() and connectsocket() read that field.
 */
package com.cyvovia.zzb.activity.equipment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.cyvovia.zzb.bean.Envirment;
import com.cyvovia.zzb.bean.Equipment;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.ret.EnvirmentListRet;
import com.cyvovia.zzb.bean.ret.EnvirmentSingleRet;
import com.cyvovia.zzb.bean.ret.EquimentRet;
import com.cyvovia.zzb.bean.ret.WbEnvirmentRet;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.MPChartUtils;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.cyvovia.zzb.view.DateFormatUtils;
import com.cyvovia.zzb.view.MyProgressDialog;

import es.dmoral.toasty.Toasty;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;

public class EnvironmentActivity extends BaseActivity {
    @BindView(R.id.eq_state)
    ImageView net_state;
    @BindView(R.id.shidu)
    TextView shidu;
    @BindView(R.id.wendu)
    TextView wendu;
    @BindView(R.id.fengsu)
    TextView fengsu;
    @BindView(R.id.pm25)
    TextView pm25;
    @BindView(R.id.pm10)
    TextView pm10;
    @BindView(R.id.noise)
    TextView noise;
    @BindView(R.id.noise_table)
    CombinedChart noisetable;
    @BindView(R.id.pm_table)
    CombinedChart pmtable;
    @BindView(R.id.tv_3)
    TextView positiontv;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    private MyProgressDialog dialog;
    private EquipmentAdapter adapter;
    private PopupWindow popupWindow;
    private View view;
    /**
     * The device list shared by the adapter and the click handler; the selected device is the one
     * entry whose state is true.
     */
    List<Equipment> datas = new ArrayList<>();
    /**
     * Index of the selected device in datas.
     */
    private int tempPosition = 0;
    private List<WbEnvirmentRet> eqlist = new ArrayList<>();
    private WbEnvirmentRet temp = new WbEnvirmentRet();
    private StompClient mStompClient;
    private Gson gson = new Gson();
    private String eqname = "";
    /**
     * Device number of the selected device, read by getrecord() for the history query and passed
     * to connectsocket() as the topic id.
     */
    private String deviceId = "";
    /**
     * Formats readings to one decimal place, for example 23.46 to "23.5" and 7 to "7.0".
     */
    DecimalFormat df = new DecimalFormat("0.0");
    /**
     * True once any STOMP client has been created; used to decide whether mStompClient needs a
     * disconnect.
     */
    private boolean isconnect = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment);
        ButterKnife.bind(this);
        setTitle("环境监测");
        init();
    }

    private void init() {
        // handle is inherited from BaseActivity; here it opens the device popup and its text shows
        // the selected device name.
        handle.setVisibility(View.VISIBLE);
        handle.setOnClickListener(v->showpopupwindow());
        dialog = MyProgressDialog.createDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        adapter = new EquipmentAdapter(R.layout.item_eq_position,datas);
        // Keeps a single selection: every entry is cleared, the clicked one is marked, and the
        // whole list is handed back to the adapter to redraw.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            for(int i = 0;i < datas.size();i++){
                if(datas.get(i).getState()){
                    datas.get(i).setState(false);
                }
            }
            datas.get(position).setState(true);
            this.adapter.setList(datas);
            handle.setText(datas.get(position).getDeviceName());
            tempPosition = position;
            eqname = datas.get(tempPosition).getDeviceName();
            deviceId = datas.get(tempPosition).getDeviceNo();
            // Drops the old device's socket, so its live messages stop updating the views after
            // the switch.
            if(isconnect){
                mStompClient.disconnect();
            }
            // Clears readings and charts before the new fetch, so the old device's values are not
            // shown while the new ones load.
            resetinfo();
            getinfo(datas.get(position).getDeviceNo());
            positiontv.setText(datas.get(tempPosition).getDevicePosition());
            // popupWindow is non-null here, because list items can only be clicked after
            // showpopupwindow() has created it.
            popupWindow.dismiss();
        });
        // Must run after the adapter exists, because the popup's RecyclerView is given this same
        // adapter.
        initPopupWindow();
        getequipment();
    }

    /**
     * 获取环境设备信息
     */
    private void getinfo(String id) {
        // Fetches the current reading of device id; the reply's onlineStatus decides whether live
        // updates are started.
        String url = "http://203.0.113.10:9070/api/devices/sensorbox/main/"+id;
        OkHttpUtil.getInstance().Get(url, new OkHttpUtil.MyCallBack<EnvirmentSingleRet>() {
            @Override
            public void onLoadingBefore(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, EnvirmentSingleRet data) {
                // Any code other than 200 leaves the views at their reset values and starts
                // neither the history load nor the socket.
                if(data.getCode() == 200){
                    setinfo(data.getData());
                    // The history request is sent even when the device is offline, so charts can
                    // still show the past 24 hours.
                    getrecord();
                    if(data.getData().getOnlineStatus().equals("ONLINE")){
                        net_state.setImageResource(R.drawable.lable_zaixian);
                        // Uses the deviceId field, not the id parameter; the two match because
                        // every caller sets deviceId first.
                        connectsocket(deviceId);
                    }else {
                        net_state.setImageResource(R.drawable.lable_lixian);
                        // An offline device gets the offline label and a toast saying live data
                        // cannot be fetched.
                        Toasty.normal(EnvironmentActivity.this, "设备离线，无法获取实时信息").show();
                    }
                }
            }

            @Override
            public void onError(Response response, ErrorBean error) {
                Toasty.normal(getApplicationContext(), error.getMsg()).show();
            }

            @Override
            public void onInvalid(Response response) {

            }
        });
    }

    /**
     * Each call disconnects the client before it and creates a new one. isconnect is set before
     * connecting, whether or not the connection succeeds.
     */
    private void connectsocket(String id){
        if(isconnect){
            mStompClient.disconnect();
        }
        isconnect = true;
        // A new client is built on every call, always on the same websocket endpoint; only the
        // subscribed topic depends on the device.
        mStompClient = Stomp.over(Stomp.ConnectionProvider.OKHTTP, "ws://203.0.113.10:9070/endpointPlat/websocket");
        mStompClient.connect();
        // Each payload is parsed with Gson into the same EnvirmentSingleRet shape as the HTTP
        // reply, and its data is sent to setinfo(); subscription errors are only logged.
        mStompClient.topic("/topic/sensorBox/main/"+id).subscribe(topicMessage -> {
            Log.d("TAG11111111", topicMessage.getPayload());
            EnvirmentSingleRet envirmentSingle = gson.fromJson(topicMessage.getPayload(),EnvirmentSingleRet.class);
            setinfo(envirmentSingle.getData());
        }, throwable -> Log.e("TAG11111111", "实时数据异常", throwable));
    }

    private void getrecord(){
        // The range runs from 24 hours before now (24 × 3,600,000 = 86,400,000 ms) until now, in
        // one-hour steps, with at most 30 points.
        long time = System.currentTimeMillis();
        String starttime = DateFormatUtils.long2Str(time-24*3600000,true);
        String endtime = DateFormatUtils.long2Str(time,true);
        String url = "http://203.0.113.10:9070/api/devices/sensorbox/records?deviceId="+deviceId+"&timeInterval=1h&startDate="+starttime+"&endDate="+endtime+"&size=30";
        OkHttpUtil.getInstance().Get(url, new OkHttpUtil.MyCallBack<EnvirmentListRet>() {
            @Override
            public void onLoadingBefore(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, EnvirmentListRet data) {
                if(data.getCode() == 200){
                    List<Envirment> list = data.getData().getDatas();
                    List<Entry> pmlist25 = new ArrayList<>();
                    List<Entry> pmlist10 = new ArrayList<>();
                    List<Entry> noiselist = new ArrayList<>();
                    List<String> datalist = new ArrayList<>();
                    // The maxima start at 0, so when every value is zero or negative the chart's
                    // top is just the 20 margin added below.
                    double maxpm25 = 0;
                    double maxpm10 = 0;
                    double maxnoise = 0;
                    for(int i = 0;i<list.size();i++){
                        if(list.get(i).getPm2d5() > maxpm25){
                            maxpm25 = list.get(i).getPm2d5();
                        }
                        if(list.get(i).getPm10() > maxpm10){
                            maxpm10 = list.get(i).getPm10();
                        }
                        if(list.get(i).getNoise() > maxnoise){
                            maxnoise = list.get(i).getNoise();
                        }
                        pmlist25.add(new Entry(i, (float) list.get(i).getPm2d5()));
                        pmlist10.add(new Entry(i, (float) list.get(i).getPm10()));
                        noiselist.add(new Entry(i, (float) list.get(i).getNoise()));
                        // The x-axis label is the HH:mm part of the record time: characters from
                        // length−8 up to length−3. For example, a time ending in "14:30:00" gives
                        // "14:30". Times shorter than 8 characters would throw here.
                        datalist.add(list.get(i).getTime().substring(list.get(i).getTime().length()-8,list.get(i).getTime().length()-3));
                    }
                    double pmmax;
                    // Both PM lines share one axis, so its top is the larger maximum plus 20; for
                    // example, maxima of 35 and 48 give 68.
                    if(maxpm25 >= maxpm10){
                        pmmax = maxpm25 + 20;
                    }else {
                        pmmax = maxpm10 + 20;
                    }
                    LineDataSet mSet1 = MPChartUtils.getLineData(pmlist25, "PM2.5", Color.parseColor("#3BE04D"), Color.parseColor("#3BE04D"),false);
                    LineDataSet mSet2 = MPChartUtils.getLineData(pmlist10, "PM10", Color.parseColor("#D7DDE1"), Color.parseColor("#D7DDE1"),false);
                    // The noise set has an empty label, because it is the only line on its chart.
                    LineDataSet mSet3 = MPChartUtils.getLineData(noiselist, "", Color.parseColor("#3BE04D"), Color.parseColor("#3BE04D"),false);
                    MPChartUtils.configChart(pmtable, datalist, (float) pmmax, 0, true);
                    LineData data1 = new LineData();
                    // Data sets are drawn in list order, so the PM2.5 line is painted over PM10.
                    data1.addDataSet(mSet2);
                    data1.addDataSet(mSet1);
                    MPChartUtils.initData(pmtable, data1);

                    // The noise chart gets its own top value, the highest noise plus 20.
                    MPChartUtils.configChart(noisetable, datalist, (float) (maxnoise + 20), 0, false);
                    LineData data2 = new LineData();
                    data2.addDataSet(mSet3);
                    MPChartUtils.initData(noisetable, data2);
                }
            }

            @Override
            public void onError(Response response, ErrorBean error) {
                Toasty.normal(getApplicationContext(), error.getMsg()).show();
            }

            @Override
            public void onInvalid(Response response) {

            }
        });
    }

    /**
     * 环境设备信息赋值
     */
    private void setinfo(Envirment data) {
        // Posted to the UI thread so the method works from any thread, including the STOMP
        // subscription callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shidu.setText(df.format(data.getHumidity()));
                wendu.setText(df.format(data.getTemperature()));
                fengsu.setText(df.format(data.getWindSpeed()));
                pm25.setText(df.format(data.getPm2d5()));
                pm10.setText(df.format(data.getPm10()));
                noise.setText(df.format(data.getNoise()));
            }
        });

    }

    /**
     * 重置信息
     */
    private void resetinfo(){
        // Puts every reading back to "0", shows the offline label and empties both charts; used
        // only when the device changes.
        shidu.setText("0");
        wendu.setText("0");
        fengsu.setText("0");
        pm25.setText("0");
        pm10.setText("0");
        noise.setText("0");
        net_state.setImageResource(R.drawable.lable_lixian);
        pmtable.clear();
        noisetable.clear();
    }

    /**
     * 获取设备列表信息,默认选取datas.get(0)
     */
    private void getequipment(){
        // Requests the first page of up to 100 devices of type 17 for Constant.projectId, flagged
        // as experience data only when Constant.istiyan is 1.
        JSONObject object = new JSONObject();
        object.put("page",1);
        object.put("limit",100);
        object.put("type",17);
        object.put("projectId",Constant.projectId);
        if(Constant.istiyan == 1){
            object.put("isExperience",1);
        }
        OkHttpUtil.getInstance().PostWithJson("http://zh.platform.example:8872/manage/device/search", object.toString(), new OkHttpUtil.MyCallBack<EquimentRet>() {
            @Override
            public void onLoadingBefore(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                dialog.dismiss();
            }

            @Override
            public void onSuccess(Response response, EquimentRet result)  {
                if(result.isSuccess()){
                    // Replaces datas with the server's list and gives that same list to the
                    // adapter, so the click handler and the popup read the same entries.
                    datas = result.getData().getResult();
                    // With an empty result nothing is selected and getinfo() is never called, so
                    // all views keep their initial state.
                    if(datas.size()>0){
                        datas.get(0).setState(true);
                        adapter.setList(datas);
                        handle.setText(datas.get(0).getDeviceName());
                        eqname = datas.get(0).getDeviceName();
                        positiontv.setText(datas.get(0).getDevicePosition());
                        // deviceId is assigned before getinfo() because getrecord() and
                        // connectsocket() read it.
                        deviceId = datas.get(0).getDeviceNo();
                        getinfo(deviceId);
                    }
                }
            }

            @Override
            public void onError(Response response, ErrorBean error) {
                dialog.dismiss();
            }

            @Override
            public void onInvalid(Response response){
                Toasty.normal(EnvironmentActivity.this,"登录失效，请重新登录").show();
                ActivitySkipUtil.logout(EnvironmentActivity.this);
            }
        });
    }

    /**
     * 初始化弹窗
     */
    private void initPopupWindow() {
        // The popup content is inflated once with no parent and kept in view; showpopupwindow()
        // wraps it in a PopupWindow later.
        view = LayoutInflater.from(this).inflate(R.layout.eq_position_popup, null);
        RecyclerView recyclerView = view.findViewById(R.id.position_recycle);
        TextView cancelTV = view.findViewById(R.id.do_cancel);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Cancel only closes the popup; the current selection stays as it was.
        cancelTV.setOnClickListener(v -> popupWindow.dismiss());
    }

    /**
     * 弹出对话框
     */
    private void showpopupwindow() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window to 40% alpha while the popup is up; the dismiss listener
        // restores it to 1, whether the popup closes by cancel, selection or an outside touch.
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        // The PopupWindow is built on the first show and reused afterwards, so its settings and
        // dismiss listener are applied only once.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation2);
            popupWindow.setClippingEnabled(true);
            popupWindow.setFocusable(true);
            // A transparent background drawable is set together with outside touchability, so
            // touching outside the popup dismisses it.
            ColorDrawable cd = new ColorDrawable(0x0000);
            popupWindow.setBackgroundDrawable(cd);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
            popupWindow.setOnDismissListener(() -> {
                WindowManager.LayoutParams lp1 = getWindow().getAttributes();
                lp1.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp1);
            });
        }
        // Shown at the bottom of the screen, using scrollView as the anchor for its window token.
        popupWindow.showAtLocation(scrollView, Gravity.BOTTOM, 0, 0);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the most recent STOMP client if one was ever created, so live updates stop with
        // the activity.
        if(isconnect){
            mStompClient.disconnect();
        }
    }
}
