/*
 * Shows one device's base details: the name passed in by the caller, plus id, firmware version,
 * software version and online status fetched over HTTP. onCreate inflates the layout and binds the
 * views before init runs, because the response callback writes straight into those bound
 * TextViews. init reads the "deviceId" and "eqname" extras and then calls getinfo, which appends
 * the id to the request path. The views are filled only when the reply has code 200 and non-null
 * data.
 */
package com.cyvovia.zzb.activity.equipment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.bean.EquipmentHard;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.ret.EquipmentHardRet;
import com.cyvovia.zzb.utils.OkHttpUtil;

import okhttp3.Request;
import okhttp3.Response;

public class EquipmentInfoActivity extends BaseActivity {
    @BindView(R.id.tv_1)
    TextView eq_name;
    @BindView(R.id.tv_2)
    TextView eq_code;
    @BindView(R.id.tv_3)
    TextView eq_hard;
    @BindView(R.id.tv_4)
    TextView eq_soft;
    @BindView(R.id.tv_5)
    TextView eq_net;

    private String deviceid;
    private String eqname;

    private EquipmentHard equipmentHard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_info);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setTitle("设备信息");
        // The intent must carry an extras bundle; absent keys fall back to empty strings instead
        // of null.
        Bundle extras = getIntent().getExtras();
        deviceid = extras.getString("deviceId", "");
        eqname = extras.getString("eqname", "");
        getinfo();
    }

    private void getinfo() {
        OkHttpUtil.getInstance().Get("http://203.0.113.10:9070/api/devices/base/" + deviceid, new OkHttpUtil.MyCallBack<EquipmentHardRet>() {
            @Override
            public void onSuccess(Response response, EquipmentHardRet equipmentHardRet) {
                // Any other code, or a 200 with no data, leaves every field at its layout default.
                if (equipmentHardRet.getCode() == 200 && equipmentHardRet.getData() != null) {
                    equipmentHard = equipmentHardRet.getData();
                    eq_name.setText(eqname);
                    eq_code.setText(equipmentHard.getDeviceId());
                    eq_hard.setText(equipmentHard.getFirmwareVersion());
                    eq_soft.setText(equipmentHard.getSoftwareVersion());
                    // Only the exact string "ONLINE" counts as online; every other status gets the
                    // offline label.
                    if (equipmentHard.getOnlineStatus().equals("ONLINE")) {
                        eq_net.setText("在线");
                    } else {
                        eq_net.setText("离线");
                    }
                }
            }

            // Failure, pre-load, error and invalid callbacks are all no-ops, so a failed request
            // leaves the screen unchanged with no message.
            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {

            }

            @Override
            public void onInvalid(Response response) {

            }
        });
    }
}
