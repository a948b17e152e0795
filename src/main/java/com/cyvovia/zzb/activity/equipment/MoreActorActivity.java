/*
 * Lets the user pick one device from a bottom popup list and switch its controls on or off from a
 * two-column grid. On start, getequipment loads the device list and selects the first entry, which
 * triggers getinfo. getinfo rebuilds the grid from the selected device's control count and its
 * live actor state. Toggling a switch calls sendactor, which on success waits one second and calls
 * getinfo again to redraw the reported states. The fields deviceId, tempPosition and datas carry
 * the current selection between these callbacks, so they must be set before getinfo runs.
 */
package com.cyvovia.zzb.activity.equipment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.adapter.ActorAdapter;
import com.cyvovia.zzb.adapter.EquipmentAdapter;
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
import com.cyvovia.zzb.view.SpaceItemDecoration;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;

public class MoreActorActivity extends BaseActivity {
    @BindView(R.id.main_lin)
    LinearLayout mainlin;
    @BindView(R.id.actor_recyView)
    RecyclerView recyclerView;
    /**
     * Adapter for the switch grid; its items are ActorBeans built in getinfo, one per control of
     * the selected device.
     */
    private ActorAdapter actorAdapter;

    /**
     * Adapter for the device list inside the popup; it shares the datas list, whose state flags
     * mark the selected device.
     */
    private EquipmentAdapter adapter;
    List<Equipment> datas = new ArrayList<>();

    private PopupWindow popupWindow;
    private View view;

