/*
 * Plain screen that shows the activity_experience layout, with its base context wrapped by
 * ViewPump.
 */
package com.cyvovia.zzb.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvovia.zzb.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class ExperienceActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experience);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
