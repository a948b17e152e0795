/*
 * Lists the project's devices of one type, lets the user pick one from a bottom popup, and draws
 * that device's twelve sensor readings as a bar chart against a dashed alert line. init wires the
 * shared list adapter, the popup and the three navigation rows, then getequipment loads the list
 * and selects the first device. Picking a device updates the shared deviceId, eqname and
 * tempPosition fields, closes any open socket and calls getinfo. getinfo stores the snapshot in
 * chaoZai, runs setchart, and for an online device opens a STOMP subscription whose messages
 * replace chaoZai and redraw the bars through setinfo.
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

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.gson.Gson;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.adapter.EquipmentAdapter;
import com.cyvovia.zzb.bean.ChaoZai;
import com.cyvovia.zzb.bean.Equipment;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.ret.ChaoZaiRet;
import com.cyvovia.zzb.bean.ret.EquimentRet;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.cyvovia.zzb.view.MyProgressDialog;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;

public class MchaozaiActivity extends BaseActivity {


    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.eq_name)
    TextView eqdata;
    @BindView(R.id.tv_3)
    TextView positiontv;
    @BindView(R.id.info_rel)
    RelativeLayout info_rel;
    @BindView(R.id.record_rel)
    RelativeLayout record_rel;
    @BindView(R.id.more_rel)
    RelativeLayout more_rel;
    @BindView(R.id.barchart)
    BarChart barChart;
    private EquipmentAdapter adapter;
    List<Equipment> datas = new ArrayList<>();
    private MyProgressDialog dialog;
    private PopupWindow popupWindow;
    private View view;
    /**
     * Index in datas of the selected device; it stays 0 until the user picks from the popup,
     * matching the item getequipment selects.
     */
    private int tempPosition = 0;
    /**
     * Name of the current selection, passed to the detail screens; it stays empty if the device
     * list comes back empty.
     */
    String eqname = "";
    /**
     * Device number of the current selection; getinfo compares its reply against this field to
     * drop answers for a device no longer picked.
     */
    private String deviceId = "";
    /**
     * Latest reading shown in the chart, replaced by each REST reply and each socket message
     * before setinfo rebuilds the bars from it.
     */
    private ChaoZai chaoZai = new ChaoZai();
    private StompClient mStompClient;
    /**
     * Set once connectsocket has created mStompClient, so disconnect is only called on a client
     * that exists.
     */
    private boolean isconnect = false;
    private Gson gson=new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mchaozai);
        ButterKnife.bind(this);
        setTitle("模架超载预警");
        init();
    }

    private void init() {
        dialog = MyProgressDialog.createDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        handle.setVisibility(View.VISIBLE);
        handle.setOnClickListener(v -> showpopupwindow());
        adapter = new EquipmentAdapter(R.layout.item_eq_position, datas);
        // Clears the state flag on every item so that only the clicked one is marked. The adapter
        // is then refreshed and the item's name, number and position are copied into the shared
        // fields before the new device is loaded.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).getState()) {
                    datas.get(i).setState(false);
                }
            }
            datas.get(position).setState(true);
            this.adapter.setList(datas);
            handle.setText(datas.get(position).getDeviceName());
            tempPosition = position;
            eqname = datas.get(tempPosition).getDeviceName();
            deviceId = datas.get(tempPosition).getDeviceNo();
            eqdata.setText(datas.get(tempPosition).getDeviceName() + "实时监测数据");
            positiontv.setText(datas.get(tempPosition).getDevicePosition());
            popupWindow.dismiss();
            // Closing the old subscription before loading the new device stops messages for the
            // previous topic from overwriting chaoZai.
            if (isconnect)
                mStompClient.disconnect();
            getinfo(datas.get(position).getDeviceNo());
        });
        info_rel.setOnClickListener(v -> {
            HashMap<String, Object> map = new HashMap<>();
            map.put("deviceId", deviceId);
            map.put("eqname", eqname);

            ActivitySkipUtil.skipAnotherActivity(MchaozaiActivity.this, EquipmentInfoActivity.class, map);
        });
        record_rel.setOnClickListener(v -> {
            HashMap<String, Object> map = new HashMap<>();
            map.put("deviceId", deviceId);
            map.put("eqname", eqname);
            ActivitySkipUtil.skipAnotherActivity(MchaozaiActivity.this, EquipmentRecordActivity.class, map);
        });
        more_rel.setOnClickListener(v -> {
            HashMap<String, Object> map = new HashMap<>();
            map.put("deviceId", deviceId);
            map.put("eqname", eqname);
            // Reads tempPosition, so before any pick this sends the id of item 0, the device
            // getequipment selected.
            map.put("eqid", datas.get(tempPosition).getId());
            ActivitySkipUtil.skipAnotherActivity(MchaozaiActivity.this, MoreSetActivity.class, map);
        });
        initPopupWindow();
        getequipment();
    }

    /**
     * Requests the first page of up to 100 devices of type 23 for Constant.projectId, then selects
     * and loads the first result.
     */
    private void getequipment() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", 1);
            jsonObject.put("limit", 100);
            jsonObject.put("type", 23);
            jsonObject.put("projectId", Constant.projectId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtil.getInstance().PostWithJson("http://device.example:8872/manage/device/search", jsonObject.toString(), new OkHttpUtil.MyCallBack<EquimentRet>() {

            @Override
            public void onSuccess(Response response, EquimentRet eqret) {
                Log.d("mainthread====", Thread.currentThread().getName());
                if (eqret.isSuccess()) {
                    // The adapter still holds the old list, so it is given the new one explicitly;
                    // the popup shows whatever setList received last.
                    datas = eqret.getData().getResult();
                    // With an empty result nothing is selected: deviceId stays empty and no chart
                    // is fetched.
                    if (datas.size() > 0) {
                        datas.get(0).setState(true);
                        adapter.setList(datas);
                        handle.setText(datas.get(0).getDeviceName());
                        eqdata.setText(datas.get(0).getDeviceName() + "实时监测数据");
                        eqname = datas.get(0).getDeviceName();
                        positiontv.setText(datas.get(0).getDevicePosition());
                        deviceId = datas.get(0).getDeviceNo();
                        getinfo(deviceId);
                    }

                }
            }

            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                dialog.dismiss();
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                dialog.dismiss();
            }

            @Override
            public void onInvalid(Response response) {
                // The session has expired, so the user is told and logged out instead of staying
                // on an empty screen.
                Toasty.normal(MchaozaiActivity.this, "登录失效，请重新登录").show();
                ActivitySkipUtil.logout(MchaozaiActivity.this);
            }
        });
    }

    private void getinfo(String deviceId) {
        // The deviceId parameter is captured by the callback, so each reply can be matched to the
        // device it was requested for.
        OkHttpUtil.getInstance().Get("http://203.0.113.10:9070/api/devices/presssensor/" + deviceId, new OkHttpUtil.MyCallBack<ChaoZaiRet>() {
            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onSuccess(Response response, ChaoZaiRet chaoZaiRet) {
                dialog.dismiss();
                // A reply for a device no longer picked is dropped, so it neither draws nor connects.
                if (!deviceId.equals(MchaozaiActivity.this.deviceId)) return;
                if (chaoZaiRet.getData() != null) {
                    chaoZai = chaoZaiRet.getData();
                    setchart();
                    // Only an online device gets a live subscription; otherwise the offline toast
                    // shows and the chart keeps the snapshot just drawn.
                    if (chaoZai.getOnlineStatus().equals("ONLINE")) {
                        // After the check above the field equals the requested id, so the topic
                        // belongs to the device whose snapshot was just drawn.
                        connectsocket(MchaozaiActivity.this.deviceId);
                    } else {
                        Toasty.normal(getApplicationContext(), "设备离线").show();
                    }
                } else
                    Toasty.normal(getApplicationContext(), "数据异常").show();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                dialog.dismiss();
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                Toasty.normal(getApplicationContext(), errorBean.getMsg()).show();
                dialog.dismiss();
            }

            @Override
            public void onInvalid(Response response) {

            }
        });
    }

    /**
     * Inflates the popup content once and binds the shared adapter to its list, so later
     * adapter.setList calls also refresh the popup. The PopupWindow itself is created lazily in
     * showpopupwindow; the cancel button only sits inside that popup, so popupWindow exists
     * whenever it can be tapped.
     */
    private void initPopupWindow() {
        view = LayoutInflater.from(this).inflate(R.layout.eq_position_popup, null);
        RecyclerView recyclerView = view.findViewById(R.id.position_recycle);
        TextView do_cancel = view.findViewById(R.id.do_cancel);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        do_cancel.setOnClickListener(v -> popupWindow.dismiss());
    }

    /**
     * Dims the activity window to alpha 0.4 while the popup is shown, and the dismiss listener
     * puts it back to 1.0. The popup is built on the first call and reused on later calls.
     */
    private void showpopupwindow() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation2);
            popupWindow.setClippingEnabled(true);
            popupWindow.setFocusable(true);//点击空白处时，隐藏掉pop窗口
            // A transparent background together with outside-touchable lets a tap outside the list
            // close the popup, which in turn runs the dismiss listener.
            ColorDrawable dw = new ColorDrawable(0x00000000);
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
            popupWindow.setOnDismissListener(() -> {
                WindowManager.LayoutParams lp1 = getWindow().getAttributes();
                lp1.alpha = 1.0f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp1);
            });

        }
        popupWindow.showAtLocation(scrollView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Configures axes, limit line and viewport from the current chaoZai, then calls setinfo to
     * build the bars; getinfo runs it again on each fetch.
     */
    private void setchart() {
        barChart.setClickable(false);
        barChart.setFocusable(false);
        barChart.setSelected(false);

        final List<String> labels = new ArrayList<>();

        // Labels "0" to "12" cover x positions 0 to 12; the bars sit at 1 to 12, so the first
        // reading appears above label "1".
        for (int i = 0; i < 13; i++) {
            labels.add(i + "");
        }
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //设置X轴的位置 默认是TOP
        xAxis.setDrawGridLines(false);//设置X轴竖线绘制
        xAxis.setLabelCount(labels.size());
        xAxis.setTextSize(12);
        xAxis.setGranularity(1f);

        xAxis.setValueFormatter(new ValueFormatter() {//对x轴进行赋值
            public String getFormattedValue(float value) {
                // Maps an axis value to its label by truncating: 5.0 gives "5", and 13.0 or above
                // falls outside the list and gives "".
                int index = (int) value;
                if (index < labels.size()) {
                    return labels.get(index);
                } else {
                    return "";
                }
            }
        });
        xAxis.setYOffset(5);
        // 隐藏右边 的坐标轴
        barChart.getAxisRight().setEnabled(false);
        // 获取左边的坐标轴
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);//设置Y轴横线绘制
        leftAxis.setAxisMinimum(0f);
        leftAxis.setGranularity(1f);
        leftAxis.setTextSize(12);
        Legend legend = barChart.getLegend();
        //修改文字大小
        legend.setFormSize(12);
        legend.setTextSize(12);
        legend.setDrawInside(true);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setYOffset(10);
        legend.setXOffset(40);

        //限制线的添加
        LimitLine limitLine = new LimitLine((float) chaoZai.getAlertWeight(), "");
        //设置限制线为虚线，10f:线长度，2f是隔多长绘制一次
        limitLine.enableDashedLine(10f, 2f, 5f);
        leftAxis.removeAllLimitLines();
        leftAxis.addLimitLine(limitLine);

        //不允许上下移动
        barChart.getViewPortHandler().setMaximumScaleY(1);


        barChart.getLegend().setEnabled(false);//不显示图例

        barChart.getDescription().setEnabled(false);

        barChart.getAxisLeft().setDrawAxisLine(false);
        barChart.getXAxis().setDrawAxisLine(false);

        barChart.setNoDataText("暂无数据");

        barChart.setExtraBottomOffset(30);
        barChart.setExtraTopOffset(10);
        barChart.animateY(1000);//设置动画
        setinfo();
    }

    private void connectsocket(String deviceId) {
        isconnect = true;
        // A fresh client is created on each connect, and the previous one was disconnected before
        // getinfo ran.
        mStompClient = Stomp.over(Stomp.ConnectionProvider.OKHTTP, "ws://203.0.113.10:9070/endpointPlat/websocket");
        mStompClient.connect();
        mStompClient.topic("/topic/pressSensor/main/" + deviceId)
                .subscribe(topicMessage -> {
                    Log.d("TAG11111111", topicMessage.getPayload());
                    // The payload is parsed into the same ChaoZaiRet shape as the REST reply; a
                    // message without data leaves the chart unchanged.
                    ChaoZaiRet chaoZaiRet = gson.fromJson(topicMessage.getPayload(), ChaoZaiRet.class);
                    if (chaoZaiRet.getData() != null) {
                        // chaoZai and the chart's data change on the UI thread, where the chart draws.
                        runOnUiThread(() -> {
                            chaoZai = chaoZaiRet.getData();
                            setinfo();
                        });
                    }
                }, throwable -> Log.e("TAG11111111", "实时数据异常", throwable));
    }

    /**
     * Rebuilds the chart data from chaoZai. Readings P0 to P11 go to x positions 1 to 12, and each
     * bar gets one colour if it is above the alert weight, else the other.
     */
    private void setinfo() {
        // Sized 12 to match the twelve entries; index i holds the colour of the bar at x = i + 1.
        int[] color = new int[12];
        List<BarEntry> entries = new ArrayList<>();
        entries.add(new BarEntry(1f, (float) chaoZai.getP0()));
        entries.add(new BarEntry(2f, (float) chaoZai.getP1()));
        entries.add(new BarEntry(3f, (float) chaoZai.getP2()));
        entries.add(new BarEntry(4f, (float) chaoZai.getP3()));
        entries.add(new BarEntry(5f, (float) chaoZai.getP4()));
        entries.add(new BarEntry(6f, (float) chaoZai.getP5()));
        entries.add(new BarEntry(7f, (float) chaoZai.getP6()));
        entries.add(new BarEntry(8f, (float) chaoZai.getP7()));
        entries.add(new BarEntry(9f, (float) chaoZai.getP8()));
        entries.add(new BarEntry(10f, (float) chaoZai.getP9()));
        entries.add(new BarEntry(11f, (float) chaoZai.getP10()));
        entries.add(new BarEntry(12f, (float) chaoZai.getP11()));

        for (int i = 0; i < entries.size(); i++) {
            // The comparison is strict: with an alert weight of 50, a reading of 50 keeps the
            // normal colour and 50.5 gets the alert colour.
            if (entries.get(i).getY() > chaoZai.getAlertWeight()) {
                color[i] = Color.parseColor("#CD3305");
            } else
                color[i] = Color.parseColor("#7ED321");
        }
        BarDataSet mBarDataSet = new BarDataSet(entries, ""); // 数据集
        // An int array gives one colour per bar in entry order, rather than one colour for the
        // whole set.
        mBarDataSet.setColors(color);
        List<IBarDataSet> iBarDataSets = new ArrayList<>();
        iBarDataSets.add(mBarDataSet);
        BarData mBarData = new BarData(iBarDataSets);
        mBarData.setBarWidth(0.7f);//设置每个柱子的宽度
        barChart.setData(mBarData);
        // The redraw is posted to the UI thread, so the chart can be shown and invalidated
        // whichever thread called setinfo.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                barChart.setVisibility(View.VISIBLE);
                barChart.invalidate();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The live subscription is closed when the screen goes away, but only if connectsocket
        // ever ran.
        if (isconnect)
            mStompClient.disconnect();
    }
}
