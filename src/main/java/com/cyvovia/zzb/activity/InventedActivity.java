/*
 * Shows a screen that only closes itself: onCreate sets the layout, binds the exit view, then init
 * makes that view call finish() and adjusts the status bar.
 */
package com.cyvovia.zzb.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.BarUtils;
import com.jaeger.library.StatusBarUtil;
import com.cyvovia.zzb.R;

public class InventedActivity extends AppCompatActivity {

    @BindView(R.id.do_exit)
    TextView doexit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invented);
        // Binding needs the inflated layout, and init then reads the bound field, so this order
        // matters.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        doexit.setOnClickListener(view -> {
            finish();
        });
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        BarUtils.setStatusBarLightMode(this, false);
    }
}
