/*
 * Opens a screen that only inflates the search layout and has no behaviour of its own.
 */
package com.cyvovia.zzb.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvovia.zzb.R;

public class SearchEqActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_eq);

    }
}
