/*
 * Lets the user view, add, change and delete one timing setting for the device whose code arrives
 * in the launching intent's extras. onCreate binds the views and calls init, which checks the
 * code, wires the three buttons and calls getSetting to load the current value. The hasSetting
 * flag is changed only by getSetting's callbacks and decides what each button does: add is refused
 * while it is true, and change and delete are refused while it is false. Add, change and delete
 * each send an HTTP request and, on a 200 reply, call getSetting again so the label and the flag
 * follow the server.
 */
package com.cyvovia.zzb.activity.equipment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.TimeSetting;
import com.cyvovia.zzb.bean.TimeSettingRet;
import com.cyvovia.zzb.bean.ret.CommonRet;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.cyvovia.zzb.view.CommonDialog;
import com.cyvovia.zzb.view.CommonDialog2;
import com.cyvovia.zzb.view.SettingDialog;

import es.dmoral.toasty.Toasty;

import java.util.regex.Pattern;

import okhttp3.Request;
import okhttp3.Response;

public class TimeSettingActivity extends BaseActivity {
    @BindView(R.id.setting)
    TextView setting;
    @BindView(R.id.add_time)
    RelativeLayout addTime;
    @BindView(R.id.change_time)
    RelativeLayout changeTime;
    @BindView(R.id.delete_time)
    RelativeLayout deleteTime;

