/*
 * Lists the current project's pressure-sensor devices and shows the selected device's readings in
 * two pager fragments, with a bottom popup for switching devices. On startup getequipment posts a
 * device search, selects the first result and calls getinfo. getinfo loads that device's snapshot
 * into presssensorData and pushes it to the fragments through setinfo. If the device reports
 * ONLINE, connectsocket opens a STOMP client whose messages overwrite the same snapshot. Choosing
 * another device in the popup disconnects any existing client before the lookup runs again, and
 * onDestroy disconnects it too.
 */
package com.cyvovia.zzb.activity.equipment;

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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.adapter.EquipmentAdapter;
import com.cyvovia.zzb.bean.Equipment;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.NewPresssensor;
import com.cyvovia.zzb.bean.ret.EquimentRet;
import com.cyvovia.zzb.bean.ret.NewPresssensorRet;
import com.cyvovia.zzb.fragment.Presssensor1Fragment;
import com.cyvovia.zzb.fragment.Presssensor2Fragment;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.cyvovia.zzb.view.MyProgressDialog;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;

public class NewPresssensorActivity extends BaseActivity {
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.info_rel)
    RelativeLayout info_rel;
    @BindView(R.id.record_rel)
    RelativeLayout record_rel;
    @BindView(R.id.more_rel)
    RelativeLayout more_rel;
    @BindView(R.id.indicator)
    ScrollIndicatorView indicatorView;
    @BindView(R.id.pager)
    ViewPager pager;
    private IndicatorViewPager indicatorViewPager;
    private MyAdapter myAdapter;


    private MyProgressDialog dialog;
    private EquipmentAdapter adapter;
    /**
     * Device list shown in the popup, which starts empty; getequipment replaces the reference with
     * the server's list, so code here always reads the field rather than keeping a copy.
     */
    List<Equipment> datas = new ArrayList<>();
    private View view;//popupWindow
    private PopupWindow popupWindow;
    /**
     * Index into datas of the selected device; the "more" button reads datas.get(tempPosition), so
     * it must match the list the user picked from.
     */
    private int tempPosition = 0;
    /**
     * Name and number of the selected device; both are empty until the first device loads and are
     * passed as extras to the info, record and more screens.
     */
    String eqname = "";
    private String deviceId = "";
    /**
     * Latest readings snapshot, written by the HTTP callback and by the socket subscriber and read
     * by setinfo.
     */
    private NewPresssensor presssensorData = new NewPresssensor();

    /**
     * Set once connectsocket has created mStompClient, so every disconnect call is guarded by it
     * and never runs on a null client.
     */
    private boolean isconnect = false;//链接websoket成功

    private Gson gson = new Gson();
    private StompClient mStompClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_presssensor);
        ButterKnife.bind(this);
        setTitle("模架超载预警");
        init();
    }

    /**
     * Only the size of this list is used: it sets MyAdapter.getCount and so the number of tabs and
     * pages.
     */
    private List<String> nums = new ArrayList<>();

    private void init() {
        // Two entries give two pages, one per fragment class in getFragmentForPage.
        nums.add("");
        nums.add("");
        dialog = MyProgressDialog.createDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        // The header view shows the selected device's name, and tapping it opens the device
        // picker.
        handle.setVisibility(View.VISIBLE);
        handle.setOnClickListener(v -> showpopupwindow());
        adapter = new EquipmentAdapter(R.layout.item_eq_position, datas);
        // Clears every selection flag, marks the tapped row, and stores its name and number. It
        // then closes the popup and drops the old socket so messages for the previous device stop
        // arriving before the new one loads.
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
            // popupWindow is non-null here because the list is only reachable inside a popup
            // already created by showpopupwindow.
            popupWindow.dismiss();
            if (isconnect) {
                mStompClient.disconnect();
            }
            getinfo(datas.get(position).getDeviceNo());
        });

        myAdapter = new MyAdapter(getSupportFragmentManager());
        //设置滑动条的滑动样式
        indicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(0xff13af21, 0xffd8d8d8)
                .setSize(14, 14));
        // With two pages and a limit of one, both fragments stay alive, which setinfo relies on
        // when it updates each of them.
        pager.setOffscreenPageLimit(1);  //并联式滑动页数
        indicatorViewPager = new IndicatorViewPager(indicatorView, pager);
        indicatorViewPager.setAdapter(myAdapter);
        info_rel.setOnClickListener(v -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("deviceId", deviceId);
            map.put("eqname", eqname);
            ActivitySkipUtil.skipAnotherActivity(this, EquipmentInfoActivity.class, map);
        });
        record_rel.setOnClickListener(v -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("deviceId", deviceId);
            map.put("eqname", eqname);
            ActivitySkipUtil.skipAnotherActivity(this, EquipmentRecordActivity.class, map);
        });
        more_rel.setOnClickListener(v -> {
            HashMap<String, Object> map = new HashMap<>();
            map.put("deviceId", deviceId);
            map.put("eqname", eqname);
            // Unlike the other two buttons, this one also passes the device record id, so the map
            // holds Object values.
            map.put("eqid", datas.get(tempPosition).getId());
            ActivitySkipUtil.skipAnotherActivity(this, MoreSetActivity.class, map);
        });
        // The adapter must exist before this call because the popup's RecyclerView is given it
        // here; the device fetch comes last.
        initPopupWindow();
        getequipment();
    }

    /**
     * Requests page 1, at most 100 devices of type 23, for Constant.projectId.
     */
    private void getequipment() {
        JSONObject object = new JSONObject();
        object.put("page", 1);
        object.put("limit", 100);
        object.put("type", 23);
        object.put("projectId", Constant.projectId);
        OkHttpUtil.getInstance().PostWithJson("http://platform.example:8872/manage/device/search", object.toString(), new OkHttpUtil.MyCallBack<EquimentRet>() {
            @Override
            public void onSuccess(Response response, EquimentRet equimentRet) {
                Log.d("mainthread====", Thread.currentThread().getName());
                if (equimentRet.isSuccess()) {
                    datas = equimentRet.getData().getResult();
                    // An empty result leaves the header, the selection and the pager untouched,
                    // and no device info is requested.
                    if (datas.size() > 0) {
                        datas.get(0).setState(true);
                        adapter.setList(datas);
                        handle.setText(datas.get(0).getDeviceName());
                        eqname = datas.get(0).getDeviceName();
                        deviceId = datas.get(0).getDeviceNo();
                        getinfo(deviceId);
                    }
                }
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                dialog.dismiss();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                dialog.dismiss();
            }

            @Override
            public void onInvalid(Response response) {
                // An invalid session shows a toast and logs the user out instead of staying on a
                // screen that cannot load.
                Toasty.normal(NewPresssensorActivity.this, "登录失效，请重新登录").show();
                ActivitySkipUtil.logout(NewPresssensorActivity.this);
            }

            @Override
            public void onLoadingBefore(Request request) {

            }
        });
    }

    //    显示设备信息
    private void getinfo(String deviceNo) {
        // Fetches the device's main snapshot by number. Both callers set the deviceId field to
        // this same number first, so connectsocket(deviceId) subscribes to the device just loaded.
        OkHttpUtil.getInstance().Get("http://203.0.113.10:9070/api/devices/presssensor/main/" + deviceNo, new OkHttpUtil.MyCallBack<NewPresssensorRet>() {
            @Override
            public void onSuccess(Response response, NewPresssensorRet newPresssensorRet) {
                dialog.dismiss();
                if (newPresssensorRet.getData() != null) {
                    presssensorData = newPresssensorRet.getData();
                    setinfo();
                    // Live updates are subscribed only for an ONLINE device; an offline one keeps
                    // the fetched snapshot and shows a toast.
                    if (presssensorData.getOnlineStatus().equals("ONLINE")) {
//                        链接websocket
                        connectsocket(deviceId);
                    } else {
                        Toasty.normal(getApplicationContext(), "设备离线").show();
                    }
                } else {
                    Toasty.normal(getApplicationContext(), "数据异常").show();
                }
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                Toasty.normal(getApplicationContext(), errorBean.getMsg()).show();
                dialog.dismiss();
            }

            @Override
            public void onFailure(Request request, Exception e) {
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
     * Builds only the popup content here; the PopupWindow itself is created lazily on first show,
     * so the cancel listener runs only once it exists.
     */
    private void initPopupWindow() {
        view = LayoutInflater.from(this).inflate(R.layout.eq_position_popup, null);
        RecyclerView recyclerView = view.findViewById(R.id.position_recycle);
        TextView cancel = view.findViewById(R.id.do_cancel);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        cancel.setOnClickListener(v -> popupWindow.dismiss());
    }

    //    显示pop
    private void showpopupwindow() {
//        设置窗口变暗
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the activity to 40% opacity while the popup is open; the dismiss listener sets it
        // back to full.
        params.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
        // The window is created once and reused, so the dismiss listener is attached only at
        // creation.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation2);
            popupWindow.setClippingEnabled(true);
            popupWindow.setFocusable(true);
            // A transparent background together with outside-touchable lets a tap outside the
            // popup dismiss it and trigger the restore.
            ColorDrawable color = new ColorDrawable(0x00000000);
            popupWindow.setBackgroundDrawable(color);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
//        设置窗口恢复
            popupWindow.setOnDismissListener(() -> {
                WindowManager.LayoutParams params2 = getWindow().getAttributes();
                params2.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(params2);
            });
        }
        popupWindow.showAtLocation(scrollView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Replaces any earlier client, then connects over OkHttp and subscribes to the device's topic.
     * Each payload is parsed with Gson into the same wrapper type as the HTTP response.
     */
    private void connectsocket(String deviceid) {
        if (isconnect) {
            mStompClient.disconnect();
        }
        isconnect = true;
        mStompClient = Stomp.over(Stomp.ConnectionProvider.OKHTTP, "ws://203.0.113.10:9070/endpointPlat/websocket");
        mStompClient.connect();
        mStompClient.topic("/topic/pressSensor/main/" + deviceid).
                subscribe(topicMessage -> {
                    Log.d("TAG11111111", topicMessage.getPayload());
                    NewPresssensorRet presssensorRet = gson.fromJson(topicMessage.getPayload(), NewPresssensorRet.class);
                    // Messages without data are ignored, so the last good snapshot stays on
                    // screen.
                    if (presssensorRet.getData() != null) {
                        presssensorData = presssensorRet.getData();
                        // The fragments update their views, so the refresh is posted to the main
                        // thread.
                        runOnUiThread(() -> {
                            setinfo();//更新界面
                        });
                    }
                }, throwable -> Log.e("TAG11111111", "实时数据异常", throwable));
    }


    //    接收数据后更新界面
    final void setinfo() {
        // Casts the first fragment to Presssensor1Fragment and any later one to the fragment at
        // index 1, which assumes the manager lists the pager's two fragments in page order. With
        // no fragments yet the loop does nothing.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == 0) {
                ((Presssensor1Fragment) fragments.get(0)).changeInfo(presssensorData);
            } else {
                ((Presssensor2Fragment) fragments.get(1)).changeInfo(presssensorData);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded so the client is only disconnected if one was ever created.
        if (isconnect) {
            mStompClient.disconnect();
        }
    }

    /**
     * Supplies one tab per entry of nums: position 0 is labelled 1~4 with Presssensor1Fragment,
     * and every other position 5~8 with Presssensor2Fragment.
     */
    class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return nums.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Reuses an existing tab view when given one; the cast below requires the root of
            // tab_top2 to be a TextView.
            if (convertView == null) {
                convertView = LayoutInflater.from(NewPresssensorActivity.this).inflate(R.layout.tab_top2, container, false);
            }
            TextView textView = (TextView) convertView;
            if (position == 0) {
                textView.setText("1~4");
            } else {
                textView.setText("5~8");
            }
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Returns a fresh instance on each call; the page adapter decides when to request one.
            if (position == 0) {
                return new Presssensor1Fragment();
            } else {
                return new Presssensor2Fragment();
            }
        }
    }
}
