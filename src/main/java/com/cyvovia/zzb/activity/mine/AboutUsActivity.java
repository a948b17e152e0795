/*
 * Fills in the version line from the package manager. Each of the two links opens
 * NewsDetailActivity through ActivitySkipUtil, passing a fixed id under "newsid".
 */
package com.cyvovia.zzb.activity.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.activity.NewsDetailActivity;
import com.cyvovia.zzb.utils.ActivitySkipUtil;

import java.util.HashMap;

/**
 * 关于我们: the app's name and installed version, with the user agreement and the privacy policy.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setTitle("关于我们");
        String versionName = "";
        try {
            // If the package lookup fails, the error is printed and the line ends in a bare "v".
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.app_name) + " v" + versionName);
        findViewById(R.id.about_xieyi).setOnClickListener(v -> openNews(227));
        findViewById(R.id.about_zhengce).setOnClickListener(v -> openNews(226));
    }

    private void openNews(int newsid) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("newsid", newsid);
        ActivitySkipUtil.skipAnotherActivity(this, NewsDetailActivity.class, data);
    }
}
