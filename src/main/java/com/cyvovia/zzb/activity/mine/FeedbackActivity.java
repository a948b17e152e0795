/*
 * Checks the trimmed text, then posts it as JSON with the user and project ids from Constant
 * through OkHttpUtil. Success thanks the user and closes the screen. A refusal shows the server's
 * message and keeps the text for another try. Network and server errors show a retry hint, and
 * onInvalid logs the user out.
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
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.OkHttpUtil;

import es.dmoral.toasty.Toasty;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 意见反馈: the user writes a comment and sends it to the platform.
 */
public class FeedbackActivity extends BaseActivity {

    private EditText content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setTitle("意见反馈");
        content = findViewById(R.id.feedback_content);
        findViewById(R.id.feedback_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String text = content.getText().toString().trim();
        // Whitespace-only input trims to empty and is rejected before any request is made.
        if (text.equals("")) {
            Toasty.normal(this, "请输入反馈内容").show();
            return;
        }
        JSONObject object = new JSONObject();
        object.put("userId", Constant.uid);
        object.put("projectId", Constant.projectId);
        object.put("content", text);
        // The dialog opens only after the check passes, and every callback below closes it.
        showLoadingDialog("正在提交...");
        OkHttpUtil.getInstance().PostWithJson("http://api.example:8872/manage/feedback/create", object.toString(), new OkHttpUtil.MyCallBack<CommonRet>() {
            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onSuccess(Response response, CommonRet ret) {
                hideDialog();
                if (ret.isSuccess()) {
                    Toasty.normal(FeedbackActivity.this, "感谢您的反馈").show();
                    finish();
                } else {
                    Toasty.normal(FeedbackActivity.this, ret.getMsg()).show();
                }
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                hideDialog();
                Toasty.normal(FeedbackActivity.this, "提交失败，请稍后尝试").show();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                hideDialog();
                Toasty.normal(FeedbackActivity.this, "提交失败，请稍后尝试").show();
            }

            @Override
            public void onInvalid(Response response) {
                // Shows a login-expired toast, then leaves through ActivitySkipUtil.logout.
                hideDialog();
                Toasty.normal(FeedbackActivity.this, "登录失效，请重新登录").show();
                ActivitySkipUtil.logout(FeedbackActivity.this);
            }
        });
    }
}
