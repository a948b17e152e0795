/*
 * Shows one of two dictionary-picker fragments, chosen by the string "type" extra. "question" and
 * "sort" each set a title and place their fragment into R.id.container. "special" only sets a
 * title and adds no fragment, while any other value or a missing extra leaves the screen untitled
 * and empty. KEY_RETURN_DICT is declared, but no code in this class sets a result.
 */
package com.cyvovia.zzb.activity.rectify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.FragmentUtils;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.fragment.Dict_QuestionFragment;
import com.cyvovia.zzb.fragment.Dict_SortFragment;

public class DictDataActivity extends BaseActivity {
    public final static String  KEY_RETURN_DICT="dict";
    String type;

    public static void startActivityForResult(Activity context, int code, String type) {
        Intent intent = new Intent(context, DictDataActivity.class);
        intent.putExtra("type", type);
        context.startActivityForResult(intent, code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_point_choose);
        type=getIntent().getStringExtra("type");
        // equals is called on the literal, so a null type from a missing extra falls through every
        // branch without throwing.
        if("question".equals(type)){
            setTitle("选择问题");
            FragmentUtils.replace(getSupportFragmentManager(), Dict_QuestionFragment.newInstance(), R.id.container);
        }else if("sort".equals(type)){
            setTitle("选择分项工程");
            FragmentUtils.replace(getSupportFragmentManager(), Dict_SortFragment.newInstance(), R.id.container);
        } else if("special".equals(type)){
            //选择专业
            setTitle("选择专业");
        }
    }
}
