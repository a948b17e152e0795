/*
 * Lets the user edit a device's position and remark after it has been created, then sends the
 * whole device record to the update endpoint. init takes the Equipment passed under the
 * "equipment" extra, fills both fields with starting text and wires the next button. The click
 * handler rereads the fields into strPosition and strRemark, which doupdate then sends. A
 * successful reply opens EqConnectSuccess2Activity with the device id under "eqid", and an
 * invalid-login reply logs the user out.
 */
package com.cyvovia.zzb.activity.addequipment;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.bean.Equipment;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.ret.CommonRet;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.OkHttpUtil;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑设备信息页
 */
public class EqConnectSuccessActivity extends BaseActivity {
    @BindView(R.id.eq_position)
    EditText position;
    @BindView(R.id.eq_remark)
    EditText remark;
    @BindView(R.id.gonext)
    TextView gonext;

    /**
     * Hold the texts sent to the server; init sets them first and each click of the next button
     * overwrites them.
     */
    private String strRemark;
    private String strPosition;

    private Equipment equipment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eq_connect_success);
        ButterKnife.bind(this);
        setTitle("设备连接");
        init();
    }

    private void init(){

        // Without the extra there is nothing to edit, so the page shows a parameter-error toast
        // and closes; the return keeps init from using the null equipment.
        if(getIntent().getSerializableExtra("equipment")!=null){
            equipment=(Equipment) getIntent().getSerializableExtra("equipment");
        }else{
            Toasty.normal(this,"参数错误",Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // When the device has no position, the starting text is the default-position string.
        // Otherwise the field's current layout text is kept, and an empty field becomes the
        // no-position string.
        if (equipment.getDevicePosition()==null){
            strPosition="默认位置";
        }
        if (equipment.getDevicePosition()!=null){
            strPosition=position.getText().toString().trim();
            if (strPosition.equals("")){
                strPosition="暂无位置";
            }
        }

        // Remark follows the same rule, but both the null case and the empty case fall back to the
        // no-remark string.
        if (equipment.getDeviceRemark()==null){
            strRemark="无";
        }
        if (equipment.getDeviceRemark()!=null){
            strRemark=remark.getText().toString().trim();
            if (strRemark.equals("")){
                strRemark="无";
            }
        }

        position.setText(strPosition);
        remark.setText(strRemark);
        

        gonext.setOnClickListener(v->{
            // On click, an emptied position field is sent as the default-position string and an
            // emptied remark as the no-remark string. For example, a blank position is sent as
            // that default, not as the no-position text used in init.
            strPosition=position.getText().toString().trim();
            if (strPosition.equals("")){
                strPosition="默认位置";
            }
            strRemark=remark.getText().toString().trim();
            if (strRemark.equals("")){
                strRemark="无";
            }
            doupdate();

        });


    }

    private void doupdate(){
        // Id, name, number, type and project come unchanged from the passed Equipment; only
        // position and remark come from the user.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("id",equipment.getId());
            jsonObject.put("deviceName",equipment.getDeviceName());
            jsonObject.put("deviceNo",equipment.getDeviceNo());
            jsonObject.put("devicePosition",strPosition);
            jsonObject.put("deviceRemark",strRemark);
            jsonObject.put("deviceType",equipment.getDeviceType());
            jsonObject.put("projectId",equipment.getProjectId());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        OkHttpUtil.getInstance().PostWithJson(
                "http://api.example:8872/manage/device/update",
                jsonObject.toString(),
                new OkHttpUtil.MyCallBack<CommonRet>() {
            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, CommonRet commonRet) {
                // A reply whose isSuccess is false leaves the user on this page with no message.
                if (commonRet.isSuccess()){
                    HashMap<String ,Object> extras=new HashMap<>();
                    extras.put("eqid",equipment.getId());
                    ActivitySkipUtil.skipAnotherActivity(EqConnectSuccessActivity.this,EqConnectSuccess2Activity.class,extras,true);
                }
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {

            }

            @Override
            public void onInvalid(Response response) {
                Toasty.normal(EqConnectSuccessActivity.this,"登录失效，请重新登录").show();
                ActivitySkipUtil.logout(EqConnectSuccessActivity.this);
            }
        });

    }

}
