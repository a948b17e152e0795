/*
 * Shows the smart-electricity page: sets its layout and title, and adds no further behaviour.
 */
package com.cyvovia.zzb.activity.equipment;

import android.os.Bundle;

import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;

public class EleLoraActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ele_lora);
        setTitle("智慧用电");
    }
}
