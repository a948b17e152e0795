/*
 * Shows live monitoring for a construction elevator picked from the current project's devices. On
 * start it loads up to 100 devices of type 21, selects the first and fetches that device's
 * registration data. A bottom popup list lets the user switch devices, which clears the readings
 * and repeats the fetch. When the registration says the device is online, it subscribes over STOMP
 * to the device's topic and writes each message's door states, floor, weight, height and speed
 * into the views. If the device has a face serial, it also loads the latest driver check-in. The
 * selected index, device number and name are kept in fields that the click handlers use to open
 * the detail, record, settings, history and driver screens.
 */
package com.cyvovia.zzb.activity.equipment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.activity.DriverInfoActivity;
import com.cyvovia.zzb.activity.DriverManagerActivity;
import com.cyvovia.zzb.activity.NewDriverHistoryActivity;
import com.cyvovia.zzb.adapter.EquipmentAdapter;
import com.cyvovia.zzb.bean.Equipment;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.ret.CommonRet;
import com.cyvovia.zzb.bean.ret.ElevatorRegistRet;
import com.cyvovia.zzb.bean.ret.ElevatorWsRet;
import com.cyvovia.zzb.bean.ret.EquimentRet;
import com.cyvovia.zzb.bean.ret.TowerPersonRet;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.cyvovia.zzb.view.MyProgressDialog;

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

import org.json.JSONException;
import org.json.JSONObject;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;

