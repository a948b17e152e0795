/*
 * Collects a visitor's name, contact, company, position and need, and posts them together with
 * Constant.uid as JSON to the visitor create endpoint. The fields are checked in order and the
 * first empty one is reported in a toast. A progress dialog covers the request, and it is shown in
 * onLoadingBefore and dismissed in the success, error and failure callbacks. A successful result
 * opens MainActivity, while an invalid session logs the user out.
 */
package com.cyvovia.zzb.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.ret.CommonRet;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.cyvovia.zzb.view.MyProgressDialog;

import es.dmoral.toasty.Toasty;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交基本信息
 */
public class InfoActivity extends BaseActivity {
    /**
     * Built in onCreate, so it must exist before a submit can run; touches outside it do not close
     * it.
     */
    private MyProgressDialog dialog;
    @BindView(R.id.name) EditText et_name;
    @BindView(R.id.contact) EditText et_contact;
    @BindView(R.id.companyName) EditText et_companyName;
    @BindView(R.id.comPosition) EditText et_comPosition;
    @BindView(R.id.need) EditText et_need;
    @BindView(R.id.do_submit) TextView do_submit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        ButterKnife.bind(this);
        dialog = MyProgressDialog.createDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        // Leaves the header title blank.
        setTitle("");
        init();
    }

    private void init() {

        do_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 验证输入
                if (et_name.getText().toString().trim().equals("")) {
                    Toasty.normal(InfoActivity.this, "请填写您的姓名", Toast.LENGTH_LONG).show();
                } else if (et_contact.getText().toString().trim().equals("")) {
                    Toasty.normal(InfoActivity.this, "请填写您的联系方式", Toast.LENGTH_LONG).show();
                } else if (et_companyName.getText().toString().trim().equals("")) {
                    Toasty.normal(InfoActivity.this, "请填写您的单位", Toast.LENGTH_LONG).show();
                } else if (et_comPosition.getText().toString().trim().equals("")) {
                    Toasty.normal(InfoActivity.this, "请填写您的职位", Toast.LENGTH_LONG).show();
                } else if (et_need.getText().toString().trim().equals("")) {
                    Toasty.normal(InfoActivity.this, "请填写您的需求", Toast.LENGTH_LONG).show();
                } else {
                    JSONObject reData = new JSONObject();
                    // A JSONException is only printed, and the request is still sent with whatever
                    // fields were added before it.
                    try {
                        // The id comes from the static Constant.uid, not from the form.
                        reData.put("id", Constant.uid);
                        reData.put("name", et_name.getText().toString().trim());
                        reData.put("phone", et_contact.getText().toString().trim());
                        reData.put("companyName", et_companyName.getText().toString().trim());
                        reData.put("job", et_comPosition.getText().toString().trim());
                        reData.put("content", et_need.getText().toString().trim());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    OkHttpUtil.getInstance().PostWithJson("http://service.example:8872/manage/visitor/create", reData.toString(), new OkHttpUtil.MyCallBack<CommonRet>() {
                        @Override
                        public void onLoadingBefore(Request request) {
                            // Runs before the request is sent, so the dialog is up for the whole
                            // round trip.
                            dialog.setMsg("正在发送...");
                            dialog.show();
                        }

                        @Override
                        public void onSuccess(Response response, CommonRet result) {
                            dialog.dismiss();
                            if (result.isSuccess()) {
                                // A failed result shows the server message and keeps the form
                                // filled in for another try.
                                ActivitySkipUtil.skipAnotherActivity(InfoActivity.this, MainActivity.class, true);
                            } else {
                                Toasty.normal(InfoActivity.this, result.getMsg(), Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onError(Response response, ErrorBean result) {
                            dialog.dismiss();
                            Toasty.normal(InfoActivity.this, "连接出错", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onFailure(Request request, Exception e) {
                            dialog.dismiss();
                            Toasty.normal(InfoActivity.this, "连接失败", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onInvalid(Response response) {
                            // Treats the response as an expired login and sends the user through
                            // ActivitySkipUtil.logout.
                            Toasty.normal(InfoActivity.this, "登录失效，请重新登录").show();
                            ActivitySkipUtil.logout(InfoActivity.this);
                        }
                    });
                }
            }
        });
    }
}
