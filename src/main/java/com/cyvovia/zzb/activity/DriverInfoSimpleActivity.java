/*
 * Shows a driver's name, check time and captured photo, all read from intent extras, with no
 * network request. Rows whose value is empty are hidden, and tapping the photo opens
 * BigImageActivity with its URL.
 */
package com.cyvovia.zzb.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.RotateTransformation;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

public class DriverInfoSimpleActivity extends BaseActivity {
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.now_img)
    ImageView nowimg;
    @BindView(R.id.id_time)
    TextView time;
    @BindView(R.id.rel1)
    RelativeLayout rel1;
    @BindView(R.id.rel2)
    RelativeLayout rel2;

    private String strName;
    private String checkTime;
    private String checkUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_info_simple);
        // The views are bound before init, because init reads them.
        ButterKnife.bind(this);
        init();
        setTitle("");
    }

    private void init() {
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras. Any missing value becomes an empty string.
        strName = bundle.getString("name", "");
        checkTime = bundle.getString("checkTime", "");
        checkUrl = bundle.getString("checkUrl", "");
        // An empty check time hides the rel1 row, and an empty photo URL hides the rel2 row.
        if (!checkTime.equals("")) {
            time.setText(checkTime);
        } else {
            rel1.setVisibility(View.GONE);
        }
        if (!checkUrl.equals("")) {
            // The photo is rotated 90 degrees by RotateTransformation before it is shown.
            Glide.with(this)
                    .load(checkUrl)
                    .transform(new RotateTransformation(this, 90))
                    .into(nowimg);
        } else {
            rel2.setVisibility(View.GONE);
        }
        name.setText(strName);
        nowimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkUrl.equals("")) {
                    Toasty.normal(DriverInfoSimpleActivity.this, "暂无拍摄图片").show();
                }
                HashMap<String, String> map = new HashMap<>();
                // The viewer receives the photo URL under the key "imgurl".
                map.put("imgurl", checkUrl);
                ActivitySkipUtil.skipAnotherActivity(DriverInfoSimpleActivity.this, BigImageActivity.class, map);
            }
        });
    }
}
