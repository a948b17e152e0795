/*
 * Hosts staff-selection fragments, with the int "key" extra choosing the layout. Without a key
 * (-1), a job list fills jobContainer, and changeRightJobFragment swaps a per-job multi-choice
 * fragment into employeeContainer. In that mode the confirm button reads the selected ids and
 * names from the shared Singleton and returns them. Keys 903 and 4 hide the job list, show
 * EmployeeChooseFragment directly and wire no confirm action here. Any other key shows neither
 * fragment.
 */
package com.cyvovia.zzb.activity.rectify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.fragment.EmployeeChooseFragment;
import com.cyvovia.zzb.fragment.EmployeeJobsFragment;
import com.cyvovia.zzb.fragment.JobIdMultiChooseFragment;
import com.cyvovia.zzb.utils.Singleton;

public class EmployeeChooseActivity extends BaseActivity {
    public static final String KEY_RETURN_MULTI_EMPLOYEE_IDS="multi_employee_ids";
    public static final String KEY_RETURN_MULTI_EMPLOYEE_NAMES="multi_employee_names";

    /**
     * The confirm handler reads the current selection from this shared instance rather than from
     * the fragments.
     */
    Singleton singleton = Singleton.getInstance();
    int key;

    @BindView(R.id.jobContainer)
    FrameLayout jobContainer;
    @BindView(R.id.employeeContainer)
    FrameLayout employeeContainer;

    JobIdMultiChooseFragment rightFragment;


    public static void startActivityForResult(Activity context, int code,int key) {
        Intent intent = new Intent(context, EmployeeChooseActivity.class);
        intent.putExtra("key",key);
        context.startActivityForResult(intent, code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_choose);
        ButterKnife.bind(this);
        // The -1 default means a caller that omits the extra gets the multi-select mode with the
        // job list.
        key=getIntent().getIntExtra("key",-1);
        if(key==-1){
            setTitle("选择责任人");
            jobContainer.setVisibility(View.VISIBLE);
            FragmentUtils.replace(getSupportFragmentManager(), EmployeeJobsFragment.newInstance(key), R.id.jobContainer);

            // The confirm button is set up only in this mode, so other keys return no result from
            // this class.
            handle.setText("确认选择");
            handle.setVisibility(View.VISIBLE);
            handle.setOnClickListener(v -> {
                String ids =singleton.getIdString();
                String names=singleton.getNameString();
                // With no ids selected, it shows a short toast and keeps the screen open instead
                // of returning an empty result.
                if(TextUtils.isEmpty(ids)){
                    ToastUtils.showShort("至少选择一位");
                    return;
                }
                Intent intent=new Intent();
                intent.putExtra(KEY_RETURN_MULTI_EMPLOYEE_IDS,ids);
                intent.putExtra(KEY_RETURN_MULTI_EMPLOYEE_NAMES,names);
                setResult(RESULT_OK,intent);
                finish();
            });
        }else if(key==903){
            setTitle("选择检查人员");
            jobContainer.setVisibility(View.GONE);
            FragmentUtils.replace(getSupportFragmentManager(), EmployeeChooseFragment.newInstance(key), R.id.employeeContainer);

        }else if(key==4){
            setTitle("选择施工人员");
            jobContainer.setVisibility(View.GONE);
            FragmentUtils.replace(getSupportFragmentManager(), EmployeeChooseFragment.newInstance(key), R.id.employeeContainer);

        }
    }


    /**
     * Replaces whatever currently fills employeeContainer with a fresh multi-choice fragment for
     * the given job id and keeps a reference to it in rightFragment.
     */
    public void changeRightJobFragment(int jobId) {
        rightFragment = JobIdMultiChooseFragment.newInstance(jobId);
        FragmentUtils.replace(getSupportFragmentManager(), rightFragment, R.id.employeeContainer);
    }
}