public class ElevatorActivity extends BaseActivity {
    @BindView(R.id.elevator_img)
    ImageView elevator_img;
    @BindView(R.id.driver_rel)
    RelativeLayout driver_rel;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.record_rel)
    RelativeLayout record_rel;
    @BindView(R.id.info_rel)
    RelativeLayout info_rel;
    @BindView(R.id.more_rel)
    RelativeLayout more_rel;
    @BindView(R.id.eq_name)
    TextView eqdata;
    @BindView(R.id.speed)
    TextView speed;
    @BindView(R.id.current_floor)
    TextView current_floor;
    @BindView(R.id.current_weight)
    TextView current_weight;
    @BindView(R.id.jxheight)
    TextView jxheight;
    @BindView(R.id.foreword_door)
    ImageView forewordimg;
    @BindView(R.id.behind_door)
    ImageView behindimg;
    @BindView(R.id.tv_5)
    TextView driverName;
    @BindView(R.id.eqinfotv)
    TextView infotv;
    @BindView(R.id.weight)
    TextView weight;
    @BindView(R.id.xheight)
    TextView xheight;
    @BindView(R.id.history_rel)
    RelativeLayout history_rel;
    @BindView(R.id.photo_history)
    RelativeLayout photo_history;
    @BindView(R.id.take_photo)
    RelativeLayout take_photo;
    @BindView(R.id.driver_manager)
    RelativeLayout driver_manager;
    @BindView(R.id.net_state)
    ImageView net_state;
    @BindView(R.id.time_set)
    RelativeLayout timeSet;
    /**
     * Popup content inflated once in initPopupWindow and reused by every PopupWindow shown from
     * showpopupwindow.
     */
    private View view;
    private PopupWindow popupWindow;
    /**
     * Devices shown in the popup list; replaced by the server result in getequipment, and the item
     * with state true is the one currently selected.
     */
    List<Equipment>datas=new ArrayList<>();
    private EquipmentAdapter adapter;
    /**
     * Index into datas of the selected device; buttons that need the face serial or the id read
     * datas.get(tempPosition), so they first check that the list is not empty.
     */
    private int tempPosition=0;
    private StompClient mStompClient;
    /**
     * Last live payload received over the socket; setinfo replaces it before posting the view
     * updates.
     */
    private ElevatorWsRet.DataBean liveData=new ElevatorWsRet.DataBean();
    private MyProgressDialog dialog;
    private Gson gson=new Gson();
    /**
     * Platform driver id from the latest check-in, or 0 when there is none or the id card is not 1
     * to 8 digits; driver_rel opens driver details only when it is above 0.
     */
    private int epid;
    private String checkInTime="";
    private String photoUrl="";
    String eqname="";
    private String deviceId="";
    /**
     * Two decimals for weight and speed, e.g. 1.5 shows as "1.50".
     */
    DecimalFormat df=new DecimalFormat("0.00");
    /**
     * One decimal for cage height, e.g. 23.46 shows as "23.5".
     */
    DecimalFormat df1=new DecimalFormat("0.0");
    /**
     * No decimals for rated weight and max height, e.g. 1234.6 shows as "1235".
     */
    DecimalFormat df2=new DecimalFormat("0");
    /**
     * Set when a socket client has been created, so that switching device or destroying the
     * activity knows there is a client to disconnect.
     */
    private boolean isconnect=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elevator);
        // Views must be bound before init, because init sets listeners on them straight away.
        ButterKnife.bind(this);
        setTitle("施工电梯预警");
        init();
    }

    /**
     * Wires every click handler, builds the popup list, then starts the device load;
     * initPopupWindow must run before the list can be shown, because the adapter is attached to
     * the popup's RecyclerView there.
     */
    private void init() {
        dialog=MyProgressDialog.createDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        // The inherited handle view serves as the device selector: it shows the current device
        // name and opens the popup.
        handle.setVisibility(View.VISIBLE);
        handle.setOnClickListener(v->showpopupwindow());
        adapter=new EquipmentAdapter(R.layout.item_eq_position,datas);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Only one device may be marked selected, so every other item is cleared before the
            // tapped one is set.
            for (int i = 0; i <datas.size() ; i++) {
                if (datas.get(i).getState()){
                    datas.get(i).setState(false);
                }
            }
            datas.get(position).setState(true);
            this.adapter.setList(datas);
            handle.setText(datas.get(position).getDeviceName());
            this.tempPosition=position;
            eqname=datas.get(tempPosition).getDeviceName();
            // deviceId is updated before getinfo runs, so getinfo's success check can drop late
            // replies for a device that is no longer selected.
            deviceId=datas.get(tempPosition).getDeviceNo();
            eqdata.setText(datas.get(tempPosition).getDeviceName()+"实时监测数据");
            if (isconnect){
                // The old device's subscription is closed before the new device's data is loaded;
                // a new client is created only if the new device turns out to be online.
                mStompClient.disconnect();
            }
            // Clears readings and epid so values from the previous device are not shown while the
            // new one loads.
            resetinfo();
            getinfo(datas.get(position).getDeviceNo());
            popupWindow.dismiss();
        });
        driver_rel.setOnClickListener(v-> {
            // A tap shows details only for a platform driver, passing the check-in time and photo
            // URL with the id.
            if (epid>0) {
                HashMap<String,Object>hashMap=new HashMap<>();
                hashMap.put("epid",epid);
                hashMap.put("checkTime",checkInTime);
                hashMap.put("checkUrl",photoUrl);
                ActivitySkipUtil.skipAnotherActivity(this, DriverInfoActivity.class,hashMap);
            }else {
                Toasty.normal(this,"驾驶员信息不存在此平台~").show();
            }
        });
        timeSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (datas.isEmpty()) return;
                HashMap<String, Object> hashMap = new HashMap<>();
                // Face-related screens receive the device's face serial, not its device number.
                hashMap.put("code", datas.get(tempPosition).getFaceSn());
                ActivitySkipUtil.skipAnotherActivity(ElevatorActivity.this, TimeSettingActivity.class, hashMap);
            }
        });
        history_rel.setOnClickListener(v->{
            if (datas.isEmpty()) return;
            HashMap<String,Object>hashMap=new HashMap<>();
            hashMap.put("deviceId",datas.get(tempPosition).getFaceSn());
            ActivitySkipUtil.skipAnotherActivity(this, NewDriverHistoryActivity.class,hashMap);
        });
        driver_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (datas.isEmpty()) return;
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("deviceId", datas.get(tempPosition).getFaceSn());
                hashMap.put("type", 2);
                ActivitySkipUtil.skipAnotherActivity(ElevatorActivity.this, DriverManagerActivity.class, hashMap);
            }
        });
        photo_history.setOnClickListener(v->{
            if (datas.isEmpty()) return;
            HashMap<String,Object>hashMap=new HashMap<>();
            hashMap.put("deviceId",datas.get(tempPosition).getFaceSn());
            ActivitySkipUtil.skipAnotherActivity(this, PhotoHistoryActivity.class,hashMap);
        });
        // Asks the device to capture a photo; the driver is then reloaded from the new check-in.
        take_photo.setOnClickListener(v->{ if (!datas.isEmpty()) dotakephoto(datas.get(tempPosition).getFaceSn()); });
        // Not guarded against an empty list: before devices load, deviceId and eqname are still
        // empty strings.
        info_rel.setOnClickListener(v->{
            HashMap<String,Object>hashMap=new HashMap<>();
            hashMap.put("deviceId",deviceId);
            hashMap.put("eqname",eqname);
            ActivitySkipUtil.skipAnotherActivity(this, EquipmentInfoActivity.class,hashMap);
        });
        record_rel.setOnClickListener(v->{
            HashMap<String,Object>hashMap=new HashMap<>();
            hashMap.put("deviceId",deviceId);
            hashMap.put("eqname",eqname);
            ActivitySkipUtil.skipAnotherActivity(this, EquipmentRecordActivity.class,hashMap);
        });
        more_rel.setOnClickListener(v->{
            if (datas.isEmpty()) return;
            HashMap<String,Object>hashMap=new HashMap<>();
            hashMap.put("deviceId",deviceId);
            hashMap.put("eqname",eqname);
            hashMap.put("eqid",datas.get(tempPosition).getId());
            ActivitySkipUtil.skipAnotherActivity(this, MoreSetActivity.class,hashMap);
        });
        initPopupWindow();
        getequipment();
    }

    /**
     * Loads registration data for one device and uses the online status to decide whether to
     * connect the live socket and load the driver.
     */
    private void getinfo(String deviceNo) {
        OkHttpUtil.getInstance().Get("http://203.0.113.10:9070/api/devices/bamelevator/register/"+deviceNo, new OkHttpUtil.MyCallBack<ElevatorRegistRet>() {
            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onSuccess(Response response, ElevatorRegistRet ret) {
                dialog.dismiss();
                // Drops the reply if the user switched device meanwhile; e.g. A is selected and
                // then B, A's reply arrives with deviceNo A while deviceId is B, so it is ignored.
                if (!deviceNo.equals(deviceId)) return;
                weight.setText(df2.format(ret.getData().getElevatorWeight()));
                xheight.setText(df2.format(ret.getData().getHeightMax()));
                String boxName="";
                // boxNum 0 means the left cage and any other value means the right cage, which
                // selects both the image and the label.
                if (ret.getData().getBoxNum()==0){
                    Glide.with(ElevatorActivity.this).load(R.drawable.zuo).into(elevator_img);
                    boxName="左箱";
                }else {
                    Glide.with(ElevatorActivity.this).load(R.drawable.you).into(elevator_img);
                    boxName="右箱";
                }
                infotv.setText("电梯高度 "+ret.getData().getElevatorHeight()+"米 当前轿厢 "+boxName);
                if (ret.getData().getOnlineStatus().equals("ONLINE")){
                    net_state.setImageResource(R.drawable.lable_zaixian);
                    // The face buttons and the driver lookup need a non-empty face serial; without
                    // one they are hidden and the driver stays blank.
                    if (datas.get(tempPosition).getFaceSn()!=null&&!datas.get(tempPosition).getFaceSn().equals("")) {
                        driver_manager.setVisibility(View.VISIBLE);
                        history_rel.setVisibility(View.VISIBLE);
                        take_photo.setVisibility(View.VISIBLE);
                        photo_history.setVisibility(View.VISIBLE);
                        getTestDriver(datas.get(tempPosition).getFaceSn());
                    }else {
                        driver_manager.setVisibility(View.GONE);
                        history_rel.setVisibility(View.GONE);
                        take_photo.setVisibility(View.GONE);
                        photo_history.setVisibility(View.GONE);
                    }
                    // Live data is subscribed only for online devices; an offline device keeps the
                    // reset zero values.
                    connectsocket(deviceNo);
                }else {
                    net_state.setImageResource(R.drawable.lable_lixian);
                    Toasty.normal(ElevatorActivity.this,"设备离线，无法获取具体信息").show();
                }
            }

            @Override
            public void onError(Response response, ErrorBean errorResponse) {
                Toasty.normal(getApplicationContext(),errorResponse.getMsg()).show();
                dialog.dismiss();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                dialog.dismiss();
            }

            @Override
            public void onInvalid(Response response) {

            }
        });
    }

    /**
     * Requests page 1 with limit 100, so at most 100 devices of type 21 for Constant.projectId are
     * listed.
     */
    private void getequipment() {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("page",1);
            jsonObject.put("limit",100);
            jsonObject.put("type",21);
            jsonObject.put("projectId", Constant.projectId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtil.getInstance().PostWithJson("http://manage.example:8872/manage/device/search",jsonObject.toString(), new OkHttpUtil.MyCallBack<EquimentRet>() {
            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onSuccess(Response response, EquimentRet ret) {
                if (ret.isSuccess()){
                    // The field is replaced by the new list and passed to the adapter, so item
                    // clicks and the adapter refer to the same list.
                    datas=ret.getData().getResult();
                    // An empty result leaves the header and readings unchanged and makes no info
                    // request.
                    if (datas.size()>0){
                        datas.get(0).setState(true);
                        adapter.setList(datas);
                        handle.setText(datas.get(0).getDeviceName());
                        eqdata.setText(datas.get(0).getDeviceName()+"实时监测数据");
                        eqname=datas.get(0).getDeviceName();
                        deviceId=datas.get(0).getDeviceNo();
                        getinfo(deviceId);
                    }
                }
            }

            @Override
            public void onError(Response response, ErrorBean errorResponse) {
                dialog.dismiss();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                dialog.dismiss();
            }

            @Override
            public void onInvalid(Response response) {
                // On an invalid session the user is told to log in again and is logged out.
                Toasty.normal(ElevatorActivity.this,"登录失效，请重新登录").show();
                ActivitySkipUtil.logout(ElevatorActivity.this);
            }
        });
    }

    /**
     * Creates a new STOMP client for each connection and subscribes to the device's main topic;
     * isconnect is set first so a later switch or destroy disconnects it.
     */
    private void connectsocket(String deviceNo) {
        isconnect=true;
        mStompClient=Stomp.over(Stomp.ConnectionProvider.OKHTTP,"ws://203.0.113.10:9070/endpointPlat/websocket");
        mStompClient.connect();
        mStompClient.topic("/topic/bamElevator/main/"+deviceNo).subscribe(stompMessage -> {
            Log.d("TAG11111111",stompMessage.getPayload());
            // Each message is parsed with Gson; messages whose data is null are ignored.
            ElevatorWsRet ret = gson.fromJson(stompMessage.getPayload(),ElevatorWsRet.class);
            if (ret.getData() != null) {
                setinfo(ret.getData());
            }
        }, throwable -> Log.e("TAG11111111", "实时数据异常", throwable));
    }


    /**
     * Attaches the adapter to the popup's list and lets the cancel text close the popup.
     */
    private void initPopupWindow() {
        view = LayoutInflater.from(this).inflate(R.layout.eq_position_popup, null);
        RecyclerView recyclerView = view.findViewById(R.id.position_recycle);
        TextView cancel=view.findViewById(R.id.do_cancel);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        cancel.setOnClickListener(view -> popupWindow.dismiss());
    }
    /**
     * Dims the activity to alpha 0.4 and shows the device list anchored at the bottom of the
     * screen.
     */
    private void showpopupwindow() {

        WindowManager.LayoutParams lp = ElevatorActivity.this.getWindow().getAttributes();
        lp.alpha = 0.4f;
        ElevatorActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ElevatorActivity.this.getWindow().setAttributes(lp);
        // The PopupWindow is created on first use only and reused afterwards, together with its
        // dismiss listener.
        if (popupWindow==null){
            popupWindow=new PopupWindow(view,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT,true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation2);

            popupWindow.setClippingEnabled(true);
            popupWindow.setFocusable(true);

            // A transparent background drawable together with outside touch lets a tap outside the
            // popup dismiss it.
            ColorDrawable colorDrawable=new ColorDrawable(0x00000000);
            popupWindow.setBackgroundDrawable(colorDrawable);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();

            // Restores full opacity whenever the popup closes, whether by cancel, item tap or
            // outside tap.
            popupWindow.setOnDismissListener(() -> {
                WindowManager.LayoutParams lp1 = getWindow().getAttributes();
                lp1.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp1);
            });
        }
        popupWindow.showAtLocation(scrollView, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Stores the latest live payload and posts the view updates through runOnUiThread, so the
     * views are changed on the main thread whatever thread delivers the message.
     */
    private void setinfo(ElevatorWsRet.DataBean data){

        Log.i("ttttttttttttttttttttt",String.valueOf(liveData.equals(data)));
        liveData=data;
        runOnUiThread(() -> {
            // A door state of 0 shows the closed image; any other value shows the open image.
            if (liveData.getFrontDoorState()==0){
                forewordimg.setImageResource(R.drawable.door_close);
            }else {
                forewordimg.setImageResource(R.drawable.door_open);
            }
            if (liveData.getBackDoorState()==0){
                behindimg.setImageResource(R.drawable.door_close);
            }else {
                behindimg.setImageResource(R.drawable.door_open);
            }


            // Concatenation with "" turns the numeric floor into text for setText.
            current_floor.setText(""+liveData.getFloor());

            current_weight.setText(df.format(liveData.getWeight()));
            jxheight.setText(df1.format(liveData.getHeight()));
            speed.setText(df.format(liveData.getSpeed()));
        });
    }

    /**
     * Requests one record sorted by id descending, that is the most recent face check-in for this
     * face serial.
     */
    private void getTestDriver(String deviceId) {
        OkHttpUtil.getInstance().Get("http://203.0.113.10:9070/api/face/facecheckin?deviceId="+deviceId+"&size=1&sort=id,desc",
                new OkHttpUtil.MyCallBack<TowerPersonRet>() {
                    @Override
                    public void onLoadingBefore(Request request) {

                    }

                    @Override
                    public void onSuccess(Response response, TowerPersonRet ret) {
                        if (ret.getCode()==200){
                            hideDialog();
                            // With no check-in record the previous epid, time, photo and name are
                            // kept.
                            if (ret.getData().getDatas().size()>0) {
                                // long or non-numeric id card numbers are not platform driver ids
                                if (!ret.getData().getDatas().get(0).getIdcard().matches("\\d{1,8}")){
                                    epid=0;
                                }else {
                                    epid =Integer.valueOf(ret.getData().getDatas().get(0).getIdcard());
                                }
                                checkInTime=ret.getData().getDatas().get(0).getCheckinTime();
                                photoUrl=ret.getData().getDatas().get(0).getCheckinUrl();
                                driverName.setText(ret.getData().getDatas().get(0).getName());
                            }
                        }
                    }

                    @Override
                    public void onError(Response response, ErrorBean errorResponse) {
                        hideDialog();
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        hideDialog();
                    }

                    @Override
                    public void onInvalid(Response response) {

                    }
                });
    }
    /**
     * Puts the view into a neutral offline state with no driver until getinfo and getTestDriver
     * fill it again.
     */
    private void resetinfo(){
        epid=0;
        current_floor.setText("0");

        current_weight.setText("0");
        jxheight.setText("0");
        speed.setText("0");
        driverName.setText("");
        net_state.setImageResource(R.drawable.lable_lixian);
    }

    /**
     * Triggers a remote capture on the face device and, on success, reloads the driver after a
     * delay.
     */
    private void dotakephoto(String faceSn){
        OkHttpUtil.getInstance().Get("http://203.0.113.10:9070/api/face/catchpic/assign/"+faceSn,
                new OkHttpUtil.MyCallBack<CommonRet>() {
                    @Override
                    public void onLoadingBefore(Request request) {

                    }

                    @Override
                    public void onSuccess(Response response, CommonRet ret) {
                        if (ret.getCode()==200){
                            Toasty.normal(ElevatorActivity.this,"拍摄成功").show();
                            // This loading dialog is hidden by getTestDriver once its reply
                            // arrives.
                            showLoadingDialog("正在获取最新驾驶员信息...");
                            // give the device time to upload the new photo before reloading the driver
                            Observable.timer(2000, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            // Runs on the main thread after 2000 ms, so the driver
                                            // lookup and its view updates start from the UI
                                            // thread.
                                            getTestDriver(faceSn);
                                        }
                                    });
                        }
                    }

                    // Capture errors and failures are silent: no toast and no reload.
                    @Override
                    public void onError(Response response, ErrorBean errorResponse) {

                    }

                    @Override
                    public void onFailure(Request request, Exception e) {

                    }

                    @Override
                    public void onInvalid(Response response) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the live socket only if one was ever opened; otherwise mStompClient would still
        // be null.
        if (isconnect){
            mStompClient.disconnect();
        }

    }
}
