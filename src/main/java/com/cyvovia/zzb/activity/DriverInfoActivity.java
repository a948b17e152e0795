/*
 * Shows one driver's details: photo, name, sex and age, job, phone, employee code, address,
 * registration time and a second image held in powimgurl. It also shows an optional check time and
 * captured photo passed in by the caller. init reads epid, checkTime and checkUrl from the intent
 * extras, hides the rows whose value is empty, attaches the click handlers, and then calls
 * getinfo. The success callback of getinfo fills the views and sets powimgurl. The powimg tap
 * handler depends on powimgurl, which stays null until that response arrives. Tapping the phone
 * number opens the dialer.
 */
package com.cyvovia.zzb.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.DriverDetail;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.ret.DriverDetailRet;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.cyvovia.zzb.utils.RotateTransformation;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;

public class DriverInfoActivity extends BaseActivity {
    @BindView(R.id.head_img)
    CircleImageView headimg;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.type)
    TextView worktype;
    @BindView(R.id.contact)
    TextView mobile;
    @BindView(R.id.id_code)
    TextView idcode;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.power_img)
    ImageView powimg;
    @BindView(R.id.now_img)
    ImageView nowimg;
    @BindView(R.id.regist_time)
    TextView registtime;
    @BindView(R.id.mobile2)
    TextView mobile2;
    @BindView(R.id.id_time)
    TextView time;
    @BindView(R.id.rel1)
    RelativeLayout rel1;
    @BindView(R.id.rel2)
    RelativeLayout rel2;
    private String[] perms = {Manifest.permission.CALL_PHONE};
    private final int PERMS_REQUEST_CODE = 200;
    /**
     * Null until getinfo succeeds, an empty string when the detail has no power picture, and
     * otherwise the image base URL followed by the picture name.
     */
    private String powimgurl;
    /**
     * Defaults to 0 when the extra is absent. It is sent as the id in the detail request.
     */
    private int epid;
    private String checkTime;
    private String checkUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_info);
        // Binding must happen before init, because init reads the bound views.
        ButterKnife.bind(this);
        init();
        setTitle("");
    }

    private void init() {
        Bundle bundle = getIntent().getExtras();
        epid = bundle.getInt("epid", 0);
        checkTime = bundle.getString("checkTime", "");
        checkUrl = bundle.getString("checkUrl", "");
        // An empty or missing check time hides the whole rel1 row.
        if (!checkTime.equals("")) {
            time.setText(checkTime);
        } else {
            rel1.setVisibility(View.GONE);
        }
        if (!checkUrl.equals("")) {
            // The captured photo is rotated 90 degrees by RotateTransformation before it is shown.
            Glide.with(this)
                    .load(checkUrl)
                    .transform(new RotateTransformation(this, 90))
                    .into(nowimg);
        } else {
            rel2.setVisibility(View.GONE);
        }
        powimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Covers both the response not having arrived yet (null) and a detail with no
                // power picture (empty).
                if (powimgurl == null || powimgurl.equals("")) {
                    Toasty.normal(DriverInfoActivity.this, "暂无操作证书").show();
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("imgurl", powimgurl);
                // The full-size viewer receives the URL under the key "imgurl".
                ActivitySkipUtil.skipAnotherActivity(DriverInfoActivity.this, BigImageNormalActivity.class, map);
            }
        });
        nowimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkUrl.equals("")) {
                    Toasty.normal(DriverInfoActivity.this, "暂无拍摄图片").show();
                }
                // The captured photo opens in BigImageActivity, not in the BigImageNormalActivity
                // used for the power picture, and its URL is passed under the same "imgurl" key.
                HashMap<String, String> map = new HashMap<>();
                map.put("imgurl", checkUrl);
                ActivitySkipUtil.skipAnotherActivity(DriverInfoActivity.this, BigImageActivity.class, map);
            }
        });
        mobile2.setOnClickListener(v -> {
            // The dialer opens only if the displayed number is non-empty after trimming.
            // ACTION_DIAL pre-fills the number without placing the call, so it needs no call
            // permission.
            if (!mobile2.getText().toString().trim().isEmpty()) {
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                dialIntent.setData(Uri.parse("tel:" + mobile2.getText().toString().trim()));
                startActivity(dialIntent);
            }
        });

        // The request is started last, after every view and listener is set up.
        getinfo();
    }

    private void getinfo() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", epid);
        OkHttpUtil.getInstance().PostWithJson("http://203.0.113.10:8871/account/employee/detail", jsonObject.toString(), new OkHttpUtil.MyCallBack<DriverDetailRet>() {
            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onSuccess(Response response, DriverDetailRet driverDetailRet) {
                // The views are filled only when the response reports success and carries data.
                // Otherwise they keep their layout defaults.
                if (driverDetailRet.isSuccess() && driverDetailRet.getData() != null) {
                    DriverDetail driverDetail = driverDetailRet.getData();
                    // powimgurl holds the full URL for the tap handler. Its empty-string case
                    // makes that handler show the "no picture" toast.
                    if (driverDetail.getPowerPic() != null) {
                        powimgurl = "http://203.0.113.10/image/" + driverDetail.getPowerPic();
                    } else {
                        powimgurl = "";
                    }
                    // The detail returns bare image names, which are appended to the image host
                    // base before they are loaded.
                    Glide.with(DriverInfoActivity.this).load("http://203.0.113.10/image/" + driverDetail.getEmployeePhoto()).into(headimg);
                    name.setText(driverDetail.getEmployeeName());
                    // The sex text and the age are joined with a space and the 岁 suffix. For
                    // example, "男" and 35 give "男 35岁".
                    sex.setText(driverDetail.getEmployeeSex() + " " + driverDetail.getAge() + "岁");
                    mobile2.setText(driverDetail.getEmployeeTel());
                    worktype.setText(driverDetail.getJobName());
                    idcode.setText(driverDetail.getEmployeeCode());
                    address.setText(driverDetail.getEmployeeAddr());
                    registtime.setText(driverDetail.getRegisterTime());
                    Glide.with(DriverInfoActivity.this).load("http://203.0.113.10/image/" + driverDetail.getPowerPic()).into(powimg);
                }
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A transport failure only shows a toast, and the screen keeps whatever it already
                // displays.
                Toasty.normal(DriverInfoActivity.this, "网络发生异常，请稍后尝试~", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onInvalid(Response response) {
                // An invalid session shows a toast and then hands off to the shared logout
                // routine.
                Toasty.normal(DriverInfoActivity.this, "登录失效，请重新登录").show();
                ActivitySkipUtil.logout(DriverInfoActivity.this);
            }
        });
    }

}
