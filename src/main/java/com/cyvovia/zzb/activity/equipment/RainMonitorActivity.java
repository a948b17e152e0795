/*
 * Shows one device's rain water-level reading for the current project. It first searches the
 * project's devices, then polls the first result's sensor reading every three seconds. Each
 * reading updates the limit text, the warning lines and a one-bar chart; the bar colour and the
 * dashed limit line come from the same reading. The datas field is shared with the poll, which
 * always queries element 0, so polling starts only once that list is known to be non-empty.
 * onDestroy removes the pending refresh, so polling ends with the screen.
 */
package com.cyvovia.zzb.activity.equipment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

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
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.bean.Equipment;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.WisdomWater;
import com.cyvovia.zzb.bean.ret.EquimentRet;
import com.cyvovia.zzb.bean.ret.WisdomWaterRet;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.OkHttpUtil;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
* 降雨监测
**/
public class RainMonitorActivity extends BaseActivity {
    @BindView(R.id.rain_limit)
    TextView rainLimit;
    @BindView(R.id.warn_times)
    TextView warnTimes;
    @BindView(R.id.eq_nums)
    TextView eqNums;
    @BindView(R.id.barchart)
    BarChart barChart;
    @BindView(R.id.warninfo)
    TextView warninfo;
    @BindView(R.id.warn2)
    TextView warn2;
    @BindView(R.id.warn3)
    TextView warn3;
    /**
     * Limit from the latest reading, in the raw hundredths units. setchart reads it to place the
     * limit line, so it must be set before setchart runs.
     */
    private int maxValue=0;
    /**
     * Device list from the search. Its first element is the device that is polled and the device
     * whose name appears in the warning texts.
     */
    List<Equipment> datas=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rain35_monitor);
        setTitle("降水水位监测");
        // Binding must come before init, because the network callbacks write to the bound views.
        ButterKnife.bind(this);
        init();
    }
    private void init() {
        getequipment();
    }

    /**
     * Requests one page of up to 100 devices of type 25 for the current project. Devices beyond
     * that first page are never fetched.
     */
    private void getequipment() {
        JSONObject params=new JSONObject();
        try {
            params.put("page",1);
            params.put("limit",100);
            params.put("type",25);
            params.put("projectId", Constant.projectId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtil.getInstance().PostWithJson("http://api.example:8872/manage/device/search", params.toString(), new OkHttpUtil.MyCallBack<EquimentRet>() {
            @Override
            public void onSuccess(Response response, EquimentRet equimentRet) {
                Log.d("mainthread====", Thread.currentThread().getName());
                if (equimentRet.isSuccess()){
                    // Replaces the field list. When the result is null or empty, no reading is
                    // requested and the screen is never filled.
                    RainMonitorActivity.this.datas =equimentRet.getData().getResult();
                    if (RainMonitorActivity.this.datas != null && !RainMonitorActivity.this.datas.isEmpty()) {
                        geteqinfo(RainMonitorActivity.this.datas.get(0).getDeviceNo());
                    }
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onLoadingBefore(Request request) {

            }

            // An expired session shows a notice and hands off to the logout helper. No poll is
            // started in that case.
            @Override
            public void onInvalid(Response response) {
                Toasty.normal(RainMonitorActivity.this, "登录失效，请重新登录").show();
                ActivitySkipUtil.logout(RainMonitorActivity.this);
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {


            }
        });
    }

    /**
     * Fetches one reading for deviceNo and redraws the screen from it. It is both the first call
     * of the polling loop and the body that refreshRunnable repeats.
     */
    private void geteqinfo(String deviceNo) {
        OkHttpUtil.getInstance().Get("http://203.0.113.10:9070/api/devices/drainsensor/main/"+deviceNo, new OkHttpUtil.MyCallBack<WisdomWaterRet>() {
            @Override
            public void onSuccess(Response response, WisdomWaterRet wisdomWaterRet) {
                if (wisdomWaterRet.getCode()==200){
                    if (wisdomWaterRet.getData()!=null){
                        // This local list shadows the device field and only ever holds the one
                        // reading, so the chart below has a single bar. Device names still come
                        // from the field.
                        List<WisdomWater> datas=new ArrayList<>();
                        datas.add(wisdomWaterRet.getData());
                        List<String> xVals = new ArrayList<>();
                        maxValue=wisdomWaterRet.getData().getMaxValue();
                        // Raw values are hundredths of a metre, so a limit of 250 shows as 2.5.
                        rainLimit.setText(""+maxValue/100.0);
                        // warn2 and warn3 don't use the measured value; they add fixed offsets to
                        // the limit. For example, a limit of 300 gives 3.87m, over by 0.87m, here,
                        // and 4.5m, over by 1.5m, on the next line.
                        warn2.setText(RainMonitorActivity.this.datas.get(0).getDeviceName()+"当前水位"+(wisdomWaterRet.getData().getMaxValue()+87)/100.0 +"m，超出预警值"+0.87+"m");
                        warn3.setText(RainMonitorActivity.this.datas.get(0).getDeviceName()+"当前水位"+(wisdomWaterRet.getData().getMaxValue()+150)/100.0 +"m，超出预警值"+1.5+"m");
                        // A reading equal to the limit counts as not exceeding it, so warninfo
                        // is cleared.
                        if (wisdomWaterRet.getData().getMeasuredValue()>wisdomWaterRet.getData().getMaxValue()){
                            // Example: a measured value of 350 against a limit of 300 gives an
                            // excess of 50, shown as a current level of 3.5m exceeding the limit
                            // by 0.5m.
                            int excess= wisdomWaterRet.getData().getMeasuredValue()-wisdomWaterRet.getData().getMaxValue();
                            warninfo.setText(RainMonitorActivity.this.datas.get(0).getDeviceName()+"当前水位"+ wisdomWaterRet.getData().getMeasuredValue()/100.0 +"m，超出预警值"+excess/100.0+"m");
                        }else {
                            warninfo.setText("");
                        }
                        // One colour per bar, index-aligned with barEntries, so setColors paints
                        // each bar from its own reading.
                        int [] colours=new int[datas.size()];
                        List<BarEntry> barEntries=new ArrayList<>();
                        for (int i=0;i<datas.size();i++){
                            // Labels are 1-based while entry x positions are 0-based. The axis
                            // formatter maps position i back to label i+1.
                            xVals.add((i+1)+"");
                            if (datas.get(i).getMeasuredValue()<0){
                                //负值取0
                                barEntries.add(new BarEntry(i,0));
                            }else {
                                // Bar heights are divided by 100 into metres, matching the limit
                                // line, which setchart also divides by 100.
                                barEntries.add(new BarEntry(i, (float) (datas.get(i).getMeasuredValue()/100.0)));
                            }
                            // Uses the same strict comparison as warninfo: a reading above the
                            // limit gets the first colour, and one at or below it gets the second.
                            if (datas.get(i).getMeasuredValue()> datas.get(i).getMaxValue()){
                                colours[i]=Color.parseColor("#E85B24");
                            }else {
                                colours[i]=Color.parseColor("#2A77FE");
                            }
                        }


                        BarDataSet mRealSet = new BarDataSet(barEntries, "");
                        mRealSet.setColors(colours);
                        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                        dataSets.add(mRealSet);
                        BarData data = new BarData(dataSets);
                        // Bar width is measured in x-axis units, so 0.1 draws a narrow bar within
                        // its one-unit slot.
                        data.setBarWidth(0.1f);
                        setchart(xVals,data);
                    }

                    // The next poll is scheduled only after a code-200 reply, even when data is
                    // null. A failure, an error, another code or leaving the screen ends polling,
                    // and each reply schedules exactly one follow-up.
                    if (!isDestroyed()) {
                        mHandler.postDelayed(refreshRunnable,3000);
                    }
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                Toasty.normal(getApplicationContext(), errorBean.getMsg()).show();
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
     * Reconfigures the axes, legend and limit line, then swaps in the new data. It runs once per
     * successful reading, so every setting here is reapplied on each poll.
     */
    private void setchart(final List<String> xVals, BarData data) {
        barChart.setClickable(false);
        barChart.setFocusable(false);
        barChart.setSelected(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置X轴的位置
        xAxis.setDrawGridLines(false);//设置X轴的网格线
        // One label per bar. Granularity 1 below keeps the labels on whole x positions, matching
        // the entry indices.
        xAxis.setLabelCount(xVals.size());
        xAxis.setTextSize(12f);//设置X轴字体大小
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Truncates the axis value to an index. Positions past the last label get an empty
                // string instead of an index error.
                int v = (int) value;
                if (v < xVals.size()) {
                    return xVals.get(v);
                } else {
                    return "";
                }

            }
        });

        xAxis.setYOffset(5f);
        //获取到右边的Y轴
        YAxis rightAxis = barChart.getAxisRight();
        //设置不显示右边Y轴
        rightAxis.setEnabled(false);
        //获取到左边的Y轴
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        // Pinning the minimum at zero matches the clamping of negative readings to zero.
        leftAxis.setAxisMinimum(0);
        leftAxis.setGranularity(1f);
        leftAxis.setTextSize(12f);
        Legend legend = barChart.getLegend();
        legend.setFormSize(12f);
        legend.setTextSize(12f);
        legend.setDrawInside(true);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setYOffset(10f);
        legend.setXOffset(40f);


        barChart.setNoDataText("正在加载数据...");

        // Caps vertical zoom at the default scale. setScaleEnabled(false) further down turns off
        // scaling entirely.
        barChart.getViewPortHandler().setMaximumScaleY(1f);
        barChart.getLegend().setEnabled(false);
        barChart.getDescription().setEnabled(false);
        barChart.getAxisLeft().setDrawAxisLine(false);
        barChart.getXAxis().setDrawAxisLine(false);
        // Clearing first matters because setchart runs on every poll; without it, another dashed
        // line would be added at each refresh.
        leftAxis.removeAllLimitLines();
        // Placed at the limit in metres, so a limit of 300 sits at 3.0 on the left axis.
        LimitLine limitLine = new LimitLine(maxValue/100f, "");
        limitLine.enableDashedLine(10f,2f,5f);

        leftAxis.addLimitLine(limitLine); //辅助线
        //设置缩放
        barChart.setScaleEnabled(false);
        //设置边距
        barChart.setExtraBottomOffset(30);
        barChart.setExtraTopOffset(10);

        // invalidate forces a redraw with the new data set.
        barChart.setData(data);
        barChart.invalidate();
    }
    /**
     * Created with the no-argument constructor while the activity is built, so it posts to the
     * main thread's looper. The refresh therefore runs where views may be touched.
     */
    final Handler mHandler = new Handler();
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {

            // Always polls the first device. Index 0 exists because the loop only starts after the
            // list was checked to be non-empty.
            geteqinfo(RainMonitorActivity.this.datas.get(0).getDeviceNo());
            Log.d("TAG定时器","22");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any queued refresh so no new request starts after the screen is gone. A request
        // already in flight is caught by the isDestroyed check before it can reschedule.
        mHandler.removeCallbacks(refreshRunnable);
    }
}
