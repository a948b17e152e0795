/*
 * Menu screen whose three cards open other screens: fun1 opens the rectify list, fun2 the shot
 * grid and fun3 the patrol list. The view binding routes clicks from all four bound views to
 * onViewClicked. locationInfo has no matching case, so tapping it reaches the default branch and
 * does nothing.
 */
package com.cyvovia.zzb.activity.rectify;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.activity.patrol.PatrolListActivity;
import com.cyvovia.zzb.activity.shot.ShotGridActivity;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.view.MarqueeTextView;

public class PatrolMainActivity extends BaseActivity {

    @BindView(R.id.locationInfo)
    MarqueeTextView locationInfo;
    @BindView(R.id.fun1)
    CardView fun1;
    @BindView(R.id.fun2)
    CardView fun2;
    @BindView(R.id.fun3)
    CardView fun3;
    /**
     * The nameTV and jobTV fields bind to the layout ids name and job.
     */
    @BindView(R.id.name)
    TextView nameTV;
    @BindView(R.id.job)
    TextView jobTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_main);
        ButterKnife.bind(this);
        initData();
    }

    public void initData() {

    }


    /**
     * The ids listed here decide which views get click listeners in the binding class, so a card
     * missing from this list would never reach the switch.
     */
    @OnClick({R.id.fun1, R.id.fun2, R.id.fun3, R.id.locationInfo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fun1:
                ActivitySkipUtil.skipAnotherActivity(this, RectifyListActivity.class,false);
                break;
            case R.id.fun2:
                ActivitySkipUtil.skipAnotherActivity(this, ShotGridActivity.class,false);
                break;
            case R.id.fun3:
                ActivitySkipUtil.skipAnotherActivity(this, PatrolListActivity.class,false);
                break;
            default:break;
        }
    }
}
