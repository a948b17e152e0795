/*
 * Lets the user pick one device of the current project and switch its relay outputs on or off.
 * getequipment loads the device list into a popup picker, selects the first entry and calls
 * getinfo, and picking another entry does the same for that entry. When the device is online,
 * getinfo reads its live state and builds one switch tile per control channel. Tapping a tile
 * calls sendactor, which sends the command and calls getinfo again after a one-second pause to
 * redraw the tiles. deviceId, eqid, eqname and tempPosition hold the selection and are shared by
 * these calls and by the three buttons that open the info, record and settings screens.
 */
package com.cyvovia.zzb.activity.equipment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.adapter.EquipmentAdapter;
import com.cyvovia.zzb.adapter.PowerManagerAdapter;
import com.cyvovia.zzb.bean.ActorBean;
import com.cyvovia.zzb.bean.Equipment;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.ret.ActorRet;
import com.cyvovia.zzb.bean.ret.CommonRet;
import com.cyvovia.zzb.bean.ret.EquimentRet;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.CommonUtils;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.cyvovia.zzb.view.MyProgressDialog;
import com.cyvovia.zzb.view.SpaceItemDecoration4;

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

public class PowerManagerActivity extends BaseActivity{
    @BindView(R.id.actor_recyView)
    RecyclerView recyclerView;
    @BindView(R.id.main_lin)
    NestedScrollView mainlin;
    @BindView(R.id.info_rel)
    RelativeLayout info_rel;
    @BindView(R.id.record_rel)
    RelativeLayout record_rel;
    @BindView(R.id.more_rel)
    RelativeLayout more_rel;

