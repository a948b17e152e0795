/*
 * Shows and switches type-16 devices of the current project. On create, a search request loads up
 * to 100 devices, the first is selected, and `getinfo` reads its online status and `switch0` to
 * set the icons and `switchstate`. Picking a device in the bottom popup list, or confirming a
 * switch command in `sendactor`, updates the shared fields `deviceId`, `eqname`, `eqid` and
 * `switchstate`, and then calls `getinfo` again. The info, record and more rows pass those same
 * fields on to other screens. The progress dialog is opened only by `sendactor` and is closed by
 * whichever callback ends the request chain.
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
import com.cyvovia.zzb.bean.Equipment;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.ret.ActorRet;
import com.cyvovia.zzb.bean.ret.CommonRet;
import com.cyvovia.zzb.bean.ret.EquimentRet;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.Constant;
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

public class DidengActivity extends BaseActivity{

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

    /**
     * Progress dialog shown while a command is in flight; it stays up through the status re-read
     * that follows a successful command.
     */
    private MyProgressDialog dialog;
    private boolean isOnline;
    private EquipmentAdapter adapter;
    /**
     * Replaced wholesale by the server result in `getequipment`, so the adapter must be given the
     * new list through `setList`. After a pick exactly one item has its state set to true.
     */
    List<Equipment> datas = new ArrayList<>();
    /**
     * Index of the selected device in `datas`; it stays 0 until the user picks from the popup.
     */
    private int tempPosition = 0;
    private PopupWindow popupWindow;
    /**
     * Popup content, inflated once in `initPopupWindow` and wrapped into `popupWindow` the first
     * time the popup is shown.
     */
    private View view;
    /**
     * Device number of the selected device, used in the status and command URLs; it stays empty if
     * the search returns no devices.
     */
    String deviceId = "";
    /**
     * 0 means off, anything else is stored as 1; it mirrors `switch0` from the last `getinfo` and
     * decides which command the button sends.
     */
    private int switchstate = 0;
    private String actorTitle;
    String eqname = "";
    private int eqid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actor);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        dialog = MyProgressDialog.createDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        // Image height is three quarters of the screen width: a 1080 px wide screen gives 810 px,
        // a 4:3 box.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screen_width = dm.widthPixels;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, 3 * screen_width / 4);
        actor_img.setLayoutParams(params);

        setTitle("镝灯控制");
        actorTitle="镝灯";
        Glide.with(this).load(R.drawable.dideng).into(actor_img);
        initControls();
    }

    private void initControls() {
        // The inherited handle view is shown and doubles as the device picker: tapping it opens
        // the popup list.
        handle.setVisibility(View.VISIBLE);
        handle.setOnClickListener(view -> {
            showpopupwindow();
        });
        adapter = new EquipmentAdapter(R.layout.item_eq_position, datas);
        // Clears every selection flag before setting the tapped one, so only one row is
        // highlighted; `setList` then redraws the rows.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).getState()) {
                    datas.get(i).setState(false);
                }
            }
            datas.get(position).setState(true);
            this.adapter.setList(datas);
            //修改标题
            handle.setText(datas.get(position).getDeviceName());
            // 修改位置
            tempPosition = position;
            // Copies the picked device into the shared fields before `getinfo`, because the switch
            // button and the three navigation rows read only these fields.
            eqname = datas.get(tempPosition).getDeviceName();
            positiontv.setText(datas.get(tempPosition).getDevicePosition());
            deviceId = datas.get(tempPosition).getDeviceNo();
            eqid = datas.get(tempPosition).getId();
            getinfo(deviceId);
            popupWindow.dismiss();
        });
        btn.setOnClickListener(view -> {
            int action = 0;
            // This local confirmation dialog shadows the progress dialog field of the same name.
            CommonDialog dialog = new CommonDialog(DidengActivity.this);
            String title = "";
            // Sends the opposite of the current state: `switchstate` 0 asks to open and sends
            // action 1, while `switchstate` 1 asks to close and sends action 0.
            if (switchstate == 0) {
                title = "是否打开" + actorTitle;
                action = 1;
            } else {
                title = "是否关闭" + actorTitle;
                action = 0;
            }
            // `action` is reassigned above, so it is not effectively final; this copy lets the
            // anonymous listener capture it.
            final int finalAction = action;
            dialog.setMessage(title).setSingle(false).setNegtive("取消").setPositive("确定").setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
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
        });
        // Opens the info screen for the selected device. `deviceId` and `eqname` are still empty
        // if the device list has not loaded yet.
        info_rel.setOnClickListener(view -> {
            HashMap<String, Object> params = new HashMap<>();
            params.put("deviceId", deviceId);
            params.put("eqname", eqname);
            ActivitySkipUtil.skipAnotherActivity(DidengActivity.this, EquipmentInfoActivity.class, params);
        });
        record_rel.setOnClickListener(view -> {
            HashMap<String, Object> params = new HashMap<>();
            params.put("deviceId", deviceId);
            params.put("eqname", eqname);
            ActivitySkipUtil.skipAnotherActivity(DidengActivity.this, EquipmentRecordActivity.class, params);
        });
        // Same as the rows above, but also passes the numeric `eqid`.
        more_rel.setOnClickListener(view -> {
            HashMap<String, Object> params = new HashMap<>();
            params.put("deviceId", deviceId);
            params.put("eqid", eqid);
            params.put("eqname", eqname);
            ActivitySkipUtil.skipAnotherActivity(DidengActivity.this, MoreSetActivity.class, params);
        });
        // Must run after `adapter` is created, because it attaches the adapter to the popup's
        // list.
        initPopupWindow();
        getequipment();
    }

    /**
     * Posts a search for page 1 with up to 100 devices of type 16 in `Constant.projectId`, adding
     * the experience flag only when `Constant.istiyan` is 1.
     */
    private void getequipment() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("page", 1);
        jsonObject.put("limit", 100);
        jsonObject.put("type", 16);//镝灯
        if (Constant.istiyan == 1) {
            jsonObject.put("isExperience", 1);
        }
        jsonObject.put("projectId", Constant.projectId);
        OkHttpUtil.getInstance().PostWithJson("http://server.example:8872/manage/device/search", jsonObject.toString(), new OkHttpUtil.MyCallBack<EquimentRet>() {
            @Override
            public void onSuccess(Response response, EquimentRet data) {
                if (data.isSuccess()) {
                    datas = data.getData().getResult();
                    // An empty result leaves the selection fields at their defaults, so no status
                    // request is made.
                    if (datas.size() > 0) {
                        datas.get(0).setState(true);
                        adapter.setList(datas);
                        handle.setText(datas.get(0).getDeviceName());
                        positiontv.setText(datas.get(tempPosition).getDevicePosition());
                        deviceId = datas.get(0).getDeviceNo();
                        eqname = datas.get(0).getDeviceName();
                        eqid = datas.get(0).getId();
                        // Shows offline until `getinfo` reports `ONLINE`.
                        netstate.setImageResource(R.drawable.lable_lixian);//离线
                        getinfo(deviceId);
                    }
                }
            }

            @Override
            public void onError(Response response, ErrorBean data) {
                Toasty.normal(DidengActivity.this, data.getMsg(), Toast.LENGTH_LONG).show();
            }

            // A failed request leaves the screen as it is, with no message.
            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onLoadingBefore(Request request) {
            }

            // An expired login shows a notice and logs the user out; the same handling appears in
            // the other requests.
            @Override
            public void onInvalid(Response response) {
                Toasty.normal(DidengActivity.this, "登录失效，请重新登录").show();
                ActivitySkipUtil.logout(DidengActivity.this);
            }
        });
    }

    /**
     * Shows the progress dialog, then requests the command for switch 0 with the given action. On
     * code 200 it waits 1000 ms on the main thread, then shows a success message and re-reads the
     * status. Any other outcome closes the dialog at once.
     */
    final void sendactor(String deviceNo, int action) {
        dialog.setMsg("正在发送指令...");
        dialog.show();
        OkHttpUtil.getInstance().Get("http://203.0.113.10:9070/api/devices/actor/command/" + deviceNo + "?switchId=0&action=" + action, new OkHttpUtil.MyCallBack<CommonRet>() {
            @Override
            public void onSuccess(Response response, CommonRet data) {
                if (data.getCode() == 200) {
                    // The dialog is not closed here; `getinfo`'s callback closes it after this
                    // one-second wait.
                    Observable.timer(1000, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    Toasty.normal(DidengActivity.this, "操作成功").show();
                                    getinfo(deviceNo);
                                }
                            });
                } else {
                    dialog.dismiss();
                    Toasty.normal(DidengActivity.this, data.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Response response, ErrorBean data) {
                dialog.dismiss();
                Toasty.normal(DidengActivity.this, data.getMsg(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                dialog.dismiss();
            }

            @Override
            public void onLoadingBefore(Request request) {
            }

            @Override
            public void onInvalid(Response response) {
                dialog.dismiss();
                Toasty.normal(DidengActivity.this, "登录失效，请重新登录").show();
                ActivitySkipUtil.logout(DidengActivity.this);
            }
        });
    }

    /**
     * Reads a device's status and closes the progress dialog on every outcome, even when the
     * dialog was not showing, as on the first load and after a pick.
     */
    private void getinfo(String deviceId) {
        OkHttpUtil.getInstance().Get("http://203.0.113.10:9070/api/devices/actor/" + deviceId, new OkHttpUtil.MyCallBack<ActorRet>() {
            @Override
            public void onSuccess(Response response, ActorRet data) {
                if (data.getCode() == 200) {
                    dialog.dismiss();
                    String state = data.getData().getOnlineStatus();
                    if (state.equals("ONLINE")) {
                        netstate.setImageResource(R.drawable.lable_zaixian);
                    } else {
                        netstate.setImageResource(R.drawable.lable_lixian);
                    }
                    // Any non-zero `switch0` counts as on: for example, 2 shows the open image and
                    // sets `switchstate` to 1.
                    int stateswitch0 = data.getData().getSwitch0();
                    if (stateswitch0 == 0) {
                        btn.setImageResource(R.drawable.btn_close);
                        switchstate = 0;
                    } else {
                        btn.setImageResource(R.drawable.btn_open);
                        switchstate = 1;
                    }
                } else {
                    dialog.dismiss();
                    Toasty.normal(DidengActivity.this, data.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Response response, ErrorBean data) {
                dialog.dismiss();
                Toasty.normal(DidengActivity.this, data.getMsg(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                dialog.dismiss();
            }

            @Override
            public void onLoadingBefore(Request request) {
            }

            @Override
            public void onInvalid(Response response) {
                dialog.dismiss();
                Toasty.normal(DidengActivity.this, "登录失效，请重新登录").show();
                ActivitySkipUtil.logout(DidengActivity.this);
            }
        });
    }

    /**
     * Builds the popup content: a vertical list driven by the shared adapter, plus a cancel text
     * that closes the popup. The cancel text is reachable only while the popup is showing, so
     * `popupWindow` exists by then.
     */
    private void initPopupWindow() {
        view = LayoutInflater.from(this).inflate(R.layout.eq_position_popup, null);
        RecyclerView recyclerView = view.findViewById(R.id.position_recycle);
        TextView tv = view.findViewById(R.id.do_cancel);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        tv.setOnClickListener(view -> popupWindow.dismiss());
    }

    /**
     * Dims the activity window to 0.4 alpha, builds the PopupWindow only on the first call and
     * reuses it afterwards, then shows it at the bottom of the screen.
     */
    private void showpopupwindow() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // 设置动画
            popupWindow.setAnimationStyle(R.style.PopupAnimation2);
            popupWindow.setClippingEnabled(true);
            popupWindow.setFocusable(true);
            // 设置透明背景
            ColorDrawable drawable = new ColorDrawable(0x00000000);
            popupWindow.setBackgroundDrawable(drawable);
            // 设置PopupWindow是否能响应外部点击事件
            popupWindow.setOutsideTouchable(true);
            // 更新状态
            popupWindow.update();
            //pop消失恢复透明度
            popupWindow.setOnDismissListener(() -> {
                WindowManager.LayoutParams lp1 = getWindow().getAttributes();
                lp1.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp1);
            });

        }
        popupWindow.showAtLocation(main_scroll, Gravity.BOTTOM, 0, 0);
    }
}
