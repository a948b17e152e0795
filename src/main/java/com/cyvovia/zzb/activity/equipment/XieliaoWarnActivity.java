/*
 * Shows a warning screen for one device at a time. It fetches the project's devices and selects
 * the first one. It then loads that device's seven most recent load records into a bar chart and
 * subscribes to a STOMP topic, whose live readings drive a gauge and a limit label. Choosing
 * another device in the bottom popup list disconnects the current client, then repeats the history
 * request and the subscription for the new device. The selected device's number and name are kept
 * in fields and passed to the info, record and settings screens. init builds the adapter before
 * the popup that shows it, and the network callbacks drive everything after that.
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
import com.cyvovia.zzb.bean.Equipment;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.Xieliao;
import com.cyvovia.zzb.bean.ret.EquimentRet;
import com.cyvovia.zzb.bean.ret.XieLiaoRet;
import com.cyvovia.zzb.bean.ret.XieliaoListRet;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.cyvovia.zzb.view.ClockView;
import com.cyvovia.zzb.view.DateFormatUtils;
import com.cyvovia.zzb.view.MyProgressDialog;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;

/**
 * 卸料平台预警
 */
public class XieliaoWarnActivity extends BaseActivity {
    /**
     * Popup content, inflated once by initPopupWindow and reused every time the PopupWindow is
     * shown.
     */
    private View view;//pop布局
    private PopupWindow popupWindow;
    /**
     * Replaced wholesale by the device search result; the chosen entry is flagged through its
     * state field.
     */
    List<Equipment> datas = new ArrayList<>();//设备数据
    private EquipmentAdapter adapter;
    /**
     * Index into datas of the current device; more_rel reads datas at this index to pass the
     * record id.
     */
    private int tempPosition = 0;//pop点击的item position
    @BindView(R.id.eq_name)
    TextView eqdata;
    @BindView(R.id.tv_3)
    TextView positiontv;//设备位置
    @BindView(R.id.info_rel)
    RelativeLayout info_rel;
    @BindView(R.id.record_rel)
    RelativeLayout record_rel;
    @BindView(R.id.more_rel)
    RelativeLayout more_rel;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    String eqname = "";
    /**
     * Device number of the current selection, used for the history request, the STOMP topic and
     * the other screens; it stays empty until the device list arrives.
     */
    private String deviceId = "";  //设备编号
    /**
     * Query window bounds in epoch milliseconds, set once in init; starttime and endtime hold
     * their formatted forms.
     */
    private long endstamp, startstamp;
    @BindView(R.id.barchart)
    BarChart barChart; //柱状图
    @BindView(R.id.clock_view)
    ClockView clockView;//圈
    @BindView(R.id.yujing)
    TextView yujing;
    private String starttime, endtime;//起始日期

