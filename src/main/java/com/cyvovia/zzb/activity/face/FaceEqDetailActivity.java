/*
 * Dashboard for a project's face-recognition devices: it loads the device list, lets the user pick
 * a device from a bottom popup, and shows that device's online state and latest check-in. Loading
 * chains three requests: getequipment posts a search and picks the first device, getFaceInfo reads
 * its online status, and getTestDriver fetches the newest check-in with its photo. The field code
 * holds the selected device number and is passed to each row that opens another screen, to remote
 * capture and to pull-to-refresh. faceOnline, set by getFaceInfo, gates remote capture, which
 * reloads the check-in after a 2-second wait.
 */
package com.cyvovia.zzb.activity.face;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.activity.BigImageActivity;
import com.cyvovia.zzb.activity.DriverManagerActivity;
import com.cyvovia.zzb.activity.NewDriverHistoryActivity;
import com.cyvovia.zzb.activity.equipment.PhotoHistoryActivity;
import com.cyvovia.zzb.activity.equipment.TimeSettingActivity;
import com.cyvovia.zzb.adapter.EquipmentAdapter;
import com.cyvovia.zzb.bean.Equipment;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.ret.CommonRet2;
import com.cyvovia.zzb.bean.ret.EquimentRet;
import com.cyvovia.zzb.bean.ret.EquipmentHardRet;
import com.cyvovia.zzb.bean.ret.TowerPersonRet;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.cyvovia.zzb.utils.RotateTransformation;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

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

import org.json.JSONException;
import org.json.JSONObject;

public class FaceEqDetailActivity extends BaseActivity {

    @BindView(R.id.main_lin)
    LinearLayout mainLin;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @BindView(R.id.now_driver)
    ConstraintLayout now_driver;
    @BindView(R.id.driver_img)
    ImageView driver_img;
    @BindView(R.id.driver_name)
    TextView driver_name;
    @BindView(R.id.tv_3)
    TextView driver_time;

    @BindView(R.id.net_state)
    TextView face_state;
    @BindView(R.id.driver_history)
    RelativeLayout driver_history;
    @BindView(R.id.openTimeRel)
    RelativeLayout openTimeRel;
    @BindView(R.id.manager)
    RelativeLayout manager;
    @BindView(R.id.take_photo)
    RelativeLayout take_photo;
    @BindView(R.id.photo_history)
    RelativeLayout photo_history;

    /**
     * Device number of the selected device; set by getequipment and by list picks, and read by the
     * navigation rows, capture and refresh.
     */
    private String code;
    private View view;
    private PopupWindow popupWindow;
    private EquipmentAdapter adapter;
    /**
     * Replaced wholesale by the search result, so the item-click handler reads this field rather
     * than any saved list.
     */
    List<Equipment> datas = new ArrayList<>();

