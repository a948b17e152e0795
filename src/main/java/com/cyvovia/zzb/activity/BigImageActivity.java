/*
 * Shows the image from the "imgurl" extra full screen, zoomable, loaded with Glide and turned 90
 * degrees by RotateTransformation. A missing or empty URL shows a "参数错误" toast and closes the
 * screen. The title is a single space and the toolbar is hidden so only the image shows.
 */
package com.cyvovia.zzb.activity;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.BarUtils;
import com.bumptech.glide.Glide;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.utils.RotateTransformation;

import es.dmoral.toasty.Toasty;

import me.panpf.sketch.SketchImageView;

public class BigImageActivity extends BaseActivity {
    private SketchImageView imageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image);
        setTitle(" ");
        toolbar.setVisibility(View.GONE);
        init();
    }

    /*
    * 初始化
    * */
    private void init() {
        BarUtils.setStatusBarLightMode(this, true);
        imageView=findViewById(R.id.bigimg);
        imageView.setZoomEnabled(true);
        // Defaults to "" so that an absent extra takes the error branch below.
        String imgurl=getIntent().getExtras().getString("imgurl","");
        if(!imgurl.equals("")){
            Glide.with(this).load(imgurl).transform(new RotateTransformation(this,90)).into(imageView);
        }else{
            Toasty.normal(this,"参数错误").show();
            finish();
        }
    }

}
