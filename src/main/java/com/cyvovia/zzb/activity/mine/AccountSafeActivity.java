/*
 * Reads the saved "username" preference into the account line and opens ChangePswActivity when the
 * password row is tapped.
 */
package com.cyvovia.zzb.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.activity.ChangePswActivity;
import com.cyvovia.zzb.utils.SharedPreferencesUtil;

/**
 * 账号与安全: shows the login account and leads to changing the login password.
 */
public class AccountSafeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safe);
        setTitle("账号与安全");
        TextView account = findViewById(R.id.safe_account);
        // The "" default and the appended "" turn whatever the preference holds into text for
        // setText.
        account.setText(SharedPreferencesUtil.getData(getApplicationContext(), "username", "") + "");
        findViewById(R.id.safe_change_psw).setOnClickListener(v ->
                startActivity(new Intent(this, ChangePswActivity.class)));
    }
}
