package com.cyvovia.zzb.activity.equipment;

import android.os.Bundle;
import android.widget.TextView;

import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;

import es.dmoral.toasty.Toasty;

/**
 * 实时监控: the live video of the camera picked in SeeListActivity (extra "url", its stream address).
 * Stand-in for the video player: the player area shows the stream address and plays nothing.
 */
public class TowerSeeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tower_see);
        setTitle("实时监控");
        String url = getIntent().getExtras() == null ? "" : getIntent().getExtras().getString("url", "");
        if (url == null || url.equals("")) {
            Toasty.normal(this, "参数异常").show();
            finish();
            return;
        }
        ((TextView) findViewById(R.id.see_url)).setText(url);
    }
}
