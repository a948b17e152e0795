/*
 * Shows one employee's details (name, sex, job, mobile, photo) and lets a manager open the
 * photo-retake screen. onCreate binds the views and runs init(), which reads the employee id from
 * the launching intent and sets the retake click handler. onResume then shows a loading dialog and
 * calls getinfo(), which posts that id and fills the views from the returned Person. epid is the
 * state shared by the click handler and the request.
 */
package com.cyvovia.zzb.activity.face;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.Person;
import com.cyvovia.zzb.bean.ret.PersonRet;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.OkHttpUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;

public class PersonInfo2Activity extends BaseActivity {


    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.job)
    TextView job;
    @BindView(R.id.mobile)
    TextView mobile;
    @BindView(R.id.head)
    CircleImageView head;
    @BindView(R.id.retake)
    TextView retake;


    /**
     * Employee id from the intent extra "id"; 0 when the key is absent.
     */
    private int epid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info2);
        ButterKnife.bind(this);
        init();
    }


    private void init() {

        // If the activity was started without extras, bundle is null and the resulting exception
        // is swallowed. epid then stays 0 and the detail request is still sent with id 0.
        Bundle bundle = getIntent().getExtras();
        try {
            epid = bundle.getInt("id", 0);
        } catch (Exception e) {

        }

        retake.setOnClickListener(v -> {
            // Only a Constant.isManager value of "1" lets the user retake; any other value shows a
            // permission toast and launches nothing.
            if (!Constant.isManager.equals("1")) {
                Toasty.normal(this, "权限不足，请使用安全管理员帐号操作").show();
            } else {
                // The photo screen gets the same id plus the trimmed text of the name view, so it
                // carries whatever getinfo() last displayed.
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", epid);
                map.put("name", name.getText().toString().trim());
                ActivitySkipUtil.skipAnotherActivity(PersonInfo2Activity.this, TakePhotoActivity.class, map, false);
            }
        });


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only after creation, so returning from the photo screen
        // fetches the details again.
        showLoadingDialog();
        getinfo();
    }

    private void getinfo() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("employeeId", epid);
        OkHttpUtil.getInstance().PostWithJson("http://api.example:8872/manage/facerecord/searchEmployeeDetail", jsonObject.toString(), new OkHttpUtil.MyCallBack<PersonRet>() {
            @Override
            public void onSuccess(Response response, PersonRet personRet) {
                // An unsuccessful reply shows a network-error toast and closes the screen.
                if (personRet.isSuccess()) {
                    hideDialog();
                    if (personRet.getData() != null) {
                        Person person = personRet.getData();
                        setTitle(person.getEmployeeName());
                        name.setText(person.getEmployeeName());
                        // A null job name leaves the job view's existing text rather than clearing
                        // it.
                        if (person.getJobName() != null) {
                            job.setText(person.getJobName());
                        }
                        sex.setText(person.getSex());
                        mobile.setText(person.getMobile());

                        // The placeholder drawable is shown until the photo loads.
                        Glide.with(PersonInfo2Activity.this).load(person.getEmployeePhoto()).placeholder(R.drawable.phtoo).into(head);
                    }
                } else {
                    Toasty.normal(PersonInfo2Activity.this, "网络错误").show();
                    finish();
                }
            }

            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A transport failure, an error body and an invalid response each only hide the
                // dialog, leaving the views unchanged and showing no message.
                hideDialog();
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                hideDialog();
            }

            @Override
            public void onInvalid(Response response) {
                hideDialog();
            }
        });
    }
}
