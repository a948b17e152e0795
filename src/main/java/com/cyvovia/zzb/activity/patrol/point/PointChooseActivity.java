/*
 * Hosts PointChooseFragment in its container view so the user can pick a patrol point. Callers
 * open it through startActivityForResult and read the pick from the result the fragment sets under
 * PointChooseFragment.KEY_RETURN_POINT.
 */
package com.cyvovia.zzb.activity.patrol.point;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.FragmentUtils;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;

public class PointChooseActivity extends BaseActivity {


    public static void startActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PointChooseActivity.class), requestCode);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_point_choose);
        setTitle("选择巡检点");


        FragmentUtils.replace(getSupportFragmentManager(), PointChooseFragment.newInstance(),
                R.id.container);

    }
}
