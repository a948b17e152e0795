/*
 * First step of device connection: reads the product type and isfeel flag from the intent,
 * requires the user to tick a confirmation row, then forwards both values unchanged to
 * EqConnectSecondActivity. ischeck is the only state that changes after start, toggled by the
 * check row.
 */
package com.cyvovia.zzb.activity.addequipment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.utils.ActivitySkipUtil;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

public class EqConnectFirstActivity extends BaseActivity {
    @BindView(R.id.pro_img)
    ImageView img;
    @BindView(R.id.next)
    TextView tv_next;
    @BindView(R.id.checkimg)
    ImageView check;
    @BindView(R.id.check_lin)
    LinearLayout checklin;
    /**
     * Starts false, so next is refused until the check row has been tapped once.
     */
    private boolean ischeck=false;
    private int isfeel=0;
    private int type=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eq_connect_first);
        ButterKnife.bind(this);
        setTitle("设备连接");
        init();
    }

    private void init() {

        Bundle bundle = getIntent().getExtras();
        // A missing or zero ptype is an error; finish() does not return from init, so the
        // listeners below are still attached.
        type =bundle.getInt("ptype",0);
        isfeel=bundle.getInt("isfeel",0);
        if (type==0){
            Toasty.normal(EqConnectFirstActivity.this,"参数错误",Toast.LENGTH_LONG).show();
            finish();
        }
        // Forwards only when confirmed; for example, ptype 7 and isfeel 1 arrive in
        // EqConnectSecondActivity as the same two extras.
        tv_next.setOnClickListener(view -> {
            if (!ischeck){
                Toasty.normal(EqConnectFirstActivity.this,"请先确认上述操作",Toast.LENGTH_LONG).show();
            }else {
                HashMap<String, Object> map = new HashMap<>();
                map.put("ptype",type);
                map.put("isfeel",isfeel);
                ActivitySkipUtil.skipAnotherActivity(EqConnectFirstActivity.this, EqConnectSecondActivity.class,map);
            }
        });
        checklin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips ischeck and swaps the icon to match, so an even number of taps
                // leaves it unchecked.
                if (ischeck){
                    ischeck=false;
                    check.setImageResource(R.drawable.radio_normal);
                }else {
                    ischeck=true;
                    check.setImageResource(R.drawable.radio_select);
                }
            }
        });
    }
}
