/*
 * Shows the remark and position of one device, identified by the eqid extra, and lets the user
 * delete it after a confirmation dialog. init reads eqid, wires the click handlers and then loads
 * the details through getinfo. The delete flow goes through CommonDialog to deleteeq, which opens
 * MainActivity on success. A second row opens a bottom popup that initPhotoOptions builds and
 * showpopupwindow creates once and shows.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.activity.MainActivity;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.ret.CommonRet;
import com.cyvovia.zzb.bean.ret.EquipmentSingleRet;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.cyvovia.zzb.view.CommonDialog;

import es.dmoral.toasty.Toasty;

import okhttp3.Request;
import okhttp3.Response;

public class MoreSetActivity extends BaseActivity {

    @BindView(R.id.tv_5)
    TextView remark;
    @BindView(R.id.tv_4)
    TextView position;
    @BindView(R.id.do_delete)
    RelativeLayout delete_rel;

    private RelativeLayout rel_reset;

    /**
     * Id of the device shown; it is sent in both the detail and the delete requests, and a value
     * of 0 or below closes the screen.
     */
    private int eqid;

    private PopupWindow popupWindow;
    private LinearLayout mainLin;
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_set);
        ButterKnife.bind(this);
        setTitle("更多设置");
        init();
    }

    private void init() {
        // A missing eqid extra defaults to 0, which the check below treats as invalid.
        eqid = getIntent().getExtras().getInt("eqid", 0);
        mainLin = findViewById(R.id.main_lin);
        rel_reset = findViewById(R.id.rel_reset);
        // This listener is attached before the eqid check, while the delete handler and the detail
        // request come after it.
        rel_reset.setOnClickListener(view -> {
            showpopupwindow();
        });
        // An invalid id shows an error toast and finishes; returning here skips the delete
        // handler, the detail request and the popup setup.
        if (eqid <= 0) {
            Toasty.normal(this, "参数异常").show();
            finish();
            return;
        }
        delete_rel.setOnClickListener(view -> {
            CommonDialog dialog = new CommonDialog(this);
            // Deletion starts only from the positive button; both buttons close the dialog first.
            dialog.setMessage("确定删除该设备？").setSingle(false).setNegtive("取消").setPositive("确定").setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    dialog.dismiss();
                    deleteeq();
                }

                @Override
                public void onNegtiveClick() {
                    dialog.dismiss();
                }
            }).show();
        });
        getinfo();
        // The popup content is built here, and showpopupwindow wraps the view this call sets.
        initPhotoOptions();
    }

    private void initPhotoOptions() {
        view = LayoutInflater.from(this).inflate(R.layout.popup_window_camera_options_layout, null);
        TextView cameraTv = view.findViewById(R.id.popup_from_camera);
        TextView cancelTv = view.findViewById(R.id.popup_cancel);
        // Both popup entries only dismiss the popup.
        cameraTv.setOnClickListener(view -> {
            popupWindow.dismiss();
        });
        cancelTv.setOnClickListener(view -> {
            popupWindow.dismiss();
        });
    }

    private void showpopupwindow() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the activity to 40% alpha while the popup is open; dismissal restores full alpha.
        params.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation2);
            popupWindow.setClippingEnabled(true);
            popupWindow.setFocusable(true);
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
        // Docked at the bottom of the root layout and raised by 50 pixels.
        popupWindow.showAtLocation(mainLin, Gravity.BOTTOM, 0, 50);
    }

    final void deleteeq() {
        JSONObject jsonObject = new JSONObject();
        // Only the device id is sent; on success a toast is shown and MainActivity opens.
        jsonObject.put("id", eqid);
        OkHttpUtil.getInstance().PostWithJson("http://manage.example:8872/manage/device/delete", jsonObject.toString(), new OkHttpUtil.MyCallBack<CommonRet>() {
            @Override
            public void onSuccess(Response response, CommonRet commonRet) {
                // A response that is not a success, and the error, failure and invalid-login
                // callbacks, show nothing here.
                if (commonRet.isSuccess()) {
                    Toasty.normal(MoreSetActivity.this, "删除成功").show();
                    ActivitySkipUtil.skipAnotherActivity(MoreSetActivity.this, MainActivity.class, true);
                }
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onInvalid(Response response) {

            }

            @Override
            public void onLoadingBefore(Request request) {

            }
        });
    }

    private void getinfo() {
        JSONObject object = new JSONObject();
        object.put("id", eqid);
        OkHttpUtil.getInstance().PostWithJson("http://manage.example:8872/manage/device/detail", object.toString(), new OkHttpUtil.MyCallBack<EquipmentSingleRet>() {
            @Override
            public void onSuccess(Response response, EquipmentSingleRet equimentRet) {
                // Both fields are filled only when the request succeeds with data; otherwise they
                // keep their layout text.
                if (equimentRet.isSuccess() && equimentRet.getData() != null) {
                    // A null remark is shown with the fallback text, and a null position with the
                    // default-position text.
                    if (equimentRet.getData().getDeviceRemark() != null) {
                        remark.setText(equimentRet.getData().getDeviceRemark());
                    } else {
                        remark.setText("无");
                    }
                    if (equimentRet.getData().getDevicePosition() != null) {
                        position.setText(equimentRet.getData().getDevicePosition());
                    } else {
                        position.setText("默认位置");
                    }
                }
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                Toasty.normal(MoreSetActivity.this, errorBean.getMsg(), Toasty.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onInvalid(Response response) {
                Toasty.normal(MoreSetActivity.this, "登录失效，请重新登录").show();
                ActivitySkipUtil.logout(MoreSetActivity.this);
            }

            @Override
            public void onLoadingBefore(Request request) {

            }
        });
    }

}