    private MyProgressDialog dialog;
    /**
     * Device number of the current selection; it stays empty until a device list with at least one
     * entry arrives, and is used in both the state and the command requests.
     */
    private String deviceId = "";
    /**
     * Index into datas of the selected device; getinfo reads the control count and the titles from
     * this entry.
     */
    private int tempPosition = 0;
    /**
     * Last actor state returned by getinfo; CommonUtils.getState reads each switch's status from
     * it.
     */
    private ActorRet.Actor actor = new ActorRet.Actor();
    /**
     * Set true only when the last getinfo reported the device ONLINE, and reset to false when
     * another device is picked.
     */
    private boolean isonline = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_actor);
        ButterKnife.bind(this);
        setTitle("多设备远程控制");
        init();
    }

    private void init() {
        dialog = MyProgressDialog.createDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        actorAdapter = new ActorAdapter(R.layout.item_actor);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(13));
        recyclerView.setAdapter(actorAdapter);
        // Clicks on the switch view inside a grid item go to the child-click listener, not to an
        // item click.
        actorAdapter.addChildClickViewIds(R.id.sswitch);
        actorAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.sswitch) {
                ActorBean actorBean = (ActorBean) adapter.getItem(position);
                // The request asks for the opposite of the stored status: a status of 0 sends
                // action 1, and any other value sends action 0. The bean itself is not changed
                // here; the grid changes only after getinfo reloads.
                if (actorBean.getStatus() == 0) {
                    sendactor(position, 1);
                } else {
                    sendactor(position, 0);
                }
            }
        });
        // handle, inherited from BaseActivity, is made visible so it can show the current device
        // name and open the device picker.
        handle.setVisibility(View.VISIBLE);
        handle.setOnClickListener(view -> showpopupwindow());
        adapter = new EquipmentAdapter(R.layout.item_eq_position, datas);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Only one device carries state true at a time: every flag is cleared, then the
            // clicked one is set, and the list is handed back so the popup redraws the mark.
            isonline=false;
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).getState()) {
                    datas.get(i).setState(false);
                }
            }
            datas.get(position).setState(true);
            this.adapter.setList(datas);
            handle.setText(datas.get(position).getDeviceName());
            // tempPosition and deviceId must be updated before getinfo, because its callback reads
            // the control count from datas.get(tempPosition).
            tempPosition = position;
            deviceId = datas.get(tempPosition).getDeviceNo();
            getinfo(deviceId);
            popupWindow.dismiss();
        });
        // The popup view is built after the device adapter exists, since the popup's list is
        // attached to that adapter.
        initPopupWindow();
        getequipment();
    }

    private void getequipment() {
        JSONObject object = new JSONObject();
        // Asks for the first page of up to 20 devices of the given type within the current
        // project; any further devices are not loaded.
        object.put("page", 1);
        object.put("limit", 20);
        object.put("type", 30);
        object.put("projectId", Constant.projectId);
        OkHttpUtil.getInstance().PostWithJson("http://manage.example:8872/manage/device/search", object.toString(), new OkHttpUtil.MyCallBack<EquimentRet>() {
            @Override
            public void onSuccess(Response response, EquimentRet equimentRet) {
                if (equimentRet.isSuccess()) {
                    // The server list replaces datas, so later reads in the click listener and in
                    // getinfo see the new entries. With an empty result nothing is selected and
                    // deviceId stays empty.
                    datas = equimentRet.getData().getResult();
                    if (datas.size() > 0) {
                        // The first device becomes the default selection, matching what a click on
                        // it would do.
                        datas.get(0).setState(true);
                        adapter.setList(datas);
                        handle.setText(datas.get(0).getDeviceName());
                        deviceId = datas.get(0).getDeviceNo();
                        tempPosition = 0;
                        getinfo(deviceId);
                    }
                }
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                Toasty.normal(MoreActorActivity.this, errorBean.getMsg(), Toasty.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onInvalid(Response response) {
                Toasty.normal(MoreActorActivity.this, "登录失效，请重新登录").show();
                ActivitySkipUtil.logout(MoreActorActivity.this);
            }

            @Override
            public void onLoadingBefore(Request request) {
            }
        });
    }

    private void getinfo(String id) {
        OkHttpUtil.getInstance().Get("http://203.0.113.10:9070/api/devices/actor/" + id, new OkHttpUtil.MyCallBack<ActorRet>() {
            @Override
            public void onSuccess(Response response, ActorRet actorRet) {
                // Every outcome below dismisses the progress dialog; this is what ends the wait
                // started by sendactor.
                if (actorRet.getCode() == 200) {
                    dialog.dismiss();
                    actor = actorRet.getData();
                    // Only an ONLINE device gets switches; any other status empties the grid and
                    // shows an offline message.
                    if (actorRet.getData().getOnlineStatus().equals("ONLINE")) {
                        isonline = true;
                        if (datas.get(tempPosition).getControls() > 0) {
                            List<ActorBean> actorBeanList = new ArrayList<>();
                            // One switch per control: a device with 3 controls yields beans for
                            // indices 0, 1 and 2, each titled from the device entry and given its
                            // status from the actor state at the same index.
                            for (int j = 0; j < datas.get(tempPosition).getControls(); j++) {
                                ActorBean actorBean = new ActorBean();
                                actorBean.setTitle(CommonUtils.getTitle(j, datas.get(tempPosition)));
                                actorBean.setStatus(CommonUtils.getState(j, actor));
                                actorBeanList.add(actorBean);
                            }
                            actorAdapter.setList(actorBeanList);
                        }
                    } else {
                        actorAdapter.setList(new ArrayList<>());
                        Toasty.normal(MoreActorActivity.this, "设备离线，无法操作").show();
                        isonline = false;
                    }
                } else {
                    dialog.dismiss();
                    actorAdapter.setList(new ArrayList<>());
                    Toasty.normal(MoreActorActivity.this, actorRet.getMsg(), Toasty.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                dialog.dismiss();
                // On a network failure the grid is emptied without any message.
                actorAdapter.setList(new ArrayList<>());
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                dialog.dismiss();
                actorAdapter.setList(new ArrayList<>());
                Toasty.normal(MoreActorActivity.this, errorBean.getMsg(), Toasty.LENGTH_LONG).show();
            }

            @Override
            public void onInvalid(Response response) {
                dialog.dismiss();
                Toasty.normal(MoreActorActivity.this, "登录失效，请重新登录").show();
                ActivitySkipUtil.logout(MoreActorActivity.this);
            }

            @Override
            public void onLoadingBefore(Request request) {
            }
        });
    }

    private void initPopupWindow() {
        // Inflated once with no parent; the same view is wrapped by the PopupWindow when it is
        // first shown.
        view = LayoutInflater.from(this).inflate(R.layout.eq_position_popup, null);
        RecyclerView recyclerView = view.findViewById(R.id.position_recycle);
        TextView cancel = view.findViewById(R.id.do_cancel);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        cancel.setOnClickListener(view -> popupWindow.dismiss());
    }

    private void showpopupwindow() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the activity window to 40% alpha while the picker is open; the dismiss listener
        // sets alpha back to 1.
        params.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
        // The window is created on the first show and reused afterwards, so its dismiss listener
        // is registered only once.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation2);
            popupWindow.setClippingEnabled(true);
            popupWindow.setFocusable(true);
            // A transparent background is set together with outside-touchable so that a tap
            // outside the popup dismisses it.
            ColorDrawable dw = new ColorDrawable(0x00000000);
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
            popupWindow.setOnDismissListener(() -> {
                WindowManager.LayoutParams params1 = getWindow().getAttributes();
                params1.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(params1);
            });
        }
        // Anchored to the root layout and docked at the bottom edge with no offset.
        popupWindow.showAtLocation(mainlin, Gravity.BOTTOM, 0, 0);
    }

    private void sendactor(int actorIndex, int action) {
        // The dialog stays open until a response arrives; on success it is closed by the getinfo
        // that follows the delay.
        dialog.setMsg("正在发送指令...");
        dialog.show();

        // Builds the command from the selected device, the switch index and the action; device D1,
        // switch 2 and action 1 give command/D1?switchId=2&action=1.
        String url = "http://203.0.113.10:9070/api/devices/actor/command/" + deviceId + "?switchId=" + actorIndex + "&action=" + action;
        OkHttpUtil.getInstance().Get(url, new OkHttpUtil.MyCallBack<CommonRet>() {
            @Override
            public void onSuccess(Response response, CommonRet commonRet) {
                if (commonRet.getCode() == 200) {
                    // Waits one second before reloading, then confirms on the main thread and
                    // calls getinfo so the grid shows what the device reports rather than what was
                    // requested.
                    Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            Toasty.normal(MoreActorActivity.this, "操作成功").show();
                            getinfo(deviceId);
                        }
                    });

                } else {
                    dialog.dismiss();
                    // The bean's status was never changed, so redrawing this row shows the status
                    // from before the tap.
                    actorAdapter.notifyItemChanged(actorIndex);
                    Toasty.normal(MoreActorActivity.this, commonRet.getMsg(), Toasty.LENGTH_LONG).show();

                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Only closes the dialog; the grid keeps its previous content.
                dialog.dismiss();
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                dialog.dismiss();
                Toasty.normal(MoreActorActivity.this, errorBean.getMsg(), Toasty.LENGTH_LONG).show();
            }

            @Override
            public void onInvalid(Response response) {
                dialog.dismiss();
                Toasty.normal(MoreActorActivity.this, "登录失效，请重新登录").show();
                ActivitySkipUtil.logout(MoreActorActivity.this);
            }

            @Override
            public void onLoadingBefore(Request request) {

            }
        });
    }

}