    private List<Xieliao> xieliaoList = new ArrayList<>();//历史载重柱状图数据
    private MyProgressDialog dialog;
    /**
     * Last live reading from the socket, overwritten by each message.
     */
    Xieliao xieliao=new Xieliao();
    private StompClient mStompClient;
    /**
     * Raised once a client has been created, so later disconnect calls have a client to act on.
     */
    private boolean isconnect = false;
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xieliao_warn);
        setTitle("卸料平台预警");
        ButterKnife.bind(this);
        init();
    }

    /**
     * Computes the fixed query window, wires the selector and the navigation rows, then starts the
     * device request.
     */
    private void init() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // Start is today's midnight minus seven days: 7 × 86,400,000 = 604,800,000 ms, which still
        // fits in an int, so the product does not overflow.
        startstamp = calendar.getTimeInMillis() - 24 * 60 * 60 * 1000 * 7;
        // End is tomorrow's midnight, so the window also covers today's records.
        endstamp = calendar.getTimeInMillis() + 24 * 60 * 60 * 1000;
        starttime = DateFormatUtils.long2Str(startstamp, true);
        endtime = DateFormatUtils.long2Str(endstamp, true);

        dialog = MyProgressDialog.createDialog(this);
        dialog.setCanceledOnTouchOutside(false);

        handle.setVisibility(View.VISIBLE);
        handle.setOnClickListener(v -> showpopupwindow());

        // The adapter must exist before initPopupWindow attaches it to the RecyclerView.
        adapter = new EquipmentAdapter(R.layout.item_eq_position, datas);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Clears the flag on every entry so that only the tapped entry is marked after the
            // loop.
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).getState() == true) {
                    datas.get(i).setState(false);
                }
            }
            datas.get(position).setState(true);
            XieliaoWarnActivity.this.adapter.setList(datas);
            handle.setText(datas.get(position).getDeviceName());
            tempPosition = position;
            eqname = datas.get(tempPosition).getDeviceName();
            deviceId = datas.get(tempPosition).getDeviceNo();
            eqdata.setText(datas.get(tempPosition).getDeviceName() + "实时监测数据");
            positiontv.setText(datas.get(tempPosition).getDevicePosition());
            popupWindow.dismiss();

            // Disconnects the old client before connectsocket replaces mStompClient; otherwise the
            // previous client would stay connected without a reference.
            if (isconnect) {
                mStompClient.disconnect();
            }
            getrecord(datas.get(position).getDeviceNo());
            connectsocket(datas.get(position).getDeviceNo());
        });

        //设备信息
        info_rel.setOnClickListener(v -> {
            // Each navigation map carries the current deviceId and eqname, which are empty strings
            // if no device has loaded yet.
            HashMap<String, Object> map = new HashMap<>();
            map.put("deviceId", deviceId);
            map.put("eqname", eqname);
            ActivitySkipUtil.skipAnotherActivity(XieliaoWarnActivity.this, EquipmentInfoActivity.class, map);
        });
        //卸料平台记录
        record_rel.setOnClickListener(v -> {
            HashMap<String, Object> map = new HashMap<>();
            map.put("deviceId", deviceId);
            map.put("eqname", eqname);
            ActivitySkipUtil.skipAnotherActivity(XieliaoWarnActivity.this, XieliaoRecordActivity.class, map);
        });
        //更多设置
        more_rel.setOnClickListener(v -> {
            HashMap<String, Object> map = new HashMap<>();
            map.put("deviceId", deviceId);
            map.put("eqname", eqname);
            // Also passes the id of the device at tempPosition, which requires the device list to
            // have loaded.
            map.put("eqid", datas.get(tempPosition).getId());
            ActivitySkipUtil.skipAnotherActivity(XieliaoWarnActivity.this, MoreSetActivity.class, map);
        });
        // The popup is set up before the request, because the popup list shows the adapter that
        // the response later fills.
        initPopupWindow();
        getequipment();
    }

    /**
     * Posts a JSON search for up to 100 devices of type 22 in the current project; on success it
     * selects the first device and starts both its history and its live feed.
     */
    private void getequipment() {
        //载入所有设备名称---------------------------------------------------
        String url = "http://api.platform.example:8872/manage/device/search";
        JSONObject object = new JSONObject();
        try {
            object.put("page", 1);
            object.put("limit", 100);
            object.put("type", 22);
            object.put("projectId", Constant.projectId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtil.getInstance().PostWithJson(url, object.toString(), new OkHttpUtil.MyCallBack<EquimentRet>() {
                    @Override
                    public void onSuccess(Response response, EquimentRet bean) {
                        if (bean.isSuccess()) {
                            // The result replaces datas, but the adapter only receives it when it
                            // is non-empty, so an empty result leaves the previous list showing.
                            datas = bean.getData().getResult();
                            if (datas.size() > 0) {
                                datas.get(0).setState(true);
                                adapter.setList(datas);
                            }
                            // 没有设备时不再读取第一项
                            if (datas.size() == 0) {
                                return;
                            }
                            handle.setText(datas.get(0).getDeviceName());
                            eqdata.setText(datas.get(0).getDeviceName() + "实时监测数据");
                            eqname = datas.get(0).getDeviceName();
                            positiontv.setText(datas.get(0).getDevicePosition());
                            deviceId = datas.get(0).getDeviceNo();
                            // History and socket for the first device start together; later
                            // switches go through the item click handler.
                            getrecord(deviceId);
                            connectsocket(deviceId);
                        }
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Response response, ErrorBean bean) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onInvalid(Response response) {
                        // An invalid session shows a notice and logs out through ActivitySkipUtil.
                        Toasty.normal(XieliaoWarnActivity.this, "登录失效，请重新登录").show();
                        ActivitySkipUtil.logout(XieliaoWarnActivity.this);
                    }

                    @Override
                    public void onLoadingBefore(Request request) {

                    }
                }
        );
    }

    /**
     * socket实时数据推送
     */
    private void connectsocket(String deviceId) {
        // The flag is raised before the connection opens, so onDestroy and the next device switch
        // call disconnect on this client.
        isconnect = true;
        mStompClient = Stomp.over(Stomp.ConnectionProvider.OKHTTP, "ws://203.0.113.10:9070/endpointPlat/websocket");
        mStompClient.connect();
        // Subscribes to one topic per device number; each JSON payload is parsed into XieLiaoRet
        // with Gson, and subscription errors are only logged.
        mStompClient.topic("/topic/loaderSensor/main/" + deviceId).subscribe(msg -> {
            Log.d("TAG11111111", msg.getPayload());
            XieLiaoRet result = gson.fromJson(msg.getPayload(), XieLiaoRet.class);
            if (result.getData() != null) {
               xieliao = result.getData();
                // The gauge is updated only when both the limit and the load are positive, which
                // also keeps the ratio below from dividing by zero.
                if (xieliao.getMaxLoad() > 0 && xieliao.getLoad() > 0) {
                    int bili = 0;
                    // The ratio is capped at 100: a load of 1200 against a limit of 1000 gives
                    // 100, not 120; below the limit the ratio times 100 is truncated to an int.
                    if (xieliao.getLoad() >= xieliao.getMaxLoad()) {
                        bili = 100;
                    } else {
                        bili = (int) ((xieliao.getLoad() / xieliao.getMaxLoad()) * 100);
                    }
                    // A final copy is needed for the lambda, because bili is reassigned above.
                    int finalBili = bili;
                    // Views may only be changed on the main thread, so both updates are posted
                    // there.
                    runOnUiThread(()->{
                        clockView.setCompleteDegree(finalBili, xieliao.getLoad());
                        yujing.setText("预警值 " + xieliao.getMaxLoad() + "kg");
                    });
                }
                // For a zero or negative load the gauge keeps its last value and only the limit
                // text refreshes.
                if (xieliao.getLoad()<=0) {
                    runOnUiThread(()->{
                        yujing.setText("预警值 " + xieliao.getMaxLoad() + "kg");
                    });
                }
            }
        }, throwable -> Log.e("TAG11111111", "实时数据异常", throwable));
    }

    /**
     * 获取历史载重数据
     */
    private void getrecord(String deviceId) {
        // Asks for the seven most recent records of the device between starttime and endtime,
        // sorted newest first.
        String url = "http://203.0.113.10:9070" + "/api/devices/loadersensor/detail?" + "deviceId=" + deviceId + "&startDate=" + starttime + "&endDate=" + endtime + "&size=7" + "&sort=time,desc";
        OkHttpUtil.getInstance().Get(url, new OkHttpUtil.MyCallBack<XieliaoListRet>() {
            @Override
            public void onSuccess(Response response, XieliaoListRet xieliaoListRet) {
                dialog.dismiss();
                if (xieliaoListRet.getData() != null) {
                    List<String> stringList = new ArrayList<>();
                    xieliaoList = xieliaoListRet.getData().getDatas();
                    int[] colors = new int[xieliaoList.size()];
                    List<BarEntry> barEntries = new ArrayList<>();
                    // The server sorts by time descending, so the list is reversed to put the
                    // oldest record on the left of the chart.
                    List<Xieliao> oldestFirst = new ArrayList<>();
                    for (int i = xieliaoList.size() - 1; i >= 0; i--) {
                        oldestFirst.add(xieliaoList.get(i));
                    }
                    for (int i = 0; i < oldestFirst.size(); i++) {
                        // Takes the characters from eight before the end to three before the end,
                        // so a time ending in 14:30:00 gives the label 14:30; each time string
                        // must be at least eight characters long.
                        stringList.add(oldestFirst.get(i).getTime().substring
                                (oldestFirst.get(i).getTime().length() - 8, oldestFirst.get(i).getTime().length() - 3));
                        // Negative loads are drawn as zero-height bars, which matches the axis
                        // minimum of 0.
                        if (oldestFirst.get(i).getLoad() < 0) {
                            barEntries.add(new BarEntry(i, 0));
                        } else {
                            barEntries.add(new BarEntry(i, oldestFirst.get(i).getLoad()));
                        }
                        // Each bar is colored against its own record's limit: #CD3305 when the
                        // load exceeds the limit, and #7ED321 otherwise, including when they are
                        // equal.
                        if (oldestFirst.get(i).getLoad() > oldestFirst.get(i).getMaxLoad()) {
                            colors[i] = Color.parseColor("#CD3305");
                        } else {
                            colors[i] = Color.parseColor("#7ED321");
                        }
                    }
                    BarDataSet barDataSet = new BarDataSet(barEntries, "");
                    barDataSet.setColors(colors);
                    List<IBarDataSet> iBarDataSets = new ArrayList<>();
                    iBarDataSets.add(barDataSet);

                    BarData data = new BarData(iBarDataSets);
                    // A bar width of 0.5 at unit spacing leaves a gap as wide as a bar between
                    // neighbours.
                    data.setBarWidth(0.5f);
                    setchart(stringList, data);
                } else {
                    // A null data field shows a toast and leaves the chart as it was.
                    Toasty.normal(getApplicationContext(), "数据异常").show();
                }

            }

            @Override
            public void onFailure(Request request, Exception e) {
                dialog.dismiss();
            }

            @Override
            public void onError(Response response, ErrorBean bean) {
                Toasty.normal(getApplicationContext(), bean.getMsg()).show();
                dialog.dismiss();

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
     * Inflates the popup once; its cancel button only dismisses it and leaves the selection
     * unchanged.
     */
    private void initPopupWindow() {
        view = LayoutInflater.from(this).inflate(R.layout.eq_position_popup, null);
        RecyclerView recyclerView = view.findViewById(R.id.position_recycle);
        TextView cancel = view.findViewById(R.id.do_cancel);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        cancel.setOnClickListener(v -> popupWindow.dismiss());
    }

    private void showpopupwindow() {
        // Dims the activity window to 0.4 alpha while the popup is open; the dismiss listener
        // restores full alpha whether the popup is closed by cancel, by an item tap or by an
        // outside touch.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = .4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        // The PopupWindow is created lazily on first show and reused afterwards, so these settings
        // are applied only once.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // 设置动画
            popupWindow.setAnimationStyle(R.style.PopupAnimation2);
            popupWindow.setClippingEnabled(true);
            popupWindow.setFocusable(true);
            // A transparent background drawable together with outside touchability lets a tap
            // outside the popup dismiss it.
            ColorDrawable dw = new ColorDrawable(0x0000000);
            popupWindow.setBackgroundDrawable(dw);
            // 设置PopupWindow是否能响应外部点击事件
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
            popupWindow.setOnDismissListener(() -> {
                WindowManager.LayoutParams lp1 = getWindow().getAttributes();
                lp1.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp1);
            });
        }
        // Anchored at the bottom of the window that holds the scroll view.
        popupWindow.showAtLocation(scrollView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 柱状图设置
     */
    private void setchart(List<String> xValue, BarData barData) {
        barChart.setClickable(false);//关闭点击
        barChart.setFocusable(false);
        barChart.setSelected(false);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置x轴显示位置 默认在上方
        xAxis.setDrawGridLines(false);//去掉网格线
        xAxis.setLabelCount(xValue.size());//设置X轴上有多少个标记
        xAxis.setTextSize(12f);//X轴字体大小
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Bars sit at integer x values; a position past the label list, such as 7 with
                // seven labels, gets an empty label.
                int i = (int) value;
                if (i < xValue.size()) {
                    return xValue.get(i);
                } else {
                    return "";
                }
            }
        });
        xAxis.setYOffset(5f);
        barChart.getAxisRight().setEnabled(false);  //去掉右边y轴及其信息
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);   // 去掉左边坐标轴的网格线
        // The axis starts at 0, which is why negative loads were clamped to zero.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setGranularity(1f);
        leftAxis.setTextSize(12f);

        //图例
        Legend legend = barChart.getLegend();
        legend.setFormSize(12f);//图例符号大小
        legend.setTextSize(12f);//图例字体大小
        legend.setDrawInside(true);  // 这个属性让图例内嵌在图表内部
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT); // 图例居左显示
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);  //图例居顶显示
        legend.setYOffset(10f);
        legend.setXOffset(40f);

        barChart.setNoDataText("暂无数据");
        // A maximum Y scale of 1 blocks vertical zoom; setScaleEnabled below turns scaling off
        // entirely.
        barChart.getViewPortHandler().setMaximumScaleY(1f);
        barChart.getLegend().setEnabled(false);
        barChart.getDescription().setEnabled(false);

        barChart.getAxisLeft().setDrawAxisLine(false);
        barChart.getXAxis().setDrawAxisLine(false);

        // 无历史数据时不画预警线
        leftAxis.removeAllLimitLines();
        // Earlier limit lines are removed just above, so device switches do not stack lines; the
        // dashed line uses the limit of the first record in server order, which is the newest.
        if (!xieliaoList.isEmpty()) {
            LimitLine limitLine = new LimitLine(xieliaoList.get(0).getMaxLoad(), "");
            limitLine.enableDashedLine(10f, 2f, 5f);
            leftAxis.addLimitLine(limitLine);
        }

        //设置缩放
        barChart.setScaleEnabled(false);
        barChart.setExtraBottomOffset(30f);
        barChart.setExtraTopOffset(10f);

        //设置动画
        barChart.animateY(1000);//Y轴
        // Data is set after all configuration, and invalidate redraws the chart with the
        // one-second Y animation.
        barChart.setData(barData);
        barChart.invalidate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disconnects the last client on exit; earlier clients were disconnected at each device
        // switch.
        if (isconnect) {
            mStompClient.disconnect();
        }
    }
}
