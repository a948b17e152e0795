/*
 * Result screen after a device is added. It takes the device id from the starting intent's extras,
 * asks the server for that device's details, and fills the name, number, position and remark views
 * from the reply. Two buttons leave the screen: one goes back to AddEquipmentActivity to add
 * another device, and the other goes to MainActivity. Views are bound in onCreate before init
 * runs, so the click handlers and the async reply can use them.
 */
package com.cyvovia.zzb.activity.addequipment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.activity.MainActivity;
import com.cyvovia.zzb.bean.Equipment;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.ret.EquipmentSingleRet;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.OkHttpUtil;

import es.dmoral.toasty.Toasty;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EqConnectSuccess2Activity extends BaseActivity {


    @BindView(R.id.gocontinue)
    TextView docontinue;
    @BindView(R.id.do_ok)
    TextView do_ok;

    @BindView(R.id.eq_position)
    TextView eq_position;
    @BindView(R.id.eq_remark)
    TextView eq_remark;
    @BindView(R.id.eq_name)
    TextView eq_name;
    @BindView(R.id.eq_code)
    TextView eq_code;

    private int eqid;
    private Equipment equipment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("设备连接");
        setContentView(R.layout.activity_eq_connect_sccuess2);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        Bundle bundle = getIntent().getExtras();
        // A missing eqid extra gives 0, which is then sent as the id in the detail request.
        eqid = bundle.getInt("eqid", 0);


        docontinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySkipUtil.skipAnotherActivity(EqConnectSuccess2Activity.this, AddEquipmentActivity.class, true);
            }
        });

        do_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySkipUtil.skipAnotherActivity(EqConnectSuccess2Activity.this, MainActivity.class, true);
            }
        });

        getinfo();
    }

    private void getinfo() {
        JSONObject jsonObject = new JSONObject();
        // org.json's put declares the checked JSONException, so it is caught and logged here, and
        // the request is sent either way.
        try {
            jsonObject.put("id", eqid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtil.getInstance().PostWithJson("http://server.example:8872/manage/device/detail", jsonObject.toString(), new OkHttpUtil.MyCallBack<EquipmentSingleRet>() {
            @Override
            public void onSuccess(Response response, EquipmentSingleRet equipmentSingleRet) {
                // Only a reply flagged as success with a non-null device updates the screen; after
                // any other reply, a failure or an error, the views keep their layout text.
                if (equipmentSingleRet.isSuccess() && equipmentSingleRet.getData() != null) {
                    equipment = equipmentSingleRet.getData();

                    // A null position or remark gets a fixed placeholder text, while the name and
                    // number are shown as the server returns them.
                    if (equipment.getDevicePosition() == null) {
                        eq_position.setText("默认位置");
                    } else {
                        eq_position.setText(equipment.getDevicePosition());
                    }
                    if (equipment.getDeviceRemark() == null) {
                        eq_remark.setText("无");
                    } else {
                        eq_remark.setText(equipment.getDeviceRemark());
                    }
                    eq_name.setText(equipment.getDeviceName());
                    eq_code.setText(equipment.getDeviceNo());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onError(Response response, ErrorBean bean) {

            }

            // An invalid-session reply shows a toast asking the user to log in again and then
            // calls ActivitySkipUtil.logout.
            @Override
            public void onInvalid(Response response) {
                Toasty.normal(EqConnectSuccess2Activity.this, "登录失效，请重新登录").show();
                ActivitySkipUtil.logout(EqConnectSuccess2Activity.this);
            }

            @Override
            public void onLoadingBefore(Request request) {

            }
        });

    }
}
