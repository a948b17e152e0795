/*
 * Shows one group of actuator devices for the current project and lets the user switch the
 * selected device, toggle its automatic mode and open detail screens for it. The intent's int
 * "type" picks the title and header image and filters the device list request. getequipment
 * selects the first returned device; getinfo then reads that device's online and switch state and
 * chains into getautoinfo, which reads its automation record. The selected device's number, name
 * and id live in shared fields that the popup list, the command calls and the navigation clicks
 * all read. The command calls show the progress dialog and refresh through getinfo after success,
 * and the dialog is dismissed along that chain.
 */
package com.cyvovia.zzb.activity.equipment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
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
import com.bumptech.glide.Glide;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.adapter.EquipmentAdapter;
import com.cyvovia.zzb.bean.AutoInfo;
import com.cyvovia.zzb.bean.Equipment;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.ret.ActorRet;
import com.cyvovia.zzb.bean.ret.AutoInfoRet;
import com.cyvovia.zzb.bean.ret.CommonRet;
import com.cyvovia.zzb.bean.ret.EquimentRet;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.MyCommonUtil;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.cyvovia.zzb.view.CommonDialog;
import com.cyvovia.zzb.view.MyProgressDialog;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;

public class ActorActivity extends BaseActivity {
    @BindView(R.id.tv_3)
    TextView positiontv;
    @BindView(R.id.main_scroll)
    ScrollView main_scroll;
    @BindView(R.id.switch_btn)
    ImageView btn;
    @BindView(R.id.net_state)
    ImageView netstate;
    @BindView(R.id.info_rel)
    RelativeLayout info_rel;
    @BindView(R.id.record_rel)
    RelativeLayout record_rel;
    @BindView(R.id.more_rel)
    RelativeLayout more_rel;
    @BindView(R.id.actor_img)
    ImageView actor_img;
    @BindView(R.id.auto_state)
    ImageView auto_state;

    private MyProgressDialog dialog;
    /**
     * Device list shown in the popup. getequipment replaces it with the server's list and pushes
     * the new list to the adapter. Each item's state flag marks the one currently selected.
     */
    List<Equipment> datas = new ArrayList<>();
    /**
     * First automation record loaded by getautoinfo. Its id addresses setautomode, and its enabled
     * flag decides which action the auto button offers. Until a record loads, it is a fresh empty
     * object.
     */
    AutoInfo autoInfo = new AutoInfo();
    private PopupWindow popupWindow;
    private View view;
    private EquipmentAdapter adapter;
    /**
     * Index of the last item picked in the popup; it starts at 0, which matches the first-device
     * selection in getequipment.
     */
    private int tempPosition = 0;

