/*
 * Creates a fence group for the current project from a name and a remark, then moves on to image
 * upload. The next button rejects a blank name; otherwise createGroup posts the fields and, on
 * success with data, opens UploadImageActivity with the new group's id.
 */
package com.cyvovia.zzb.activity.addequipment;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.activity.UploadImageActivity;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.ret.FenceGroupRet;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.OkHttpUtil;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;

public class AddFencegroupActivity extends BaseActivity {
    @BindView(R.id.fc_name)
    EditText name;
    @BindView(R.id.fc_remark)
    EditText remark;
    @BindView(R.id.gonext)
    TextView next;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fencegroup);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setTitle("添加围栏分组");
        next.setOnClickListener(view -> {
            // The name is trimmed only for this check, so "  " is rejected while " a " passes and
            // is sent untrimmed; the remark may be empty.
            if (name.getText().toString().trim().equals("")){
                Toasty.normal(AddFencegroupActivity.this,"请输入分组名").show();
            }else {
                createGroup();
            }
        });
    }

    private void createGroup() {
        // fastjson's put throws no checked exception, so no try block is needed here.
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("name",name.getText().toString());
        jsonObject.put("remark",remark.getText().toString());
        // The group is tied to whatever Constant.projectId holds at the moment of the call.
        jsonObject.put("projectId",Constant.projectId);

        OkHttpUtil.getInstance().PostWithJson("http://platform.example:8872/manage/ProjectFenceGroup/create", jsonObject.toString(), new OkHttpUtil.MyCallBack<FenceGroupRet>() {
            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onSuccess(Response response, FenceGroupRet ret) {
                // Success without data does nothing; a failed result shows the server's message.
                if (ret.isSuccess()){
                    if (ret.getData()!=null){
                        HashMap<String, Object> map=new HashMap<>();
                        map.put("groupid",ret.getData().getId());
                        ActivitySkipUtil.skipAnotherActivity(AddFencegroupActivity.this, UploadImageActivity.class, map, true);
                    }
                }else {
                    Toasty.normal(AddFencegroupActivity.this,ret.getMsg()).show();
                }
            }

            // Error, network failure and invalid session are all ignored, leaving the form as it
            // was.
            @Override
            public void onError(Response response, ErrorBean bean) {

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
