/*
 * Shows the message-settings screen with its title, binds its one row view through ButterKnife
 * after the layout is set, and attaches a click listener to that row.
 */
package com.cyvovia.zzb.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvovia.zzb.R;

public class MessSetActivity extends BaseActivity {

    @BindView(R.id.not_get_rel)
    RelativeLayout not_rel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mess_set);
        setTitle("消息设置");
        ButterKnife.bind(this);
        init();
    }

    private void init() {

        not_rel.setOnClickListener((view) -> {

        });
    }
}
