/*
 * Runs the first half of a password reset: it sends an SMS code to a phone number, then checks the
 * code the user types in. A successful check that returns a positive uid opens ResetActivity with
 * that uid. The number is stored in strmobile only when a code is sent, and checkcode reuses it,
 * so the send step has to run before the check. The phone format is validated on the client, but
 * the code is only tested for being empty.
 */
package com.cyvovia.zzb.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.mine.ResetActivity;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.ret.CheckRet;
import com.cyvovia.zzb.bean.ret.CommonRet;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.CountDownTimerUtils;
import com.cyvovia.zzb.utils.MobileUtil;
import com.cyvovia.zzb.utils.OkHttpUtil;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 忘记密码 / 发验证码和验证
 */
public class ForgetPswActivity extends BaseActivity {

    @BindView(R.id.mobile) EditText mobile;
    @BindView(R.id.tv_code) TextView sendcode;
    @BindView(R.id.code) EditText et_code;
    @BindView(R.id.gonext) TextView gonext;

    /**
     * Set only in getcode, so checkcode sends the number that actually received a code even if the
     * field has been edited since then.
     */
    private String strmobile;

    private final Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_psw);
        setTitle("忘记密码");
        ButterKnife.bind(this);
        init();
    }

    private void init() {

        sendcode.setOnClickListener(new View.OnClickListener() {
            //发送验证码
            @Override
            public void onClick(View view) {
                // The countdown starts only for a valid number, and it starts before the send
                // result is known, so it runs even if the SMS request fails.
                if (!MobileUtil.isMobileNO(mobile.getText().toString().trim())) {
                    Toasty.normal(getApplicationContext(), "请输入正确的手机号").show();
                } else {

                    // 实现 验证码的倒计时
                    CountDownTimerUtils timerUtils = new CountDownTimerUtils(sendcode, 60000, 1000);
                    timerUtils.start();

                    getcode();
                }
            }
        });

        // 校验验证码
        gonext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkcode();
            }
        });
    }

    private void getcode() {
        //网络请求，获取验证码
        if (!MobileUtil.isMobileNO(mobile.getText().toString().trim())) {
            Toasty.normal(getApplicationContext(), "请输入正确的手机号").show();
        } else {
            // Trimmed once here and stored, so the send and the later check use the same string.
            strmobile = mobile.getText().toString().trim();
            JSONObject object = new JSONObject();
            object.put("tel", strmobile);

            OkHttpUtil.getInstance().PostWithJson("http://203.0.113.20:8871/account/sms/send", object.toString(), new OkHttpUtil.MyCallBack<CommonRet>() {

                @Override
                public void onLoadingBefore(Request request) {

                }

                @Override
                public void onSuccess(Response response, CommonRet result) {
                    // Only a successful send shows the server message; errors and failures are
                    // silent.
                    if (result.isSuccess()) {
                        Toasty.normal(ForgetPswActivity.this, result.getMsg()).show();
                    }
                }

                @Override
                public void onError(Response response, ErrorBean result) {

                }

                @Override
                public void onFailure(Request request, Exception e) {

                }

                @Override
                public void onInvalid(Response response) {

                }


            });
        }
    }

    private void checkcode() {
        //网络请求，检查验证码
        if (et_code.getText().toString().trim().equals("")) {
            Toasty.normal(getApplicationContext(), "请输入验证码").show();
        } else {
            JSONObject object = new JSONObject();
            object.put("tel", strmobile);
            object.put("code", et_code.getText().toString().trim());
            OkHttpUtil.getInstance().PostWithJson("http://203.0.113.20:8871/account/sms/check", object.toString(), new OkHttpUtil.MyCallBack<CheckRet>() {

                @Override
                public void onLoadingBefore(Request request) {

                }

                @Override
                public void onSuccess(Response response, CheckRet result) {
                    if (result.isSuccess()) {
                        // uid starts at 0 and any exception from getData leaves it at 0, which the
                        // uid > 0 test treats as no account to reset.
                        int uid = 0;
                        try {
                            uid = result.getData();
                        } catch (Exception e) {

                        }
                        // A successful response with no positive uid shows nothing and stays on
                        // this screen.
                        if (uid >0) {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("uid", uid);

                            ActivitySkipUtil.skipAnotherActivity(ForgetPswActivity.this, ResetActivity.class, map, true);
                        }

                    }
                }

                @Override
                public void onError(Response response, ErrorBean result) {
                    Toasty.normal(ForgetPswActivity.this, "网络访问出错").show();
                }

                @Override
                public void onFailure(Request request, Exception e) {
                    Toasty.normal(ForgetPswActivity.this, "网络访问失败").show();
                }

                @Override
                public void onInvalid(Response response) {

                }


            });
        }

    }

}
