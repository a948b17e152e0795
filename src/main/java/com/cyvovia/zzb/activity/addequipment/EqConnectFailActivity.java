/*
 * Shows a connection-failure message whose text, when tapped, sends the user back to
 * AddEquipmentActivity to start adding again.
 */
package com.cyvovia.zzb.activity.addequipment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.utils.ActivitySkipUtil;

public class EqConnectFailActivity extends BaseActivity {
    @BindView(R.id.tv_reconnect)
    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eq_connect_fail);
        ButterKnife.bind(this);
        setTitle("设备连接");
        init();
    }

    private void init() {
        SpannableString spannableString = new SpannableString("连接失败，请重新连接");
        // Span ends are exclusive on the 10-character message: 6 to 10 colours the last four
        // characters #37A756, 0 to 5 colours the first five #333333, and index 5 keeps the view's
        // default colour.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#37A756")), 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivitySkipUtil.skipAnotherActivity(EqConnectFailActivity.this, AddEquipmentActivity.class, false);
            }
        });
    }
}
