/*
 * Runs the login screen: it restores saved credentials into the inputs, offers a visitor toggle
 * that fills fixed values, opens the forgot-password screen and two news pages, and starts an
 * update check once the views are set up. On login the trimmed inputs are posted as JSON; the
 * progress dialog is shown in onLoadingBefore and dismissed in the success, failure and error
 * callbacks. A successful reply is written to SharedPreferences (credentials, login flags, user
 * and project ids, token), and the isVisitor flag set earlier decides whether InfoActivity or
 * MainActivity opens next.
 */
package com.cyvovia.zzb.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.ret.LoginRet;
import com.cyvovia.zzb.bean.ret.UpdateRet;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.cyvovia.zzb.utils.SharedPreferencesUtil;
import com.cyvovia.zzb.utils.StatusBarUtils;
import com.cyvovia.zzb.view.BaseDialog;
import com.cyvovia.zzb.view.MyProgressDialog;

import es.dmoral.toasty.Toasty;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;

public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.mobile)
    EditText mobile;

    @BindView(R.id.password)
    EditText password;

    @BindView(R.id.do_login)
    TextView tv_login;

    @BindView(R.id.tv_forget_psw)
    TextView forget_psw;

    @BindView(R.id.visitor_lin)
    LinearLayout visitor_lin;

    @BindView(R.id.visitor_img)
    ImageView visitor_img;

    @BindView(R.id.xieyi)
    TextView xieyi;

    @BindView(R.id.zhengce)
    TextView zhengce;


    /**
     * Created in initview and reused for every login attempt; the dologin callbacks show and
     * dismiss it, so it must exist before the first request.
     */
    private MyProgressDialog dialog;
    /**
     * Read back from SharedPreferences at startup; dologin later saves the trimmed inputs under
     * the same keys.
     */
    private String username;
    private String psword;

    /**
     * Toggled by the visitor row and read only after a successful login, to pick the next
     * activity.
     */
    private  boolean isVisitor=false;

    private  final Gson gson= new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        ButterKnife.bind(this);
        initview();

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so inflation of this activity's views passes
        // through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private void initview() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtils.StatusBarLightMode(this);
        // Appending an empty string turns the stored value into a String; a field is prefilled
        // only when the trimmed value is not empty.
        username = SharedPreferencesUtil.getData(getApplicationContext(), "username", "") + "";
        psword = SharedPreferencesUtil.getData(getApplicationContext(), "password", "") + "";
        if (!username.trim().equals("")) {
            mobile.setText(username);

        }

        if (!psword.trim().equals("")) {
            password.setText(psword);
        }

        // Touches outside do not cancel it, so it stays up until a callback dismisses it.
        dialog = MyProgressDialog.createDialog(this);
        dialog.setCanceledOnTouchOutside(false);

        tv_login.setOnClickListener(view -> {
            //验证参数
            dologin();
        });

        forget_psw.setOnClickListener(view -> {
            ActivitySkipUtil.skipAnotherActivity(LoginActivity.this, ForgetPswActivity.class, true);
        });

        // The first tap sets the flag, writes the fixed visitor name and password into the inputs
        // and marks the radio icon; the next tap only clears the flag and icon, leaving the filled
        // text in place.
        visitor_lin.setOnClickListener(view -> {
            if (!isVisitor){
                isVisitor = true;
                mobile.setText("游客");
                password.setText("000000");
                visitor_img.setImageResource(R.drawable.radio_select);
            }else {
                isVisitor = false;
                visitor_img.setImageResource(R.drawable.radio_normal);

            }
        });

        // setFlags replaces the paint's whole flag set with the underline flag rather than adding
        // to it.
        xieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
        zhengce.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );

        // Both links open NewsDetailActivity with a fixed newsid in the extras map; only the id
        // differs between them.
        xieyi.setOnClickListener(view -> {
            HashMap<String, Object> data = new HashMap<>();
            data.put("newsid",227);
            ActivitySkipUtil.skipAnotherActivity(LoginActivity.this, NewsDetailActivity.class,data);
        });

        zhengce.setOnClickListener(view -> {
            HashMap<String, Object> data = new HashMap<>();
            data.put("newsid",226);
            ActivitySkipUtil.skipAnotherActivity(LoginActivity.this, NewsDetailActivity.class,data);
        });
        this.checkupdate();
    }

    private void checkupdate() {

        // Stays null if the package lookup throws; the exception is only logged and the request
        // still goes out with this value appended to the query.
        String versionName = null;
        try {
            PackageInfo packageInfo =
                    getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName= packageInfo.versionName;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        AllenVersionChecker.getInstance().requestVersion().setRequestUrl("http://update.example:8872/manage/update/update?type=1&version="+versionName).request(new RequestVersionListener() {
            @Nullable
            @Override
            public UIData onRequestVersionSuccess(DownloadBuilder downloadBuilder, String result) {
                // Parses the raw reply; only a successful UpdateRet yields UIData, carrying its
                // download URL with empty title and content, otherwise null is returned.
                UpdateRet ret= gson.fromJson(result,UpdateRet.class);
                if (ret.isSuccess()){
                    return UIData.create().setDownloadUrl(ret.getData().getDownUrl()).setTitle("").setContent("");
                }
                return null;
            }

            @Override
            public void onRequestVersionFailure(String message) {
                // A failed version request is shown to the user here, unlike in MainActivity,
                // where the failure is ignored.
                Toasty.normal(LoginActivity.this,message).show();
            }
        }).setForceUpdateListener(new ForceUpdateListener() {
            @Override
            public void onShouldForceUpdate() {
                // When the checker calls for a forced update, this screen closes.
                finish();
            }
        }).setCustomVersionDialogListener((context, versionBundle) -> {
            // Builds the version dialog from the app's own layout, setting the message and the
            // texts of the views found under the checker's commit and cancel ids.
            BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.common_dialog_layout);
            TextView textView = baseDialog.findViewById(R.id.message);
            textView.setText("新版本发布了，点击更新");
            TextView  commit=  baseDialog.findViewById(R.id.versionchecklib_version_dialog_commit);
           TextView cancel= baseDialog.findViewById(R.id.versionchecklib_version_dialog_cancel);
            commit.setText("更新");
            cancel.setText("取消");

            return baseDialog;
        }).executeMission(this);

    }

    private void dologin() {
        // Both checks use trimmed text, so input of only spaces counts as empty and stops before
        // any request is made.
        if (mobile.getText().toString().trim().equals("")) {
            Toasty.normal(LoginActivity.this, "请输入帐号", Toasty.LENGTH_SHORT).show();
            return;
        }

        if (password.getText().toString().trim().equals("")) {
            Toasty.normal(LoginActivity.this, "请输入密码", Toasty.LENGTH_SHORT).show();
            return;
        }

        JSONObject json = new JSONObject();
        json.put("username", mobile.getText().toString().trim());
        json.put("password", password.getText().toString().trim());
        OkHttpUtil.getInstance().PostWithJson("http://203.0.113.10:8871/account/user/dologin", json.toString(), new OkHttpUtil.MyCallBack<LoginRet>() {
            @Override
            public void onSuccess(Response response, LoginRet loginRet) {
                // Dismissed before the result is inspected, so every reply reaching this callback
                // closes it.
                dialog.dismiss();
                // Login counts as done only when the code is 200 and isSuccess holds; any other
                // combination shows the server's message and stays on this screen.
                if (loginRet.getCode() == 200) {
                    if (loginRet.isSuccess()) {
                        Toasty.normal(getApplicationContext(), "登录成功", Toasty.LENGTH_SHORT).show();
                        SharedPreferencesUtil.saveData(LoginActivity.this, "username", json.get("username"));
                        SharedPreferencesUtil.saveData(LoginActivity.this, "password", json.get("password"));
                        SharedPreferencesUtil.putBoolean(LoginActivity.this, "is_login", true);
                        SharedPreferencesUtil.putBoolean(LoginActivity.this, "first_open", false);
                        // Numeric user fields are stored as strings by appending an empty string.
                        SharedPreferencesUtil.saveData(LoginActivity.this, "uid", loginRet.getData().getUser().getId() + "");
                        SharedPreferencesUtil.saveData(LoginActivity.this, "userGrade", loginRet.getData().getUser().getUserType() + "");
                        SharedPreferencesUtil.saveData(LoginActivity.this, "comId", loginRet.getData().getUser().getComId() + "");
                        // With an empty project list projectId is saved as an empty string;
                        // otherwise the first project's id is kept, e.g. projects with ids 5 and 9
                        // give "5".
                        SharedPreferencesUtil.saveData(LoginActivity.this, "projectId", loginRet.getData().getProjectList().isEmpty() ? "" : loginRet.getData().getProjectList().get(0).getId() + "");

                        SharedPreferencesUtil.saveData(getApplicationContext(), "token",loginRet.getData().getUser().getToken());
                        SharedPreferencesUtil.saveData(getApplicationContext(), "isManager",loginRet.getData().getUser().getIsManager()+"");
                        // The flag is read when the reply arrives, not when the request is sent.
                        if (isVisitor){
                            ActivitySkipUtil.skipAnotherActivity(LoginActivity.this, InfoActivity.class, true);
                        }else {
                            ActivitySkipUtil.skipAnotherActivity(LoginActivity.this, MainActivity.class, true);
                        }

                    } else {
                        Toasty.normal(getApplicationContext(), loginRet.getMsg(), Toasty.LENGTH_LONG).show();
                    }

                } else {
                    Toasty.normal(getApplicationContext(), loginRet.getMsg(), Toasty.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Transport failures show a generic retry message instead of any server text.
                Toasty.normal(getApplicationContext(), "网络连接失败，请稍后尝试", Toasty.LENGTH_LONG).show();
                dialog.dismiss();
            }

            @Override
            public void onLoadingBefore(Request request) {

                // Shown just before the request, paired with the dismiss calls in the success,
                // failure and error callbacks.
                dialog.setMsg("正在登陆...");
                dialog.show();

            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                // Error replies only close the dialog; no message is shown to the user.
                dialog.dismiss();
            }

            @Override
            public void onInvalid(Response response) {

            }
        });

    }


}
