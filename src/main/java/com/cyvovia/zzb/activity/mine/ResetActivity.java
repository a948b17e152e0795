/*
 * Checks the two password fields locally, then posts the user id and the new password as JSON to
 * the account service's reset call through OkHttpUtil. On success the stored "password" preference
 * is removed before logging out, so the old password is no longer kept on the device. Errors show
 * a toast and leave the form as it is.
 */
package com.cyvovia.zzb.activity.mine;

import android.os.Bundle;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.ret.CommonRet;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.cyvovia.zzb.utils.SharedPreferencesUtil;

import es.dmoral.toasty.Toasty;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 设置新密码: reached after the SMS code check (ForgetPswActivity, ChangePswActivity) with the user id "uid";
 * on success the saved password is dropped and the user logs in again.
 */
public class ResetActivity extends BaseActivity {

    private EditText psw;
    private EditText psw2;
    private int uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset);
        setTitle("设置新密码");
        psw = findViewById(R.id.reset_psw);
        psw2 = findViewById(R.id.reset_psw2);
        // Missing extras and a missing "uid" both give 0. Any value of 0 or less closes the
        // screen.
        uid = getIntent().getExtras() == null ? 0 : getIntent().getExtras().getInt("uid", 0);
        if (uid <= 0) {
            Toasty.normal(this, "参数异常").show();
            finish();
            return;
        }
        findViewById(R.id.reset_ok).setOnClickListener(v -> reset());
    }

    private void reset() {
        String password = psw.getText().toString().trim();
        // Length is counted after trimming, so " 12345 " (5 characters) is rejected and six or
        // more pass.
        if (password.length() < 6) {
            Toasty.normal(this, "请输入至少6位的新密码").show();
            return;
        }
        // The confirmation is trimmed the same way, so surrounding spaces alone do not cause a
        // mismatch.
        if (!password.equals(psw2.getText().toString().trim())) {
            Toasty.normal(this, "两次输入的密码不一致").show();
            return;
        }
        JSONObject object = new JSONObject();
        object.put("id", uid);
        object.put("password", password);
        showLoadingDialog("正在提交...");
        OkHttpUtil.getInstance().PostWithJson("http://203.0.113.10:8871/account/user/resetPassword", object.toString(), new OkHttpUtil.MyCallBack<CommonRet>() {
            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onSuccess(Response response, CommonRet ret) {
                hideDialog();
                if (ret.isSuccess()) {
                    Toasty.normal(ResetActivity.this, "密码修改成功，请重新登录").show();
                    // The saved password is removed before logout, so the next login screen starts
                    // without it.
                    SharedPreferencesUtil.remove(ResetActivity.this, "password");
                    ActivitySkipUtil.logout(ResetActivity.this);
                } else {
                    Toasty.normal(ResetActivity.this, ret.getMsg()).show();
                }
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                hideDialog();
                Toasty.normal(ResetActivity.this, "网络访问出错").show();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                hideDialog();
                Toasty.normal(ResetActivity.this, "网络访问失败").show();
            }

            @Override
            public void onInvalid(Response response) {
                // Only the dialog is closed here, with no toast.
                hideDialog();
            }
        });
    }
}
