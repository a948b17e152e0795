/*
 * First step of changing the login password: the user enters a phone number, requests an SMS code
 * and submits it for checking. getcode validates the number, stores it in strmobile and posts it.
 * checkcode posts strmobile with the entered code and, when the server returns a positive uid,
 * opens ResetActivity with that uid, passing true to skipAnotherActivity. strmobile is set only by
 * getcode, so checking relies on a code having been requested first.
 */
package com.cyvovia.zzb.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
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

public class ChangePswActivity extends BaseActivity {
    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.code)
    EditText et_code;
    @BindView(R.id.tv_code)
    TextView sendcode;
    @BindView(R.id.gonext)
    TextView gonext;
    /**
     * The number the code was sent to. checkcode uses it even if the field is edited afterwards.
     */
    private String strmobile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_psw);
        ButterKnife.bind(this);
        setTitle("修改登录密码");
        init();
    }

    /*
    * 初始化
    * */
    private void init() {
        sendcode.setOnClickListener(v -> {
            if(!MobileUtil.isMobileNO(mobile.getText().toString().trim())){
                Toasty.normal(getApplicationContext(),"请输入正确的手机号").show();
                return;
            }
            // Starts a 60 s countdown with 1 s ticks on the send button before the request goes
            // out.
            CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(sendcode, 60000, 1000);
            mCountDownTimerUtils.start();
            getcode();
        });
        gonext.setOnClickListener(v -> checkcode());

    }

    /*
    * 获取验证码
    * */
    private void getcode() {
        // Repeats the phone check made by the click listener, so direct calls are validated too.
        if(!MobileUtil.isMobileNO(mobile.getText().toString().trim())){
            Toasty.normal(getApplicationContext(),"请输入正确的手机号").show();
            return;
        }
        strmobile=mobile.getText().toString().trim();
        JSONObject object=new JSONObject();
        object.put("tel",strmobile);

        OkHttpUtil.getInstance().PostWithJson("http://203.0.113.10:8871/account/sms/send", object.toString(), new OkHttpUtil.MyCallBack<CommonRet>() {
            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onSuccess(Response response, CommonRet ret) {
                // Only a successful send shows the server's message; other replies and network
                // outcomes show nothing.
                if(ret.isSuccess()){
                    Toasty.normal(ChangePswActivity.this,ret.getMsg()).show();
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
        });
    }
    /*
    * 验证短信验证码
    * */
    private void checkcode(){
        if(et_code.getText().toString().trim().equals("")){
            Toasty.normal(getApplicationContext(),"请输入验证码").show();
            return;
        }
        JSONObject object=new JSONObject();
        object.put("tel",strmobile);
        object.put("code",et_code.getText().toString().trim());

        OkHttpUtil.getInstance().PostWithJson("http://203.0.113.10:8871/account/sms/check", object.toString(), new OkHttpUtil.MyCallBack<CheckRet>() {
            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onSuccess(Response response, CheckRet ret) {
                if(ret.isSuccess()) {
                    // Stays 0 if reading the data throws, and a 0 skips navigation.
                    int uid = 0;
                    try {
                        uid = ret.getData();
                    } catch (Exception ex) {

                    }
                    // Only a positive id opens ResetActivity; any other reply leaves the user on
                    // this screen without a message.
                    if (uid > 0) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("uid", uid);
                        ActivitySkipUtil.skipAnotherActivity(ChangePswActivity.this, ResetActivity.class, map, true);
                    }
                }
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                Toasty.normal(ChangePswActivity.this,"网络访问出错").show();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                Toasty.normal(ChangePswActivity.this,"网络访问失败").show();
            }


            @Override
            public void onInvalid(Response response) {

            }
        });
    }
}
