/*
 * Registers a newly found device in two steps and sends the user on according to the outcome. init
 * checks the extras and, one second later, calls setproject, which binds the device code to the
 * current project on one server. Only a reply code of 200 leads to doconncet, which creates the
 * device record on the management server. A successful create passes the returned Equipment under
 * the "equipment" extra to EqConnectSuccessActivity. Any failure, error or unsuccessful reply in
 * either step opens EqConnectFailActivity, and an invalid-login reply logs the user out.
 */
package com.cyvovia.zzb.activity.addequipment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.bean.Equipment;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.ret.CommonRet;
import com.cyvovia.zzb.bean.ret.EquipmentSingleRet;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.cyvovia.zzb.utils.SharedPreferencesUtil;

import es.dmoral.toasty.Toasty;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 开始绑定弟页
 */
public class EqConnectThirdActivity extends BaseActivity {
    /**
     * Sent as devicePosition on create; nothing in this class changes it from the default-position
     * string.
     */
    private String position="默认位置";
    private String eq_name;
    private String eq_code;
    private String projectId;
    private int ptype;//设备类型
    private int isfeel;//是否体验
    /**
     * Only type 24 reads a group id, and for that type 0 means the id was missing.
     */
    private int groupid=0;
    /**
     * Filled and sent only when ptype is 30.
     */
    private String switch0,switch1,switch2,switch3,switch4;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eq_connect_third);
        setTitle("设备连接");
        init();
    }


    private void init(){
        Bundle extras = getIntent().getExtras();
        eq_name=extras.getString("eq_name");
        eq_code=extras.getString("eq_code");
        ptype=extras.getInt("ptype",0);
        isfeel=extras.getInt("isfeel",0);
        // Type 30 carries five switch strings in its extras; for other types they stay null.
        if (ptype==30){
            switch0=extras.getString("switch0");
            switch1=extras.getString("switch1");
            switch2=extras.getString("switch2");
            switch3=extras.getString("switch3");
            switch4=extras.getString("switch4");
        }
        // Type 24 needs a non-zero groupid. For example, ptype 24 with no groupid extra defaults
        // to 0, so the page shows a parameter-error toast and closes before any request is made.
        if (ptype==24){
            groupid=extras.getInt("groupid",0);
            if (groupid==0){
                Toasty.normal(this,"参数异常").show();
                finish();
                return;
            }
        }
        // A missing type (ptype defaults to 0) or an empty name or code also ends the page; this
        // check runs after the type-specific ones.
        if (ptype==0||eq_name.equals("")||eq_code.equals("")){
            Toasty.normal(this,"参数异常").show();
            finish();
            return;
        }

        // Concatenating with an empty string turns the stored preference value into a String, with
        // the empty string as the default.
        projectId=SharedPreferencesUtil.getData(this,"projectId","")+"";

        // The bind request is posted to run 1000 ms later on a Handler created here in onCreate,
        // so it runs on the main thread.
        Handler handler=new Handler();
        handler.postDelayed(()->{
            //添加到中心服务器
            setproject();
        },1000);
    }


    private void doconncet(){



        // fastjson's JSONObject.put throws no checked exception, so no try block is needed here,
        // unlike the org.json builder in EqConnectSuccessActivity.
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("deviceName",eq_name);
        jsonObject.put("deviceNo",eq_code);
        jsonObject.put("devicePosition",position);
        jsonObject.put("deviceRemark","无");
        jsonObject.put("deviceType",ptype);
        jsonObject.put("projectId",projectId);
        jsonObject.put("isExperience",isfeel);
        // Extra fields depend on the type: fenceGroupId for 24, and switch0 to switch4 for 30.
        if (ptype==24){
            jsonObject.put("fenceGroupId",groupid);
        }
        if (ptype==30){
            jsonObject.put("switch0",switch0);
            jsonObject.put("switch1",switch1);
            jsonObject.put("switch2",switch2);
            jsonObject.put("switch3",switch3);
            jsonObject.put("switch4",switch4);
        }

        OkHttpUtil.getInstance().PostWithJson("http://api.example:8872/manage/device/create", jsonObject.toString(), new OkHttpUtil.MyCallBack<EquipmentSingleRet>() {
            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                ActivitySkipUtil.skipAnotherActivity(EqConnectThirdActivity.this,EqConnectFailActivity.class,true);
            }

            @Override
            public void onSuccess(Response response, EquipmentSingleRet equipmentSingleRet) {
                // On success the created device goes to the edit page as a Serializable extra, and
                // finish takes this page off the back stack.
                if (equipmentSingleRet.isSuccess()){
                    Intent intent=new Intent(EqConnectThirdActivity.this, EqConnectSuccessActivity.class);
                    Equipment equipment=equipmentSingleRet.getData();
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("equipment",equipment);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }else{
                    ActivitySkipUtil.skipAnotherActivity(EqConnectThirdActivity.this,EqConnectFailActivity.class,true);
                }
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                ActivitySkipUtil.skipAnotherActivity(EqConnectThirdActivity.this,EqConnectFailActivity.class,true);
            }

            @Override
            public void onInvalid(Response response) {
                Toasty.normal(EqConnectThirdActivity.this,"登录失效，请重新登录").show();
                ActivitySkipUtil.logout(EqConnectThirdActivity.this);
            }
        });

    }


    private void setproject(){
        // The body carries only the name and the project; the device code is appended to the bind
        // path.
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("deviceName",eq_name);
        jsonObject.put("projectId",projectId);
        OkHttpUtil.getInstance().PostWithJson(
                "http://203.0.113.10:9070/api/devices/base/bind/"+eq_code,
                jsonObject.toString(),
                new OkHttpUtil.MyCallBack<CommonRet>() {
                    @Override
                    public void onLoadingBefore(Request request) {

                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        ActivitySkipUtil.skipAnotherActivity(EqConnectThirdActivity.this,EqConnectFailActivity.class,true);
                    }

                    @Override
                    public void onSuccess(Response response, CommonRet commonRet) {
                        int code=commonRet.getCode();
                        // This step checks the numeric code, not isSuccess as the create step
                        // does; any code other than 200 counts as failure.
                        if (code==200){
                            doconncet();
                        }else{
                            ActivitySkipUtil.skipAnotherActivity(EqConnectThirdActivity.this,EqConnectFailActivity.class,true);
                        }
                    }

                    @Override
                    public void onError(Response response, ErrorBean errorBean) {
                        ActivitySkipUtil.skipAnotherActivity(EqConnectThirdActivity.this,EqConnectFailActivity.class,true);
                    }

                    @Override
                    public void onInvalid(Response response) {
                        Toasty.normal(EqConnectThirdActivity.this,"登录失效，请重新登录").show();
                        ActivitySkipUtil.logout(EqConnectThirdActivity.this);
                    }
                });
    }

}
