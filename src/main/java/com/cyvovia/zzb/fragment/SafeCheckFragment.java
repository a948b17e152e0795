/*
 * Builds a menu screen with four tappable tiles and a background image sized to the screen's
 * shape. The views are bound with ButterKnife in onCreateView, and the image and click handlers
 * are set up in onViewCreated once those fields exist. The first tile always opens its list
 * screen. Each of the other three checks a permission through MyCommonUtil.checkPower first and
 * shows a toast when the check fails.
 */
package com.cyvovia.zzb.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.face.PersonListActivity;
import com.cyvovia.zzb.activity.patrol.PatrolListActivity;
import com.cyvovia.zzb.activity.rectify.RectifyListActivity;
import com.cyvovia.zzb.activity.shot.ShotGridActivity;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.MyCommonUtil;

public class SafeCheckFragment extends Fragment {
    @BindView(R.id.con1)
    ConstraintLayout fun1;
    @BindView(R.id.con2)
    ConstraintLayout fun2;
    @BindView(R.id.con3)
    ConstraintLayout fun3;
    @BindView(R.id.con4)
    ConstraintLayout fun4;
    @BindView(R.id.safe_back)
    ImageView back;
    /**
     * Creates the fragment with a bundle that holds the string "home" under "key". Nothing in this
     * class reads that argument back.
     */
    public static SafeCheckFragment newInstance() {
        SafeCheckFragment fragment=new SafeCheckFragment();
        Bundle bundle=new Bundle();
        bundle.putString("key","home");
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_safe_check,container,false);
        // Fills the @BindView fields from the newly inflated view. onViewCreated depends on this
        // having run, because it dereferences fun1 through fun4 and back.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the display size in pixels to choose between a taller and a regular background
        // image.
        Display display=getActivity().getWindowManager().getDefaultDisplay();
        Point point=new Point();
        display.getSize(point);
        // The cast to double keeps the fraction of the ratio. For 1080x2160 the ratio is 2.0,
        // which picks the long image; for 1080x1920 it is about 1.78, which picks the common one.
        // Integer division would turn a ratio such as 1.9 into 1.
        if((double)point.y/point.x>1.8){
            Glide.with(getActivity()).load(R.drawable.safe_back_long).into(back);
        }else{
            Glide.with(getActivity()).load(R.drawable.safe_back_common).into(back);
        }
        // This tile opens its screen with no permission check.
        fun1.setOnClickListener(view1 -> {
            ActivitySkipUtil.skipAnotherActivity(getActivity(), PersonListActivity.class,false);
        });
        fun2.setOnClickListener(view1 -> {
            // Each of the three guarded tiles passes a different module number with the same "r"
            // flag. The target activity opens only when checkPower returns true.
            if(MyCommonUtil.checkPower(3,"r")){
                ActivitySkipUtil.skipAnotherActivity(getActivity(), RectifyListActivity.class,false);
            }else {
                ToastUtils.showShort("您在该项目中没有相关权限");
            }

        });
        fun3.setOnClickListener(view1 -> {
            if(MyCommonUtil.checkPower(4,"r")){
                ActivitySkipUtil.skipAnotherActivity(getActivity(), ShotGridActivity.class,false);
            }else {
                ToastUtils.showShort("您在该项目中没有相关权限");
            }

        });
        fun4.setOnClickListener(view1 -> {
            if(MyCommonUtil.checkPower(5,"r")){
                ActivitySkipUtil.skipAnotherActivity(getActivity(), PatrolListActivity.class,false);
            }else {
                ToastUtils.showShort("您在该项目中没有相关权限");
            }

        });
    }
}