    /**
     * URL of the latest check-in photo, set only by getTestDriver and opened full size from the
     * now_driver card.
     */
    private String photoUrl;
    /**
     * Starts false, so capture is refused until getFaceInfo reports the device online.
     */
    private boolean faceOnline;
    private int tempPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_eq_detail);
        ButterKnife.bind(this);
        setTitle("人脸识别设备");
        init();
    }

    private void init() {
        // handle is a title-bar view from BaseActivity; here it shows the chosen device name and
        // opens the picker.
        handle.setVisibility(View.VISIBLE);
        handle.setOnClickListener((v) -> {
            showpopupwindow();
        });
        adapter = new EquipmentAdapter(R.layout.item_eq_position, datas);
        this.adapter.setOnItemClickListener((adapter, view, position) -> {
            // Clears every selection flag before setting the tapped one, so exactly one row is
            // highlighted.
            for (int n = 0; n < datas.size(); n++) {
                if (datas.get(n).getState()) {
                    datas.get(n).setState(false);
                }
            }
            datas.get(position).setState(true);
            this.adapter.setList(datas);
            handle.setText(datas.get(position).getDeviceName());
            tempPosition = position;
            code = datas.get(tempPosition).getDeviceNo();
            // The popup exists by now, because the list can only be tapped inside it.
            popupWindow.dismiss();
            getFaceInfo(datas.get(position).getDeviceNo());
        });
        // Content input is blocked while refreshing; a refresh reloads only the check-in, not the
        // online status.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setOnRefreshListener(layout -> {
            getTestDriver(code);
        });

        now_driver.setOnClickListener(v -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("imgurl", photoUrl);
            ActivitySkipUtil.skipAnotherActivity(this, BigImageActivity.class, map);
        });

        driver_history.setOnClickListener(v -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("deviceId", code);
            ActivitySkipUtil.skipAnotherActivity(this, NewDriverHistoryActivity.class, map);
        });
        openTimeRel.setOnClickListener(v -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("code", code);
            ActivitySkipUtil.skipAnotherActivity(this, TimeSettingActivity.class, map);
        });
        manager.setOnClickListener(v -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("deviceId", code);
            ActivitySkipUtil.skipAnotherActivity(this, DriverManagerActivity.class, map);
        });
        take_photo.setOnClickListener(v -> {
            // faceOnline reflects the last getFaceInfo reply for the selected device.
            if (faceOnline) {
                dotakephoto(code);
            } else {
                Toasty.normal(this, "人脸识别设备离线，请稍后再试").show();
            }

        });
        photo_history.setOnClickListener(v -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("deviceId", code);
            ActivitySkipUtil.skipAnotherActivity(this, PhotoHistoryActivity.class, map);
        });
        // The popup view is inflated after adapter is built because its list uses that adapter;
        // the device search then fills it.
        initPopupWindow();
        getequipment();
    }

    private void getTestDriver(String deviceId) {
        // size=1 with sort=id,desc asks for only the newest check-in.
        OkHttpUtil.getInstance().Get("http://203.0.113.10:9070/api/face/facecheckin?deviceId=" + deviceId + "&size=1&sort=id,desc", new OkHttpUtil.MyCallBack<TowerPersonRet>() {
            @Override
            public void onSuccess(Response response, TowerPersonRet towerPersonRet) {
                if (towerPersonRet.getCode() == 200) {
                    // An empty page hides the driver card and shows a toast instead.
                    if (towerPersonRet.getData().getDatas().size() > 0) {
                        now_driver.setVisibility(View.VISIBLE);
                        photoUrl = towerPersonRet.getData().getDatas().get(0).getCheckinUrl();
                        driver_name.setText(towerPersonRet.getData().getDatas().get(0).getName());
                        driver_time.setText(towerPersonRet.getData().getDatas().get(0).getCheckinTime());
                        // The photo is rotated 90 degrees before display.
                        Glide.with(FaceEqDetailActivity.this).load(photoUrl).transform(new RotateTransformation(FaceEqDetailActivity.this, 90)).into(driver_img);
                        refreshLayout.finishRefresh();
                    } else {
                        now_driver.setVisibility(View.GONE);
                        Toasty.normal(FaceEqDetailActivity.this, "暂无驾驶员信息").show();
                        refreshLayout.finishRefresh();
                    }
                }
                // Reached for any code; a non-200 reply leaves the card unchanged.
                hideDialog();
            }

            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                refreshLayout.finishRefresh();
                hideDialog();
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                refreshLayout.finishRefresh();
                hideDialog();
            }

            @Override
            public void onInvalid(Response response) {
                refreshLayout.finishRefresh();
            }
        });
    }

    private void getequipment() {
        JSONObject object = new JSONObject();
        try {
            // Page 1 with limit 100, so at most 100 devices reach the picker.
            object.put("page", 1);
            object.put("limit", 100);
            object.put("type", 29);
            object.put("projectId", Constant.projectId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtil.getInstance().PostWithJson("http://api.service.example:8872/manage/device/search", object.toString(), new OkHttpUtil.MyCallBack<EquimentRet>() {
            @Override
            public void onSuccess(Response response, EquimentRet equimentRet) {
                Log.d("mainthread====", Thread.currentThread().getName());
                if (equimentRet.isSuccess()) {
                    // The returned list replaces datas. The first entry is preselected and its
                    // status loaded; an empty list leaves no device selected.
                    datas = equimentRet.getData().getResult();
                    if (datas.size() > 0) {
                        datas.get(0).setState(true);
                        adapter.setList(datas);
                        handle.setText(datas.get(0).getDeviceName());
                        code = datas.get(0).getDeviceNo();
                        getFaceInfo(code);
                    }
                }
            }

            @Override
            public void onLoadingBefore(Request request) {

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
            public void onInvalid(Response response) {
                // An invalid reply here is treated as an expired login: after the toast, the user
                // is logged out.
                Toasty.normal(FaceEqDetailActivity.this, "登录失效，请重新登录").show();
                ActivitySkipUtil.logout(FaceEqDetailActivity.this);
            }
        });
    }

    private void getFaceInfo(String deviceId) {
        OkHttpUtil.getInstance().Get("http://203.0.113.10:9070/api/devices/base/" + deviceId, new OkHttpUtil.MyCallBack<EquipmentHardRet>() {
            @Override
            public void onSuccess(Response response, EquipmentHardRet equipmentHardRet) {
                // Only the exact string ONLINE counts as online; any other status shows offline in
                // red and blocks capture.
                if (equipmentHardRet.getData().getOnlineStatus().equals("ONLINE")) {
                    face_state.setText("在线");
                    face_state.setTextColor(getResources().getColor(R.color.warn_green));
                    faceOnline = true;
                } else {
                    face_state.setText("离线");
                    faceOnline = false;
                    face_state.setTextColor(getResources().getColor(R.color.red1));
                }
                // The check-in is fetched after the status, so each device selection refreshes
                // both.
                getTestDriver(deviceId);
            }

            @Override
            public void onLoadingBefore(Request request) {

            }

            // Failures here leave the previous status and faceOnline in place and skip the
            // check-in fetch.
            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {

            }

            @Override
            public void onInvalid(Response response) {

            }
        });
    }

    private void dotakephoto(String faceSn) {
        // The loading dialog stays until the delayed reload, an error reply or a failure.
        showLoadingDialog("正在远程拍摄...");
        OkHttpUtil.getInstance().Get("http://203.0.113.10:9070/api/face/catchpic/assign/" + faceSn, new OkHttpUtil.MyCallBack<CommonRet2>() {
            @Override
            public void onSuccess(Response response, CommonRet2 commonRet) {
                if (commonRet.getCode() == 200) {
                    // The 2000 ms timer is observed on the main thread so the dialog and toast can
                    // be touched; it then reloads the newest check-in for this device.
                    Observable.timer(2000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            hideDialog();
                            Toasty.normal(FaceEqDetailActivity.this, "拍摄成功").show();
                            getTestDriver(faceSn);
                        }
                    });
                } else {
                    hideDialog();
                    Toasty.normal(FaceEqDetailActivity.this, commonRet.getMsg()).show();
                }
            }

            @Override
            public void onLoadingBefore(Request request) {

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
            public void onInvalid(Response response) {

            }
        });
    }

    private void initPopupWindow() {
        // Inflated with a null parent because it becomes the PopupWindow's content.
        view = LayoutInflater.from(this).inflate(R.layout.eq_position_popup, null);
        RecyclerView position_recycle = view.findViewById(R.id.position_recycle);
        TextView do_cancel = view.findViewById(R.id.do_cancel);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        position_recycle.setLayoutManager(manager);
        position_recycle.setAdapter(adapter);
        do_cancel.setOnClickListener(v -> {
            popupWindow.dismiss();
        });
    }

    private void showpopupwindow() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the activity window to 40% opacity while the popup is shown; the dismiss listener
        // restores it to 1.
        params.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
        // The popup is built once and reused on later opens.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation2); // 设置动画
            popupWindow.setClippingEnabled(true);
            popupWindow.setFocusable(true);
            // A transparent background together with outside-touchable lets a tap outside the
            // popup dismiss it.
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
        // Shown at the bottom of the window that holds mainLin.
        popupWindow.showAtLocation(mainLin, Gravity.BOTTOM, 0, 0);
    }
}
