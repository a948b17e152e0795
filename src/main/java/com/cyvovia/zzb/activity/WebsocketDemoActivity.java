/*
 * Shows live tower-crane readings for one of two fixed devices, fetched over a WebSocket. onCreate
 * binds the views and calls init. init builds the device list and its adapter, then calls
 * initPopupWindow, which needs that adapter, and setListener, which opens the socket. On open the
 * listener sends a request naming every device id. Each text reply is parsed into eqlist, and the
 * entry at tempPosition, the row picked in the bottom popup, is written to the text views through
 * setinfo. The socket callbacks run off the main thread, so view updates and logging go through
 * runOnUiThread.
 */
package com.cyvovia.zzb.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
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

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.adapter.PositionAdapter;
import com.cyvovia.zzb.bean.PositionBean;
import com.cyvovia.zzb.bean.ret.WbBamTowerRet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class WebsocketDemoActivity extends BaseActivity {

    private PopupWindow popupWindow;
    private ImageView switchBtn;
    private View view;
    private WebSocket mSocket;
    /**
     * Time of the last send by heartBeatRunnable, in epoch milliseconds; starting at 0 makes its
     * first check pass at once.
     */
    private long sendTime = 0L;
    /**
     * Heartbeat period of 20 000 ms.
     */
    private static final long HEART_BEAT_RATE = 20 * 1000;

    @BindView(R.id.towerScorll)
    ScrollView towerScorll;

    @BindView(R.id.today_count)
    TextView today_count;

    @BindView(R.id.warn_count)
    TextView warn_count;

    @BindView(R.id.windPower)
    TextView windPower;

    @BindView(R.id.windSpeed)
    TextView windSpeed;

    @BindView(R.id.diaozhong)
    TextView diaozhong;

    @BindView(R.id.moment)
    TextView moment;

    @BindView(R.id.carfudu)
    TextView carfudu;

    @BindView(R.id.huizhuan)
    TextView huizhuan;

    @BindView(R.id.diaogouheight)
    TextView diaogouheight;

    @BindView(R.id.qingxie)
    TextView qingxie;

    @BindView(R.id.eq_name)
    TextView eqdata;

    private Handler mHandler = new Handler();

    private PositionAdapter adapter;

    /**
     * Device rows shown in the popup. Row index i is also used as the index into eqlist, and these
     * ids are what sendData asks the server for.
     */
    List<PositionBean> datas = new ArrayList<>();
    /**
     * Index of the selected row in datas. onMessage reads it on the socket thread to pick which
     * reply entry to show.
     */
    private int tempPosition = 0;
    /**
     * Latest parsed reply, replaced as a whole on each text message; it stays empty until the
     * first one arrives.
     */
    private List<WbBamTowerRet> eqlist = new ArrayList<>();
    /**
     * Entry last handed to setinfo; the UI runnable reads this field rather than a captured
     * argument.
     */
    private WbBamTowerRet shownData = new WbBamTowerRet();
    private Gson gson = new Gson();

    /**
     * Sends the device request again once at least HEART_BEAT_RATE ms have passed since sendTime,
     * then reschedules itself on mHandler. mSocket, which is set in onOpen, must be non-null when
     * this runs.
     */
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            //心跳数据
            if (System.currentTimeMillis() - sendTime >= HEART_BEAT_RATE) {
                String s = sendData();
                mSocket.send(s);
                sendTime = System.currentTimeMillis();
            }
            mHandler.postDelayed(this, HEART_BEAT_RATE);//每隔一定的时间，对长连接进行一次心跳检测
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tower_crane_safe);
        ButterKnife.bind(this);
        setTitle("塔吊安全监控");
        init();
    }

    private void init() {

        // Two fixed devices; the first starts selected, and its name fills the header and the
        // label below.
        PositionBean bean = new PositionBean();
        bean.setDeviceName("塔吊#1");
        bean.setDevidceId(10000004);
        bean.setState(true);
        datas.add(bean);
        PositionBean bean2 = new PositionBean();
        bean2.setDeviceName("塔吊#2");
        bean2.setDevidceId(10000005);
        datas.add(bean2);

        handle.setVisibility(View.VISIBLE);
        handle.setText(datas.get(0).getDeviceName());
        handle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showpopupwindow();
            }
        });

        adapter = new PositionAdapter(R.layout.item_eq_position, datas);
        // Marks exactly one row as selected, then updates the header and the label. It redraws
        // from the cached reply only if that reply already has data for the row: with an eqlist of
        // size 1, picking row 1 keeps the old readings until the next message.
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
            eqdata.setText(datas.get(tempPosition).getDeviceName()+"实时监测数据");
            // 数据尚未收到或没有数据时不刷新
            if (tempPosition < eqlist.size() && eqlist.get(tempPosition).getData() != null) {
                setinfo(eqlist.get(tempPosition));
            }
            popupWindow.dismiss();
        });

        eqdata.setText(datas.get(0).getDeviceName()+"实时监测数据");
        // Must come after the adapter is created above, since the popup's list is given this
        // adapter.
        initPopupWindow();
        setListener();
    }

    //初始化弹出框
    private void initPopupWindow(){
        // The popup content is inflated once here; the PopupWindow wrapping it is created lazily
        // on its first show.
        view = LayoutInflater.from(this).inflate(R.layout.eq_position_popup, null);
        RecyclerView recyclerView = view.findViewById(R.id.position_recycle);
        TextView cancel = view.findViewById(R.id.do_cancel);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(adapter);
        cancel.setOnClickListener((v)->popupWindow.dismiss());
    }


    private void showpopupwindow(){
        // Dims the activity to 40% alpha while the popup is open; the dismiss listener sets it
        // back to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha=0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        if(popupWindow==null){
            popupWindow=new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation2);
            popupWindow.setClippingEnabled(true);
            popupWindow.setFocusable(true);
            // A transparent background with outside touch enabled lets a tap outside the popup
            // dismiss it.
            ColorDrawable dw=new ColorDrawable(0x00000000);
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
            popupWindow.setOnDismissListener(() -> {
                WindowManager.LayoutParams lp1 = getWindow().getAttributes();
                 lp1.alpha=1f;
                 getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp1);
            });
        }
        popupWindow.showAtLocation(towerScorll,Gravity.BOTTOM, 0, 0);
    }

    /**
     * Stores ret in shownData and writes its ten readings to the views on the main thread. Callers
     * first check that getData() is non-null, because every line here dereferences it.
     */
    private void setinfo(WbBamTowerRet ret){
        Log.i("ttttttttttttttttttttt",String.valueOf(shownData.equals(ret)));
        shownData = ret;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                today_count.setText(shownData.getData().getFrequency() + "");
                warn_count.setText(shownData.getData().getWarning() + "");
                windPower.setText(shownData.getData().getWindPower() + "");
                windSpeed.setText(shownData.getData().getWindSpeed() + "");
                diaozhong.setText(shownData.getData().getWeight() + "");
                moment.setText(shownData.getData().getForce() + "");
                carfudu.setText(shownData.getData().getCarRange() + "");
                huizhuan.setText(shownData.getData().getAngle() + "°");
                diaogouheight.setText(shownData.getData().getHeight() + "");
                qingxie.setText(shownData.getData().getTiltAngle() + "°");
            }
        });

    }

    private void setListener() {
        // Read, write and connect timeouts are each 3 seconds.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(3, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(3, TimeUnit.SECONDS)//设置写的超时时间
                .connectTimeout(3, TimeUnit.SECONDS)//设置连接超时时间
                .build();

        Request request = new Request.Builder().url("ws://203.0.113.10:8142").build();
        client.newWebSocket(request, new EchoWebSocketListener());

        // Shutting down the executor lets work already submitted finish, but it accepts no new
        // tasks.
        client.dispatcher().executorService().shutdown();

    }

    private final class EchoWebSocketListener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);
            // 链接成功回调
            mSocket = webSocket;
            String s = sendData();
            mSocket.send(s);
            output("连接成功！");

        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            super.onMessage(webSocket, bytes);
            // 消息回调 字节数组
            output("receive bytes:" + bytes.hex());
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            super.onMessage(webSocket, text);
            // 接收回调  字符串
            List<WbBamTowerRet> list;
            try {
                list = JSONObject.parseArray(text,WbBamTowerRet.class);
            } catch (JSONException e) {
                output("receive invalid:" + e.getMessage());
                return;
            }
            eqlist.clear();
            eqlist = list != null ? list : new ArrayList<>();
            // Reads tempPosition once, so the bounds check and the lookup use the same index even
            // if the selection changes on the UI thread meanwhile.
            int position = tempPosition;
            if (position >= 0 && position < eqlist.size()) {
                WbBamTowerRet ret = eqlist.get(position);
                if (ret != null && ret.getData() != null) {
                    setinfo(ret);
                }
            }

        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);
            output("closed:" + reason);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            super.onClosing(webSocket, code, reason);
            output("closing:" + reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            super.onFailure(webSocket, t, response);
            output("failure:" + t.getMessage());
        }
    }

    /**
     * Logs the text at error level from the main thread.
     */
    private void output(final String text) {
        // 在主线程打印消息
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("TAG", "text: " + text);

            }
        });
    }


    /**
     * Builds the JSON request naming every device in datas. With the two fixed devices, DeviceNo
     * serializes as ["10000004","10000005"]. The key order in the output follows HashMap
     * iteration, not insertion.
     */
    private String sendData() {
        Map<String, Object> map = new HashMap<>();
        String[] str = new String[datas.size()];
        for (int i = 0; i < datas.size(); i++) {
            str[i] = String.valueOf(datas.get(i).getDevidceId());
        }
        map.put("DevType", "BamTowerSingle");
        map.put("DeviceNo", str);
        map.put("Cmd", "GetLoop_5000");
        map.put("ProtoType", "Json");
        String s = buildRequestParams(map);
        Log.e("TAG", "sendData: " + s);
        return s;
    }


    /**
     * Serializes any object with Gson; a Map becomes a JSON object, and a String[] value becomes a
     * JSON array.
     */
    public static String buildRequestParams(Object params) {
        Gson gson = new Gson();
        return gson.toJson(params);
    }

    /**
     * Produces {"heart":"heart"} as a JSON string and logs it.
     */
    private String sendHeart() {
        Map<String, Object> params = new HashMap<>();
        params.put("heart", "heart");
        String s = buildRequestParams(params);
        Log.e("TAG", "sendHeart：" + s);
        return s;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //移除Handler 消息队例
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (mSocket != null) {
            // Close code 1000 means a normal closure in the WebSocket protocol.
            mSocket.close(1000, null);
        }
        //移除Handler 消息队例
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

}