    /**
     * Holds the device number (getDeviceNo), not the database id. It stays empty until the list
     * loads, so navigating earlier passes "".
     */
    String deviceId = "";
    /**
     * Last switch state reported by getinfo: 0 for closed, 1 for open. The switch button uses it
     * to choose the command.
     */
    private int switchstate = 0;
    private String actorTitle;
    /**
     * Read from the intent extras; 0 is treated as a missing parameter.
     */
    private int type;
    String eqname = "";
    /**
     * Database id from getId; only MoreSetActivity receives it.
     */
    private int eqid = 0;
    /**
     * True only after getautoinfo received at least one record. Every failure path resets it to
     * false, so the auto button then shows an explanation dialog instead of sending a command.
     */
    private boolean canAuto = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actor);
        // Binding must happen before init, which resizes actor_img and wires the bound views.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        dialog = MyProgressDialog.createDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        // A missing extra yields 0, so the screen shows a toast and finishes. The return keeps the
        // rest of setup from running on a finishing activity.
        type = getIntent().getExtras().getInt("type", 0);
        if (type == 0) {
            Toasty.normal(this, "参数异常").show();
            finish();
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;  // 屏幕（窗口）宽度
        // The header image is sized to full width and three quarters of the screen width in
        // height, using integer math: a 1080 px wide screen gives 810 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , screenWidth * 3 / 4);
        actor_img.setLayoutParams(params);
        // Only the values 10, 11, 13, 14 and 15 set a title, actorTitle and an image. Any other
        // nonzero type sets none of these, but setup continues.
        if (type == 10) {
            setTitle("塔吊喷淋");
            actorTitle = "塔吊喷淋";
            Glide.with(this).load(R.drawable.tower_penlin).into(actor_img);
        } else if (type == 11) {
            setTitle("雾炮喷淋");
            actorTitle = "雾炮喷淋";
            Glide.with(this).load(R.drawable.wupao_penlin).into(actor_img);
        } else if (type == 13) {
            setTitle("外架喷淋");
            actorTitle = "外架喷淋";
            Glide.with(this).load(R.drawable.waijia_penlin).into(actor_img);
        } else if (type == 14) {
            setTitle("围墙喷淋");
            actorTitle = "围墙喷淋";
            Glide.with(this).load(R.drawable.wall_penlin).into(actor_img);
        } else if (type == 15) {
            setTitle("道路喷淋");
            actorTitle = "道路喷淋";
            Glide.with(this).load(R.drawable.road_penlin).into(actor_img);
        }
        initControls();
    }

    private void initControls() {
        // handle opens the device popup and later displays the selected device's name.
        handle.setVisibility(View.VISIBLE);
        handle.setOnClickListener(v -> showpopupwindow());
        adapter = new EquipmentAdapter(R.layout.item_eq_position, datas);
        // Keeps exactly one item flagged: clears every flag, then flags the tapped item. It then
        // copies that item's name, position, number and id into the shared fields, refreshes the
        // device's status and closes the popup. popupWindow exists here because the click can only
        // come from inside it.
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
            positiontv.setText(datas.get(tempPosition).getDevicePosition());
            deviceId = datas.get(tempPosition).getDeviceNo();
            eqid = datas.get(tempPosition).getId();
            getinfo(deviceId);
            popupWindow.dismiss();
        });
        btn.setOnClickListener(v -> {
            // When this permission check fails, only a toast is shown and no dialog or command
            // follows.
            if (MyCommonUtil.checkPower(1, "k")) {
                int action = 1;
                // The command is the inverse of the current state: state 0 sends action 1, and
                // state 1 sends action 0.
                if (switchstate == 0) {
                    action = 1;
                } else {
                    action = 0;
                }
                CommonDialog dialog = new CommonDialog(ActorActivity.this);
                // A final copy is needed because action is reassigned above and the anonymous
                // listener can only capture an effectively final local.
                final int finalAction = action;
                dialog.setMessage(switchstate == 0 ? "是否打开" + actorTitle : "是否关闭" + actorTitle).setSingle(false)
                        .setNegtive("取消").setPositive("确定")
                        .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                dialog.dismiss();
                                sendactor(deviceId, finalAction);
                            }

                            @Override
                            public void onNegtiveClick() {
                                dialog.dismiss();
                            }
                        }).show();
            } else {
                Toasty.normal(ActorActivity.this, "此账号没有控制设备权限~").show();
            }
        });
        auto_state.setOnClickListener(v -> {
            if (MyCommonUtil.checkPower(1, "k")) {
                // Without an automation record, a single-button dialog explains that configuration
                // is required and no request is made.
                if(!canAuto){
                    CommonDialog dialog = new CommonDialog(ActorActivity.this);
                    dialog.setMessage("设备需要在后台进行自动化配置，之后才可以启动自动模式").setSingle(true)
                            .setPositive("确定")
                            .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onNegtiveClick() {
                                    dialog.dismiss();
                                }
                            }).show();
                }else {
                    CommonDialog dialog = new CommonDialog(ActorActivity.this);
                    // The action flips the enabled flag: 0 becomes 1, and any other value becomes
                    // 0. The message is chosen by the same test.
                    final int action = autoInfo.getEnabled() == 0 ? 1 : 0;
                    dialog.setMessage(autoInfo.getEnabled() == 0 ? "是否打开自动控制" : "是否关闭自动控制").setSingle(false)
                            .setNegtive("取消").setPositive("确定")
                            .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    dialog.dismiss();
                                    setautomode(action);
                                }

                                @Override
                                public void onNegtiveClick() {
                                    dialog.dismiss();
                                }
                            }).show();
                }

            } else {
                Toasty.normal(ActorActivity.this, "此账号没有控制设备权限~").show();
            }
        });
        // Each detail screen receives the current device fields. Before the list loads, these are
        // "" and 0.
        info_rel.setOnClickListener(v->{
            HashMap<String,Object> infoMap = new HashMap<>();
            infoMap.put("deviceId",deviceId);
            infoMap.put("eqname",eqname);
            ActivitySkipUtil.skipAnotherActivity(ActorActivity.this,EquipmentInfoActivity.class,infoMap);
        });
        record_rel.setOnClickListener(v->{
            HashMap<String,Object> infoMap = new HashMap<>();
            infoMap.put("deviceId",deviceId);
            infoMap.put("eqname",eqname);
            ActivitySkipUtil.skipAnotherActivity(ActorActivity.this,EquipmentRecordActivity.class,infoMap);
        });
        more_rel.setOnClickListener(v->{
            HashMap<String,Object> infoMap = new HashMap<>();
            infoMap.put("deviceId",deviceId);
            infoMap.put("eqid",eqid);
            infoMap.put("eqname",eqname);
            ActivitySkipUtil.skipAnotherActivity(ActorActivity.this,MoreSetActivity.class,infoMap);
        });
        // The popup view must exist before any tap on handle, because showpopupwindow builds the
        // window from the view inflated here.
        initPopupWindow();
        getequipment();
    }

    //查询设备列表
    private void getequipment() {
        JSONObject params = new JSONObject();
        // Only one page of at most 100 devices is requested; no further pages are fetched.
        params.put("page", 1);
        params.put("limit", 100);
        params.put("type", type);
        // When Constant.istiyan equals 1, the request also sends isExperience = 1.
        if (Constant.istiyan==1) {
            params.put("isExperience", 1);
        }
        params.put("projectId", Constant.projectId);
        OkHttpUtil.getInstance().PostWithJson("http://device.example:8872/manage/device/search", params.toString(), new OkHttpUtil.MyCallBack<EquimentRet>() {
            @Override
            public void onSuccess(Response response, EquimentRet myResult) {
                if (myResult.isSuccess()) {
                    // An empty result leaves the previous selection, fields and status untouched,
                    // and no getinfo call is made.
                    datas = myResult.getData().getResult();
                    if (datas.size() > 0) {
                        datas.get(0).setState(true);
                        adapter.setList(datas);
                        handle.setText(datas.get(0).getDeviceName());
                        positiontv.setText(datas.get(tempPosition).getDevicePosition());
                        deviceId = datas.get(0).getDeviceNo();
                        eqname = datas.get(0).getDeviceName();
                        eqid = datas.get(0).getId();
                        // The offline label is shown first; getinfo replaces it only if the device
                        // reports ONLINE.
                        netstate.setImageResource(R.drawable.lable_lixian);
                        getinfo(deviceId);
                    }
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onError(Response response, ErrorBean bean) {
                Toasty.normal(ActorActivity.this, bean.getMsg(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onInvalid(Response response) {
                Toasty.normal(ActorActivity.this, "登录失效，请重新登录").show();
                // An invalid session shows a toast and logs the user out instead of staying on
                // this screen.
                ActivitySkipUtil.logout(ActorActivity.this);
            }

            @Override
            public void onLoadingBefore(Request request) {

            }
        });
    }

    /**
     * Sends an on/off command to switch 0 of the given device. On success the progress dialog
     * stays open and is dismissed later by the getinfo/getautoinfo chain. Non-200 codes and
     * failures dismiss it at once.
     */
    final void sendactor(String deviceNo, int action) {
        dialog.setMsg("正在发送指令...");
        dialog.show();
        OkHttpUtil.getInstance().Get("http://203.0.113.10:9070/api/devices/actor/command/" + deviceNo
                + "?switchId=0&action=" + action, new OkHttpUtil.MyCallBack<CommonRet>() {
            @Override
            public void onSuccess(Response response, CommonRet ret) {
                if (ret.getCode() == 200) {
                    // Waits one second on the main thread, then shows the success toast and
                    // re-reads the device state through getinfo.
                    Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    Toasty.normal(ActorActivity.this, "操作成功").show();
                                    getinfo(deviceNo);
                                }
                            });
                } else {
                    dialog.dismiss();
                    Toasty.normal(ActorActivity.this, ret.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                dialog.dismiss();
            }

            @Override
            public void onError(Response response, ErrorBean bean) {
                dialog.dismiss();
                Toasty.normal(ActorActivity.this, bean.getMsg(), Toast.LENGTH_LONG).show();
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
     * Posts {"enabled": action} to the automation record identified by autoInfo's id. Unlike
     * sendactor, it dismisses the dialog itself inside the delayed callback before refreshing.
     */
    final void setautomode(int action) {
        dialog.setMsg("正在发送指令...");
        dialog.show();
        JSONObject params = new JSONObject();
        params.put("enabled", action);
        OkHttpUtil.getInstance().PostWithJson("http://203.0.113.10:9070/api/alarm/linked/setenabled/" + autoInfo.getId()
                , params.toString(), new OkHttpUtil.MyCallBack<CommonRet>() {
            @Override
            public void onSuccess(Response response, CommonRet ret) {
                if (ret.getCode() == 200) {
                    Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    dialog.dismiss();
                                    Toasty.normal(ActorActivity.this, "操作成功").show();
                                    getinfo(deviceId);
                                }
                            });
                } else {
                    dialog.dismiss();
                    Toasty.normal(ActorActivity.this, ret.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                dialog.dismiss();
            }

            @Override
            public void onError(Response response, ErrorBean bean) {
                dialog.dismiss();
                Toasty.normal(ActorActivity.this, bean.getMsg(), Toast.LENGTH_LONG).show();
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
     * Reads the device's live state. On code 200 it updates the online label, the switch image and
     * switchstate, then chains to getautoinfo. Every failure path dismisses the progress dialog
     * here.
     */
    private void getinfo(String deviceNo) {
        OkHttpUtil.getInstance().Get("http://203.0.113.10:9070/api/devices/actor/" + deviceNo,
                new OkHttpUtil.MyCallBack<ActorRet>() {
                    @Override
                    public void onSuccess(Response response, ActorRet ret) {
                        if (ret.getCode() == 200) {
                            // Only the exact value "ONLINE" shows the online label; any other
                            // status shows offline.
                            if (ret.getData().getOnlineStatus().equals("ONLINE")) {
                                netstate.setImageResource(R.drawable.lable_zaixian);
                            } else {
                                netstate.setImageResource(R.drawable.lable_lixian);
                            }
                            // switch0 equal to 0 means closed. Any other value is treated as open
                            // and stores switchstate 1.
                            if (ret.getData().getSwitch0() == 0) {
                                btn.setImageResource(R.drawable.btn_close);
                                switchstate = 0;
                            } else {
                                btn.setImageResource(R.drawable.btn_open);
                                switchstate = 1;
                            }
                            getautoinfo(deviceNo);
                        } else {
                            dialog.dismiss();
                            Toasty.normal(ActorActivity.this, ret.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Response response, ErrorBean bean) {
                        dialog.dismiss();
                        Toasty.normal(ActorActivity.this, bean.getMsg(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onInvalid(Response response) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onLoadingBefore(Request request) {

                    }
                });
    }

    private void getautoinfo(String deviceNo) {
        OkHttpUtil.getInstance().Get("http://203.0.113.10:9070/api/alarm/linked?deviceId=" + deviceNo,
                new OkHttpUtil.MyCallBack<AutoInfoRet>() {
                    @Override
                    public void onSuccess(Response response, AutoInfoRet ret) {
                        // The dialog is dismissed before the code check, so it closes whatever the
                        // server returns.
                        dialog.dismiss();
                        if (ret.getCode() == 200) {
                            // Only the first record is used. An empty list clears canAuto but
                            // leaves autoInfo and the auto_state image as they were.
                            if (ret.getData().getDatas().size() > 0) {
                                canAuto = true;
                                autoInfo = ret.getData().getDatas().get(0);
                                // Enabled 1 shows the open image; any other value shows the closed
                                // image.
                                if(autoInfo.getEnabled() == 1) {
                                    Glide.with(ActorActivity.this).load(R.drawable.btn_electric_open).into(auto_state);
                                }else {
                                    Glide.with(ActorActivity.this).load(R.drawable.btn_electric_close).into(auto_state);
                                }
                            }else {
                                canAuto = false;
                            }
                        } else {
                            canAuto = false;
                            Toasty.normal(ActorActivity.this, ret.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        canAuto = false;
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Response response, ErrorBean bean) {
                        canAuto = false;
                        dialog.dismiss();
                        Toasty.normal(ActorActivity.this, bean.getMsg(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onInvalid(Response response) {
                        canAuto = false;
                        dialog.dismiss();
                    }

                    @Override
                    public void onLoadingBefore(Request request) {

                    }
                });
    }

    private void initPopupWindow() {
        // Inflated once with no parent. Its list shares the adapter whose item clicks drive device
        // selection.
        view = LayoutInflater.from(this).inflate(R.layout.eq_position_popup, null);
        RecyclerView positionrecycle = view.findViewById(R.id.position_recycle);
        TextView docancel = view.findViewById(R.id.do_cancel);
        LinearLayoutManager manager = new LinearLayoutManager(ActorActivity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        positionrecycle.setLayoutManager(manager);
        positionrecycle.setAdapter(adapter);
        docancel.setOnClickListener(v -> {
            popupWindow.dismiss();
        });
    }

    private void showpopupwindow() {
        // Dims the activity window to alpha 0.4 on every show; the dismiss listener below undoes
        // this.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        // The PopupWindow is created lazily on first show and then reused, so its settings and
        // listener are applied only once.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation2);
            popupWindow.setClippingEnabled(true);
            popupWindow.setFocusable(true);
            // A transparent background set together with outside touchability lets taps outside
            // the popup dismiss it.
            ColorDrawable colorDrawable = new ColorDrawable(0);
            popupWindow.setBackgroundDrawable(colorDrawable);
            popupWindow.setOutsideTouchable(true);//设置外部点击关闭ppw窗口
            popupWindow.update();
            //添加pop窗口关闭事件
            popupWindow.setOnDismissListener(() -> {
                // Runs on every dismissal path (the cancel button, an outside tap or an item pick)
                // and restores full window opacity.
                WindowManager.LayoutParams lp1 = getWindow().getAttributes();
                lp1.alpha = 1.0f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp1);
            });
        }
        //在底部显示
        popupWindow.showAtLocation(main_scroll, Gravity.BOTTOM, 0, 0);
    }
}