    /**
     * Adapter for the device list inside the popup, backed by datas.
     */
    private EquipmentAdapter adapter;
    /**
     * Popup content view; initPopupWindow inflates it once and showpopupwindow reuses it.
     */
    private View view;
    /**
     * Built on the first showpopupwindow call. Device-list clicks can only come from inside it, so
     * it already exists when they do.
     */
    private PopupWindow popupWindow;
    /**
     * Progress dialog that sendactor shows; it is dismissed when getinfo finishes or when
     * sendactor fails.
     */
    private MyProgressDialog dialog;
    private PowerManagerAdapter actorAdapter;
    private int eqid=0;
    private String eqname = "";
    /**
     * Device list from the server; getequipment replaces it, and the selected entry carries state
     * true.
     */
    List<Equipment> datas=new ArrayList<>();
    private String deviceId="";
    /**
     * Index in datas of the selected device; getinfo reads that entry's control count.
     */
    private int tempPosition=0;
    /**
     * Latest actor state from getinfo; CommonUtils.getState reads each channel's status from it.
     */
    private ActorRet.Actor actor =new ActorRet.Actor();
    /**
     * Set true only when getinfo sees ONLINE, and cleared when the user picks another device.
     */
    private boolean isonline=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_manager);
        ButterKnife.bind(this);
        setTitle("用电管理");
        init();
    }

    private void init() {
        dialog = MyProgressDialog.createDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        actorAdapter=new PowerManagerAdapter(R.layout.item_power_manager);
        GridLayoutManager manager=new GridLayoutManager(this,3);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpaceItemDecoration4(10));
        recyclerView.setAdapter(actorAdapter);
        // Only taps on the sswitch child reach the listener below.
        actorAdapter.addChildClickViewIds(R.id.sswitch);
        actorAdapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (view.getId() == R.id.sswitch) {
                ActorBean actorBean = (ActorBean)adapter1.getItem(position);
                // toggle the switch: off -> on, otherwise -> off
                if(actorBean.getStatus()==0){
                    // The tile position is also the switchId sent to the server, so tile 0
                    // (labelled 101) is switch 0.
                    sendactor(position, 1);
                } else {
                    sendactor(position, 0);
                }
            }
        });
        // handle shows the selected device's name and opens the device picker.
        handle.setVisibility(View.VISIBLE);
        handle.setOnClickListener(v -> showpopupwindow());
        adapter=new EquipmentAdapter(R.layout.item_eq_position,datas);
        // Selecting a device clears every state flag and marks the chosen entry. It then updates
        // the shared selection fields, reloads that device's switches and closes the popup.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Reset before getinfo runs so the previous device's online flag does not carry over.
            isonline=false;
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).getState()) {
                    datas.get(i).setState(false);
                }
            }
            datas.get(position).setState(true);
            // Calling setList with the same datas list redraws the highlighted row.
            this.adapter.setList(datas);
            handle.setText(datas.get(position).getDeviceName());
            tempPosition=position;
            deviceId=datas.get(tempPosition).getDeviceNo();
            eqid=datas.get(tempPosition).getId();
            eqname = datas.get(tempPosition).getDeviceName();
            getinfo(deviceId);
            popupWindow.dismiss();
        });
        // The three detail buttons pass the current selection. Before any device loads, deviceId
        // and eqname are empty strings and eqid is 0.
        info_rel.setOnClickListener(v -> {
            HashMap<String, Object> infomap = new HashMap<>();
            infomap.put("deviceId", deviceId);
            infomap.put("eqname", eqname);
            ActivitySkipUtil.skipAnotherActivity(this, EquipmentInfoActivity.class, infomap);
        });
        record_rel.setOnClickListener(v -> {
            HashMap<String, Object> recordmap = new HashMap<>();
            recordmap.put("deviceId", deviceId);
            recordmap.put("eqname", eqname);
            ActivitySkipUtil.skipAnotherActivity(this, EquipmentRecordActivity.class, recordmap);
        });
        more_rel.setOnClickListener(v -> {
            HashMap<String, Object> moremap = new HashMap<>();
            moremap.put("deviceId", deviceId);
            moremap.put("eqid", eqid);
            moremap.put("eqname", eqname);
            ActivitySkipUtil.skipAnotherActivity(this, MoreSetActivity.class, moremap);
        });
        // initPopupWindow attaches the device adapter to the popup list, and getequipment then
        // fills that adapter.
        initPopupWindow();
        getequipment();
    }

    /**
     * Requests page 1, limit 20, of type-18 devices for Constant.projectId; only this page is ever
     * fetched.
     */
    private void getequipment() {
        JSONObject json = new JSONObject();
        json.put("page", 1);
        json.put("limit", 20);
        json.put("type", 18);
        json.put("projectId", Constant.projectId);
        String url = "http://device-platform.example:8872/manage/device/search";
        OkHttpUtil.getInstance().PostWithJson(url, json.toString(), new OkHttpUtil.MyCallBack<EquimentRet>() {
            @Override
            public void onSuccess(Response response, EquimentRet ret) {
                if (ret.isSuccess()) {
                    // The server list replaces datas, and the adapter is then given that same
                    // list.
                    datas=ret.getData().getResult();
                    // An empty result keeps the previous selection and switch tiles.
                    if(datas.size()>0){
                        datas.get(0).setState(true);
                        adapter.setList(datas);
                        handle.setText(datas.get(0).getDeviceName());
                        deviceId=datas.get(0).getDeviceNo();
                        tempPosition=0;
                        eqid=datas.get(tempPosition).getId();
                        eqname = datas.get(tempPosition).getDeviceName();
                        getinfo(deviceId);
                    }
                }
            }

            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                Toasty.normal(PowerManagerActivity.this, errorBean.getMsg(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onInvalid(Response response) {
                // An invalid session shows a re-login message and logs out through
                // ActivitySkipUtil.logout.
                Toasty.normal(PowerManagerActivity.this, "登录失效，请重新登录").show();
                ActivitySkipUtil.logout(PowerManagerActivity.this);
            }
        });
    }

    /**
     * Loads live state for deviceId and rebuilds the switch grid. An online device gets one tile
     * per control channel of the selected entry. An offline device, an error or failure reply, or
     * a non-200 code clears the grid.
     */
    private void getinfo(String deviceId) {
        String url = "http://203.0.113.10:9070/api/devices/actor/" + deviceId;
        OkHttpUtil.getInstance().Get(url, new OkHttpUtil.MyCallBack<ActorRet>() {
            @Override
            public void onSuccess(Response response, ActorRet ret) {
                if (ret.getCode() == 200) {
                    dialog.dismiss();
                    actor = ret.getData();
                    if(ret.getData().getOnlineStatus().equals("ONLINE")){
                        isonline=true;
                        // The tile count comes from the selected list entry, not from this reply;
                        // with zero controls the previous tiles stay.
                        if(datas.get(tempPosition).getControls()>0){
                            List<ActorBean> listactor = new ArrayList<>();
                            for (int c=0;c<datas.get(tempPosition).getControls();c++){
                                ActorBean actorBean = new ActorBean();
                                // Each label is "10" followed by the 1-based channel number:
                                // channel 0 is 101, channel 8 is 109, and channel 9 becomes 1010.
                                actorBean.setTitle("10"+(c+1));
                                // CommonUtils.getState gives channel c's status from actor; the
                                // tap handler treats status 0 as off.
                                actorBean.setStatus(CommonUtils.getState(c,actor));
                                listactor.add(actorBean);
                            }
                            actorAdapter.setList(listactor);
                        }
                    } else {
                        actorAdapter.setList(new ArrayList<>());
                        Toasty.normal(PowerManagerActivity.this, "设备离线，无法操作").show();
                        isonline=false;
                    }
                } else {
                    dialog.dismiss();
                    actorAdapter.setList(new ArrayList<>());
                    Toasty.normal(PowerManagerActivity.this, ret.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                dialog.dismiss();
                actorAdapter.setList(new ArrayList<>());
                Toasty.normal(PowerManagerActivity.this, errorBean.getMsg(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onInvalid(Response response) {
                dialog.dismiss();
                Toasty.normal(PowerManagerActivity.this, "登录失效，请重新登录").show();
                ActivitySkipUtil.logout(PowerManagerActivity.this);
            }

            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                dialog.dismiss();
                actorAdapter.setList(new ArrayList<>());
            }
        });
    }

    /**
     * Inflates the picker once and attaches the shared device adapter to its list; the PopupWindow
     * itself is created later, in showpopupwindow.
     */
    private void initPopupWindow(){
        view = LayoutInflater.from(this).inflate(R.layout.eq_position_popup, null);
        RecyclerView popupRecycler = view.findViewById(R.id.position_recycle);
        TextView cancel = view.findViewById(R.id.do_cancel);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        popupRecycler.setLayoutManager(layoutManager);
        popupRecycler.setAdapter(adapter);
        cancel.setOnClickListener(v -> popupWindow.dismiss());
    }

    private void showpopupwindow(){
        // Dims the activity window to 0.4 alpha while the picker is shown; the dismiss listener
        // sets it back to 1.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation2);
            popupWindow.setClippingEnabled(true);
            popupWindow.setFocusable(true);
            // A transparent background drawable lets outside taps dismiss the popup.
            ColorDrawable dw = new ColorDrawable(0x0000000);
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
            // Registered once, so every dismissal (cancel, outside tap or device pick) removes the
            // dimming.
            popupWindow.setOnDismissListener(() -> {
                WindowManager.LayoutParams params1 = getWindow().getAttributes();
                params1.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(params1);
            });
        }
        // Shown at the bottom of the screen, using the scroll view's window.
        popupWindow.showAtLocation(mainlin, Gravity.BOTTOM, 0, 0);
    }

    /**
     * actorIndex is the switch position in the grid. action: 1 switches on, 0
     * switches off.
     */
    private void sendactor(int actorIndex,int action) {
        // The dialog stays up until getinfo finishes after a success, or until a failure callback
        // dismisses it.
        dialog.setMsg("正在发送指令...");
        dialog.show();
        // For example, switching on tile 2 sends switchId=2&action=1 for the selected deviceId.
        String url = "http://203.0.113.10:9070/api/devices/actor/command/" + deviceId + "?switchId=" + actorIndex + "&action=" + action;
        OkHttpUtil.getInstance().Get(url, new OkHttpUtil.MyCallBack<CommonRet>() {
            @Override
            public void onSuccess(Response response, CommonRet ret) {
                // On a 200 reply, getinfo reloads the tiles and hides the dialog. The timer
                // delivers on the main thread, so the toast and UI updates run there.
                if (ret.getCode() == 200) {
                    // give the device a moment before reloading its switch states
                    Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            Toasty.normal(PowerManagerActivity.this, "操作成功").show();
                            getinfo(deviceId);
                        }
                    });
                } else {
                    dialog.dismiss();
                    // Rebinding the tile redraws it from its unchanged status, so the switch goes
                    // back to its state before the tap.
                    actorAdapter.notifyItemChanged(actorIndex);
                    Toasty.normal(PowerManagerActivity.this, ret.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A network failure only hides the dialog and does not rebind the tile.
                dialog.dismiss();
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                dialog.dismiss();
                Toasty.normal(PowerManagerActivity.this, errorBean.getMsg(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onInvalid(Response response) {
                dialog.dismiss();
                Toasty.normal(PowerManagerActivity.this, "登录失效，请重新登录").show();
                ActivitySkipUtil.logout(PowerManagerActivity.this);
            }
        });
    }

}