    /**
     * Device code from the intent extras. It is sent as deviceId in request bodies and appended to
     * the config URLs, so it must be non-empty before any request runs.
     */
    private String code;
    /**
     * Whether the last load found a configuration. It starts false, so add is allowed and change
     * and delete are blocked until getSetting sees a 200 reply.
     */
    private boolean hasSetting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_setting);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout, and before init, which attaches listeners to these fields.
        ButterKnife.bind(this);
        setTitle("时间配置");
        init();
    }

    private void init() {
        code = getIntent().getExtras().getString("code", "");
        // An empty code is also what getString returns when the extra is absent, and it would give
        // config URLs with nothing after the final slash. The screen closes, and the return keeps
        // the listeners and the load request from being set up.
        if (code.equals("")) {
            Toasty.normal(this, "参数异常").show();
            this.finish();
            return;
        }

        // Only one configuration may exist: when one is loaded, an info dialog replaces the input
        // dialog and the listener returns.
        addTime.setOnClickListener((view) -> {
            if (hasSetting) {
                CommonDialog dialog = new CommonDialog(this);
                dialog.setMessage("已有配置，请修改或者删除之后重新添加")
                        .setSingle(true).setPositive("确定")
                        .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegtiveClick() {
                                dialog.dismiss();
                            }
                        })
                        .setCanceledOnTouchOutside(true);
                dialog.show();
                return;
            }
            SettingDialog dialog = new SettingDialog(this);
            dialog.setPositive("确定")
                    .setNegtive("取消")
                    .setOnClickBottomListener(new SettingDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            // On bad input the dialog stays open; it is dismissed only after both
                            // checks pass.
                            String data = dialog.getValue();
                            // Only plain digit strings pass, so signs, decimals, spaces and empty
                            // input are rejected, while "0" is accepted.
                            if (!data.matches("[0-9]+")) {
                                Toasty.normal(TimeSettingActivity.this, "请输入整数值").show();
                                return;
                            }
                            // Parsing through Double means a digit string too long for int does
                            // not throw: "99999999999" becomes Integer.MAX_VALUE through intValue,
                            // and the next check then rejects it.
                            int time = Double.valueOf(data).intValue();
                            // The bound is inclusive, so "86400" is sent and "86401" is refused.
                            // The label treats the value as seconds, so this limit is one day.
                            if (time > 86400) {
                                Toasty.normal(TimeSettingActivity.this, "请输入小于24小时的值！").show();
                                return;
                            }
                            dialog.dismiss();
                            addSetting(time);
                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                        }
                    })
                    .show();

        });

        // Change uses the same input dialog and checks as add but needs an existing configuration;
        // without one it shows an info dialog instead.
        changeTime.setOnClickListener((view) -> {
            if (hasSetting){
                SettingDialog dialog = new SettingDialog(this);
                dialog.setPositive("确定")
                        .setNegtive("取消")
                        .setOnClickBottomListener(new SettingDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                String data = dialog.getValue();
                                // These are the same rules as in add: digits only, parsed through
                                // Double, so input that is too long saturates and then fails the
                                // 86400 check.
                                if (!data.matches("[0-9]+")) {
                                    Toasty.normal(TimeSettingActivity.this, "请输入整数值").show();
                                    return;
                                }
                                int time = Double.valueOf(data).intValue();
                                if (time > 86400) {
                                    Toasty.normal(TimeSettingActivity.this, "请输入小于24小时的值！").show();
                                    return;
                                }
                                dialog.dismiss();
                                changeSetting(time);
                            }

                            @Override
                            public void onNegtiveClick() {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }else{
                CommonDialog dialog = new CommonDialog(this);
                dialog.setMessage("请先添加配置之后再进行修改 ")
                        .setSingle(true).setPositive("确定")
                        .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegtiveClick() {
                                dialog.dismiss();
                            }
                        })
                        .setCanceledOnTouchOutside(true);
                dialog.show();
            }

        });

        deleteTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete asks for confirmation only when a configuration is loaded; otherwise it
                // shows a toast and sends no request.
                if (hasSetting){
                    CommonDialog2 dialog = new CommonDialog2(TimeSettingActivity.this);
                    dialog.setTitle("警告")
                            .setMessage("确定删除配置？删除之后将无认证间隔")
                            .setPositive("确定")
                            .setNegtive("取消")
                            .setOnClickBottomListener(new CommonDialog2.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    // The request is asynchronous, so dismissing the dialog right
                                    // after starting it does not wait for the reply.
                                    deleteSetting();
                                    dialog.dismiss();
                                }

                                @Override
                                public void onNegtiveClick() {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }else{
                    Toasty.normal(TimeSettingActivity.this,"请先添加配置").show();
                }
            }
        });

        // This runs last, after the listeners exist; until its reply arrives, hasSetting is still
        // false.
        getSetting();
    }

    /**
     * Loads this device's configuration; this method holds the only assignments to hasSetting. A
     * 200 reply sets the flag true and shows openTime in seconds. A network failure or an error
     * reply sets it false. A successful reply with any other code leaves the flag and the label as
     * they were.
     */
    private void getSetting() {
        OkHttpUtil.getInstance().Get("http://203.0.113.10:9070/api/face/config/" + code, new OkHttpUtil.MyCallBack<TimeSettingRet>() {
            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onSuccess(Response response, TimeSettingRet settingRet) {
                if (settingRet.getCode() == 200) {
                    TimeSetting settingRetData = settingRet.getData();
                    hasSetting = true;
                    // For example, openTime 30 is shown as 30 seconds, while 0 or a negative value
                    // gets the no-limit text.
                    if (settingRetData.getOpenTime() > 0){
                        setting.setText("认证间隔：" + settingRetData.getOpenTime() + "秒");
                    }else{
                        setting.setText("认证间隔：无期限");
                    }
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                hasSetting = false;
                Toasty.normal(TimeSettingActivity.this, "网络异常").show();
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                hasSetting = false;
                // An error reply is shown as "no configuration", and this is the state that lets
                // add go ahead.
                setting.setText("认证间隔：无期限(暂无配置)");
            }

            @Override
            public void onInvalid(Response response) {

            }
        });
    }

    /**
     * Creates a configuration by posting JSON with deviceId, a fixed heartBeatInterval of 2 and
     * openTime to the collection URL, which has no code suffix. A 200 reply reloads through
     * getSetting, which updates the label and the flag. A non-200 reply, a failure or an error
     * shows a toast, and onInvalid does nothing.
     */
    final void addSetting(int number) {
        JSONObject object = new JSONObject();
        object.put("deviceId", code);
        object.put("heartBeatInterval", 2);
        object.put("openTime", number);
        OkHttpUtil.getInstance().PostWithJson("http://203.0.113.10:9070/api/face/config", object.toString(), new OkHttpUtil.MyCallBack<TimeSettingRet>() {
            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onSuccess(Response response, TimeSettingRet settingRet) {
                if (settingRet.getCode() == 200) {
                    Toasty.normal(TimeSettingActivity.this, "添加成功").show();
                    getSetting();
                } else {
                    Toasty.normal(TimeSettingActivity.this, "添加失败，请稍后重新尝试").show();
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                Toasty.normal(TimeSettingActivity.this, "添加失败，请稍后重新尝试").show();
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                Toasty.normal(TimeSettingActivity.this, "添加失败，请稍后重新尝试").show();
            }

            @Override
            public void onInvalid(Response response) {

            }
        });
    }

    /**
     * Sends the same body as addSetting, but with PUT to the URL that ends in code, so it targets
     * this device's existing configuration. A 200 reply also triggers getSetting.
     */
    final void changeSetting(int number) {
        JSONObject object = new JSONObject();
        object.put("deviceId", code);
        object.put("heartBeatInterval", 2);
        object.put("openTime", number);
        OkHttpUtil.getInstance().PutWithJson("http://203.0.113.10:9070/api/face/config/" + code, object.toString(), new OkHttpUtil.MyCallBack<TimeSettingRet>() {
            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onSuccess(Response response, TimeSettingRet settingRet) {
                if (settingRet.getCode() == 200) {
                    Toasty.normal(TimeSettingActivity.this, "修改成功").show();
                    getSetting();
                } else {
                    Toasty.normal(TimeSettingActivity.this, "添加失败，请稍后重新尝试").show();
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                Toasty.normal(TimeSettingActivity.this, "添加失败，请稍后重新尝试").show();
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                Toasty.normal(TimeSettingActivity.this, "添加失败，请稍后重新尝试").show();
            }

            @Override
            public void onInvalid(Response response) {

            }
        });
    }

    /**
     * 删除配置
     */
    private void deleteSetting(){
        // Sends DELETE for this device's configuration. A 200 reply reloads through getSetting,
        // whose callbacks are the only path by which hasSetting can return to false.
        OkHttpUtil.getInstance().Delete("http://203.0.113.10:9070/api/face/config/" + code, new OkHttpUtil.MyCallBack<CommonRet>() {
            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onSuccess(Response response, CommonRet commonRet) {
                if (commonRet.getCode() == 200){
                    Toasty.normal(TimeSettingActivity.this,"删除成功").show();
                    getSetting();
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                Toasty.normal(TimeSettingActivity.this,"删除失败，请稍后尝试").show();
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                Toasty.normal(TimeSettingActivity.this,"删除失败，请稍后尝试").show();
            }

            @Override
            public void onInvalid(Response response) {

            }
        });
    }

    /**
     * Accepts an optional leading + or - followed by any number of digits, including none, so "",
     * "-" and "+12" all match.
     */
    public static boolean isInteger(String str) {
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }
}
