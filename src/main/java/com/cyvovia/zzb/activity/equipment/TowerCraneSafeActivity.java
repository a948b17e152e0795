/*
 * Shows live monitoring for a project's tower cranes. On creation it loads the crane device list
 * and selects the first entry. It then fetches that device's registration and, if the device is
 * online, subscribes to a per-device STOMP websocket topic whose messages fill the data panel and
 * the tower drawing. A bottom popup list lets the user switch devices: switching disconnects the
 * current socket, clears the panel and reruns the same chain. When the selected record has a face
 * serial, the face device status and then the latest driver check-in are fetched in turn. Fields
 * such as deviceId, tempPosition, epid, person, checkInTime and photoUrl carry this state into the
 * click handlers that open other screens.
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.activity.DriverInfoActivity;
import com.cyvovia.zzb.activity.DriverInfoSimpleActivity;
import com.cyvovia.zzb.activity.DriverManagerActivity;
import com.cyvovia.zzb.activity.NewDriverHistoryActivity;
import com.cyvovia.zzb.adapter.EquipmentAdapter;
import com.cyvovia.zzb.bean.Equipment;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.TowerPerson;
import com.cyvovia.zzb.bean.ret.BamTowerRegistRet;
import com.cyvovia.zzb.bean.ret.BamTowerWsRet;
import com.cyvovia.zzb.bean.ret.CommonRet;
import com.cyvovia.zzb.bean.ret.EquimentRet;
import com.cyvovia.zzb.bean.ret.EquipmentHardRet;
import com.cyvovia.zzb.bean.ret.TowerPersonRet;
import com.cyvovia.zzb.bean.ret.WbBamTowerRet;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.MyCommonUtil;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.cyvovia.zzb.view.FloatingView;
import com.cyvovia.zzb.view.MyProgressDialog;
import com.cyvovia.zzb.view.TowerView;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;

//塔吊安全监控
public class TowerCraneSafeActivity extends BaseActivity {

    @BindView(R.id.driver_rel)
    RelativeLayout driver_rel;
    @BindView(R.id.info_rel)
    RelativeLayout info_rel;
    @BindView(R.id.face_rel)
    RelativeLayout face_rel;
    @BindView(R.id.record_rel)
    RelativeLayout record_rel;
    @BindView(R.id.history_rel)
    RelativeLayout history_rel;
    @BindView(R.id.driver_manager)
    RelativeLayout driver_manager;
    @BindView(R.id.photo_history)
    RelativeLayout photo_history;
    @BindView(R.id.take_photo)
    RelativeLayout take_photo;
    @BindView(R.id.more_rel)
    RelativeLayout more_rel;
    @BindView(R.id.time_set)
    RelativeLayout timeSet;
    @BindView(R.id.tower_state)
    TextView tower_state;
    @BindView(R.id.tv_3)
    TextView face_state;
    @BindView(R.id.tv_5)
    TextView driverName;
    @BindView(R.id.tv_7)
    TextView faceNetStatus;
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
    @BindView(R.id.today_count)
    TextView today_count;
    @BindView(R.id.pengzhuangTv)
    ImageView pengzhuang;
    @BindView(R.id.eq_name)
    TextView eqdata;
    @BindView(R.id.towerScorll)
    ScrollView towerScorll;

    @BindView(R.id.net_state)
    ImageView netstate;

    @BindView(R.id.info_tv)
    TextView info;

    @BindView(R.id.towerView)
    TowerView towerView;

    /**
     * Popup content, inflated once in initPopupWindow; the PopupWindow itself is built around it
     * only on the first call to showpopupwindow.
     */
    private View view;
    private PopupWindow popupWindow;
    /**
     * Device list shown in the popup. It is replaced wholesale by the getequipment response, and
     * each item's state flag marks the current selection.
     */
    List<Equipment> datas = new ArrayList<>();
    /**
     * Index into datas of the selected device. The face-serial lookups in the click handlers and
     * in getinfo read it.
     */
    private int tempPosition = 0;
    private EquipmentAdapter adapter;
    private List<WbBamTowerRet> eqlist = new ArrayList<>();
    /**
     * Latest websocket payload. It is written on the subscription thread and read later by the
     * UI-thread runnable in setinfo.
     */
    private BamTowerWsRet.DataBean liveData = new BamTowerWsRet.DataBean();
    private Gson gson = new Gson();
    private MyProgressDialog dialog;
    /**
     * Arm length from the registration, truncated to int. setinfo uses it as the divisor for the
     * trolley ratio drawn by towerView.
     */
    private int maxlength = 0;
    String eqname = "";
    private FloatingView floatingView;
    /**
     * Device number of the current selection. getinfo compares its captured argument against this
     * field to drop responses for a device that is no longer selected.
     */
    private String deviceId = "";
    private String checkInTime = "";
    private String photoUrl = "";
    /**
     * Two-decimal format for measured values; df0 below rounds to whole numbers for load and
     * moment.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    DecimalFormat df0 = new DecimalFormat("0");
    private StompClient mStompClient;
    /**
     * Set true as soon as connectsocket starts, before the connection completes. The item click
     * and onDestroy use it to decide whether a client exists to disconnect.
     */
    private boolean isconnect = false;
    /**
     * Set only by getFaceInfo; it gates the remote photo action.
     */
    private boolean faceOnline = false;
    /**
     * Holds the latest check-in record when its idcard is not a 1 to 8 digit number; the driver
     * entry then opens the simple info screen with its name.
     */
    TowerPerson person = new TowerPerson();
    /**
     * Numeric id parsed from a 1 to 8 digit idcard. A value above zero makes the driver entry open
     * DriverInfoActivity; resetinfo and getTestDriver set it back to 0.
     */
    private int epid;
    private int eqid;

    /**
     * ButterKnife must bind before init runs, because init attaches listeners to the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tower_crane_safe);
        ButterKnife.bind(this);
        setTitle("塔吊安全监控");
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Wires every click handler, then builds the popup content, then starts the device-list
     * request. The adapter is created before initPopupWindow because that method attaches it to
     * the popup's RecyclerView.
     */
    private void init() {
        // handle shows the selected device name and opens the device popup.
        handle.setVisibility(View.VISIBLE);
        dialog = MyProgressDialog.createDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        handle.setOnClickListener(view -> showpopupwindow());

        pengzhuang.setOnClickListener(view -> ActivitySkipUtil.skipAnotherActivity(this, PengzhuangActivity.class, false));
        adapter = new EquipmentAdapter(R.layout.item_eq_position, datas);
        // Selecting a device clears every state flag, marks the chosen row and rebinds the
        // adapter. It stops the old socket before loading the new device, so messages from the
        // previous topic no longer reach the panel.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).getState()) {
                    datas.get(i).setState(false);
                }
            }
            datas.get(position).setState(true);
            this.adapter.setList(datas);
            handle.setText(datas.get(position).getDeviceName());
            this.tempPosition = position;
            if (isconnect) {
                mStompClient.disconnect();
                isconnect = false;
            }
            eqdata.setText(datas.get(this.tempPosition).getDeviceName() + "实时监测数据");
            eqid = datas.get(this.tempPosition).getId();
            eqname = datas.get(this.tempPosition).getDeviceName();
            // resetinfo also zeroes epid, so the driver entry cannot open the previous device's
            // driver while the new lookup is pending.
            resetinfo();
            deviceId = datas.get(this.tempPosition).getDeviceNo();
            // Starts the registration lookup for the newly selected device number; a late response
            // for the old device is ignored there.
            getinfo(deviceId);
            popupWindow.dismiss();
        });
        info_rel.setOnClickListener(view -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("deviceId", deviceId);
            map.put("eqname", eqname);
            ActivitySkipUtil.skipAnotherActivity(this, EquipmentInfoActivity.class, map);
        });
        // The driver entry has three outcomes: if epid is above zero it opens full driver info by
        // id; otherwise it opens the simple screen by name from person; only when person is null
        // does it show the no-driver toast.
        driver_rel.setOnClickListener(view -> {
            if (epid > 0) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("epid", epid);
                map.put("checkTime", checkInTime);
                map.put("checkUrl", photoUrl);
                ActivitySkipUtil.skipAnotherActivity(this, DriverInfoActivity.class, map);
            } else {
                if (person != null) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("name", person.getName());
                    map.put("checkTime", checkInTime);
                    map.put("checkUrl", photoUrl);
                    ActivitySkipUtil.skipAnotherActivity(this, DriverInfoSimpleActivity.class, map);
                } else {
                    Toasty.normal(this, "暂无司机信息~").show();
                }
            }
        });
        timeSet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Returns early while the device list is still empty, before getequipment has
                // filled it or when the list came back empty, so datas.get(tempPosition) is never
                // reached.
                if (datas.isEmpty()) return;
                HashMap<String,String> map = new HashMap<>();
                map.put("code",datas.get(tempPosition).getFaceSn());
                ActivitySkipUtil.skipAnotherActivity(TowerCraneSafeActivity.this,TimeSettingActivity.class,map);
            }
        });
        record_rel.setOnClickListener(view -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("deviceId",deviceId);
            map.put("eqname", eqname);
            ActivitySkipUtil.skipAnotherActivity(this, EquipmentRecordActivity.class, map);
        });
        history_rel.setOnClickListener(view -> {
            if (datas.isEmpty()) return;
            HashMap<String, String> map = new HashMap<>();
            map.put("deviceId", datas.get(tempPosition).getFaceSn());
            ActivitySkipUtil.skipAnotherActivity(this, NewDriverHistoryActivity.class, map);
        });
        driver_manager.setOnClickListener(view -> {
            if (datas.isEmpty()) return;
            HashMap<String, String> map = new HashMap<>();
            map.put("deviceId", datas.get(tempPosition).getFaceSn());
            ActivitySkipUtil.skipAnotherActivity(this, DriverManagerActivity.class, map);
        });
        photo_history.setOnClickListener(view -> {
            if (datas.isEmpty()) return;
            HashMap<String, String> map = new HashMap<>();
            map.put("deviceId", datas.get(tempPosition).getFaceSn());
            ActivitySkipUtil.skipAnotherActivity(this, PhotoHistoryActivity.class, map);
        });
        // faceOnline is set only after a successful getFaceInfo for the current face serial, and
        // this entry is visible only when that serial is non-empty.
        take_photo.setOnClickListener(view -> {
            if (faceOnline) {
                dotakephoto(datas.get(tempPosition).getFaceSn());
            } else {
                Toasty.normal(this, "人脸识别设备离线，请稍后再试").show();
            }
        });
        more_rel.setOnClickListener(view -> {
            HashMap<String, Object> map = new HashMap<>();
            map.put("deviceId", deviceId);
            map.put("eqname", eqname);
            map.put("eqid", eqid);
            ActivitySkipUtil.skipAnotherActivity(this, MoreSetActivity.class, map);
        });
        initPopupWindow();
        getequipment();
    }

    //获取设备列表
    private void getequipment() {
        // Requests the first page of up to 100 devices of type 12 for the current project.
        JSONObject params = new JSONObject();
        params.put("page", 1);
        params.put("limit", 100);
        params.put("type", 12);
        params.put("projectId", Constant.projectId);
        // Adds isExperience=1 only when Constant.istiyan equals 1.
        if (Constant.istiyan == 1) {
            params.put("isExperience", 1);
        }
        OkHttpUtil.getInstance().PostWithJson("http://platform.example:8872/manage/device/search", params.toString(), new OkHttpUtil.MyCallBack<EquimentRet>() {
            @Override
            public void onSuccess(Response response, EquimentRet ret) {
                if (ret.isSuccess()) {
                    // datas is replaced by a new list, so the adapter must be handed it through
                    // setList. If the result is empty, nothing is selected and no registration
                    // lookup starts.
                    datas = ret.getData().getResult();
                    if (datas.size() > 0) {
                        datas.get(0).setState(true);
                        adapter.setList(datas);
                        handle.setText(datas.get(0).getDeviceName());
                        eqdata.setText(datas.get(0).getDeviceName() + "实时监测数据");
                        eqid = datas.get(0).getId();
                        eqname = datas.get(0).getDeviceName();
                        deviceId = datas.get(0).getDeviceNo();
                        getinfo(deviceId);
                    }
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                dialog.dismiss();
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                dialog.dismiss();
                Toasty.normal(TowerCraneSafeActivity.this, errorBean.getMsg(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onLoadingBefore(Request request) {
            }

            // An invalid session shows a toast and logs the user out through ActivitySkipUtil.
            @Override
            public void onInvalid(Response response) {
                Toasty.normal(TowerCraneSafeActivity.this, "登录失效，请重新登录").show();
                ActivitySkipUtil.logout(TowerCraneSafeActivity.this);
            }
        });
    }

    //获取设备信息
    private void getinfo(String deviceNo) {
        // Looks up the crane's registration by device number. It decides which face and driver
        // entries are visible, whether to open the websocket, and the maxlength used for drawing.
        OkHttpUtil.getInstance().Get("http://203.0.113.10:9070/api/devices/bamtower/register/" + deviceNo, new OkHttpUtil.MyCallBack<BamTowerRegistRet>() {
            @Override
            public void onSuccess(Response response, BamTowerRegistRet ret) {
                dialog.dismiss();
                // Drops stale replies. For example, if the user picks A and then B, A's reply
                // arrives after deviceId already holds B's number, so it returns here; the dialog
                // has already been dismissed above.
                if (!deviceNo.equals(deviceId)) return;
                if (ret.getCode() == 200) {
                    // A null or empty face serial hides all seven face and driver entries.
                    // Otherwise they are shown and the face device status is fetched, which in
                    // turn fetches the latest driver.
                    if (datas.get(tempPosition).getFaceSn() != null && !datas.get(tempPosition).getFaceSn().equals("")) {
                        driver_manager.setVisibility(View.VISIBLE);
                        history_rel.setVisibility(View.VISIBLE);
                        take_photo.setVisibility(View.VISIBLE);
                        photo_history.setVisibility(View.VISIBLE);
                        face_rel.setVisibility(View.VISIBLE);
                        driver_rel.setVisibility(View.VISIBLE);
                        timeSet.setVisibility(View.VISIBLE);
                        getFaceInfo(datas.get(tempPosition).getFaceSn());
                    } else {
                        driver_manager.setVisibility(View.GONE);
                        history_rel.setVisibility(View.GONE);
                        take_photo.setVisibility(View.GONE);
                        photo_history.setVisibility(View.GONE);
                        face_rel.setVisibility(View.GONE);
                        driver_rel.setVisibility(View.GONE);
                        timeSet.setVisibility(View.GONE);
                    }

                    // Only an "ONLINE" status opens the socket, and it subscribes with the
                    // deviceId from the response, not the deviceNo used in the request.
                    if (ret.getData().getOnlineStatus().equals("ONLINE")) {
                        netstate.setImageResource(R.drawable.lable_zaixian);
                        connectsocket(ret.getData().getDeviceId());
                    } else {
                        netstate.setImageResource(R.drawable.lable_lixian);
                        Toasty.normal(TowerCraneSafeActivity.this, "设备离线，无法获取具体信息").show();
                    }
                    info.setText("塔吊高度 " + ret.getData().getHeightMax() + "米  塔臂长度 " + ret.getData().getRangeMax() + "米");
                    // The cast truncates, so a range of 55.8 becomes 55.
                    maxlength = (int) ret.getData().getRangeMax();
                } else {
                    driver_manager.setVisibility(View.GONE);
                    history_rel.setVisibility(View.GONE);
                    take_photo.setVisibility(View.GONE);
                    photo_history.setVisibility(View.GONE);
                    face_rel.setVisibility(View.GONE);
                    driver_rel.setVisibility(View.GONE);
                    timeSet.setVisibility(View.GONE);
                    Toasty.normal(TowerCraneSafeActivity.this, ret.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                dialog.dismiss();
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                // A server error hides the same face and driver entries as the non-200 branch.
                driver_manager.setVisibility(View.GONE);
                history_rel.setVisibility(View.GONE);
                take_photo.setVisibility(View.GONE);
                photo_history.setVisibility(View.GONE);
                face_rel.setVisibility(View.GONE);
                driver_rel.setVisibility(View.GONE);
                timeSet.setVisibility(View.GONE);
                Toasty.normal(TowerCraneSafeActivity.this, errorBean.getMsg(), Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }

            @Override
            public void onLoadingBefore(Request request) {
            }

            @Override
            public void onInvalid(Response response) {
            }
        });
    }

    /**
     * Queries the base record of the face device; the parameter shadows the deviceId field and
     * holds the face serial. Only a successful reply updates faceOnline and goes on to
     * getTestDriver; the other callbacks do nothing.
     */
    private void getFaceInfo(String deviceId) {
        OkHttpUtil.getInstance().Get("http://203.0.113.10:9070/api/devices/base/" + deviceId, new OkHttpUtil.MyCallBack<EquipmentHardRet>() {
            @Override
            public void onSuccess(Response response, EquipmentHardRet equipmentHardRet) {
                if (equipmentHardRet.getData().getOnlineStatus().equals("ONLINE")) {
                    face_state.setText("在线");
                    face_state.setTextColor(getResources().getColor(R.color.warn_green));
                    faceOnline = true;
                } else {
                    face_state.setText("离线");
                    faceOnline = false;
                    face_state.setTextColor(getResources().getColor(R.color.red1));
                }
                getTestDriver(deviceId);
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {

            }

            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onInvalid(Response response) {

            }
        });
    }

    //连接websocket
    private void connectsocket(String deviceId) {
        // The flag is raised before connect returns, so a quick device switch still disconnects
        // this client.
        isconnect = true;
        // A new client is created for each connection, and mStompClient is overwritten with it.
        mStompClient = Stomp.over(Stomp.ConnectionProvider.OKHTTP, "ws://203.0.113.10:9070/endpointPlat/websocket");
        mStompClient.connect();
        // The subscription callback does not touch views directly; setinfo posts the view updates
        // to the UI thread. Payloads without data are skipped.
        mStompClient.topic("/topic/bamTower/main/" + deviceId)
                .subscribe(topicMessage -> {
                    Log.d("TAG11111111", topicMessage.getPayload());
                    BamTowerWsRet ret = gson.fromJson(topicMessage.getPayload(), BamTowerWsRet.class);
                    if (ret.getData() != null) {
                        setinfo(ret.getData());
                    }
                }, throwable -> Log.e("TAG11111111", "实时数据异常", throwable));
    }

    //初始化popuwindow
    private void initPopupWindow() {
        // The content view is inflated with no parent; the PopupWindow gives it its size on the
        // first show.
        view = LayoutInflater.from(this).inflate(R.layout.eq_position_popup, null);
        RecyclerView position_recycle = view.findViewById(R.id.position_recycle);
        TextView do_cancel = view.findViewById(R.id.do_cancel);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        position_recycle.setLayoutManager(manager);
        position_recycle.setAdapter(adapter);
        // The cancel button is reachable only while the popup is showing, so popupWindow already
        // exists here.
        do_cancel.setOnClickListener(view -> popupWindow.dismiss());
    }

    //展示popuwindow
    private void showpopupwindow() {
        // Dims the activity window to 40% alpha while the popup shows; the dismiss listener below
        // restores alpha 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        // The PopupWindow and its dismiss listener are created once and reused on later shows.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation2);
            popupWindow.setClippingEnabled(true);
            popupWindow.setFocusable(true);
            // A fully transparent background is set together with outside-touchable, so a touch
            // outside the popup dismisses it and triggers the alpha restore.
            ColorDrawable dw = new ColorDrawable(0x00000000);
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
            popupWindow.setOnDismissListener(() -> {
                WindowManager.LayoutParams lp1 = getWindow().getAttributes();
                lp1.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp1);

            });
        }
        // Anchored to the bottom of the window through the scroll view.
        popupWindow.showAtLocation(towerScorll, Gravity.BOTTOM, 0, 0);
    }

    //设置信息
    private void setinfo(BamTowerWsRet.DataBean data) {
        // The runnable reads liveData when it runs, not when it is posted, so if another message
        // arrives first, the newest values are shown.
        liveData = data;
        runOnUiThread(() -> {
            today_count.setText(liveData.getRunTimes() + "");
            warn_count.setText(liveData.getAlarmTimes() + "");
            windPower.setText(MyCommonUtil.getwind(liveData.getWindSpeed()) + "");
            windSpeed.setText(df.format(liveData.getWindSpeed()));
            // Weight is shown multiplied by 10 and rounded to a whole number: 1.26 gives 12.6,
            // shown as "13".
            diaozhong.setText(df0.format(liveData.getWeight() * 10));
            // Moment is weight times range divided by 100: weight 4 and range 50 give 2.0, shown
            // as "2".
            moment.setText(df0.format(liveData.getWeight() * liveData.getRange() / 100) + "");
            carfudu.setText(df.format(liveData.getRange()) + "");
            huizhuan.setText(df.format(liveData.getAngle()) + "°");
            diaogouheight.setText(df.format(liveData.getHeight()) + "");
            qingxie.setText(df.format(liveData.getLean()) + "°");
            // The trolley ratio is rounded to two decimals and parsed back to a double: a range of
            // 27.5 with maxlength 55 gives "0.50", then 0.5. The angle is truncated to int, so
            // 123.7 is drawn as 123.
            String ratio = df.format(liveData.getRange() / maxlength);
            towerView.setangle((int) liveData.getAngle(), Double.parseDouble(ratio));
        });

    }

    //重置信息
    private void resetinfo() {
        // Returns the panel to zero and the status image to offline while the next device loads.
        // Of the driver fields only epid is cleared here; the others change only when
        // getTestDriver succeeds.
        today_count.setText("0");
        warn_count.setText("0");
        windPower.setText("0");
        windSpeed.setText("0");
        diaozhong.setText("0");
        epid = 0;
        moment.setText("0");
        netstate.setImageResource(R.drawable.lable_lixian);
        carfudu.setText("0");
        huizhuan.setText("0°");
        diaogouheight.setText("0");
        qingxie.setText("0°");
        driverName.setText("");
        towerView.setangle(0, 0);
    }

    //拍照
    private void dotakephoto(String faceSn) {
        // The loading dialog stays up until one of the callbacks below hides it.
        showLoadingDialog("正在远程拍摄...");
        OkHttpUtil.getInstance().Get("http://203.0.113.10:9070/api/face/catchpic/assign/" + faceSn, new OkHttpUtil.MyCallBack<CommonRet>() {
            @Override
            public void onSuccess(Response response, CommonRet ret) {
                if (ret.getCode() == 200) {
                    // After the server accepts the request, the dialog stays up for 2 seconds;
                    // then, on the main thread, it closes and the toast points the user to photo
                    // history.
                    Observable.timer(2000, TimeUnit.MILLISECONDS).
                            observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    hideDialog();
                                    Toasty.normal(TowerCraneSafeActivity.this, "拍摄成功,请点击拍摄历史数据查看").show();
                                }
                            });
                } else {
                    // A non-200 code closes the dialog and shows the server's message.
                    hideDialog();
                    Toasty.normal(TowerCraneSafeActivity.this, ret.getMsg()).show();
                }
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                hideDialog();
                Toasty.normal(TowerCraneSafeActivity.this, errorBean.getMsg()).show();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                hideDialog();
                Toasty.normal(TowerCraneSafeActivity.this, "网络发生异常，请稍后尝试~").show();
            }

            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onInvalid(Response response) {
                hideDialog();
            }
        });
    }

    //获取考勤司机
    private void getTestDriver(String deviceId) {
        // person is replaced with an empty record before the request. Until the reply arrives, the
        // driver entry opens the simple screen with that empty record's name.
        person = new TowerPerson();
        // size=1 with sort id,desc asks for only the newest check-in on this face device.
        OkHttpUtil.getInstance().Get("http://203.0.113.10:9070/api/face/facecheckin?deviceId=" + deviceId + "&size=1&sort=id,desc", new OkHttpUtil.MyCallBack<TowerPersonRet>() {
            @Override
            public void onSuccess(Response response, TowerPersonRet ret) {
                if (ret.getCode() == 200) {
                    // The loading dialog is hidden here only for code 200; other codes leave it as
                    // it is.
                    hideDialog();
                    if (ret.getData().getDatas().size() > 0) {
                        // An idcard of 1 to 8 digits is treated as a numeric id: "00042" gives
                        // epid 42, and eight digits at most always fits in an int. Any other
                        // idcard keeps epid 0 and stores the whole record in person.
                        if (!ret.getData().getDatas().get(0).getIdcard().matches("\\d{1,8}")) {
                            epid = 0;
                            person = ret.getData().getDatas().get(0);
                        } else {
                            epid = Integer.valueOf(ret.getData().getDatas().get(0).getIdcard());
                        }
                        // Check-in time and photo URL are passed to both driver info screens from
                        // the driver entry.
                        checkInTime = ret.getData().getDatas().get(0).getCheckinTime();
                        photoUrl = ret.getData().getDatas().get(0).getCheckinUrl();
                        driverName.setText(ret.getData().getDatas().get(0).getName());
                    }
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                hideDialog();
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                hideDialog();
            }

            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onInvalid(Response response) {

            }
        });
    }

    /**
     * Disconnects only when a connection was started and the client reports itself connected.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isconnect) {
            if (mStompClient.isConnected()) {
                mStompClient.disconnect();
            }
        }
    }

    /**
     * Dismisses the floating view if one exists and drops the reference.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (floatingView != null) {
            floatingView.dismissFloatView();
            floatingView = null;
        }

    }
}
