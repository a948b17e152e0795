package com.cyvovia.zzb.activity.face;

import android.content.Intent;

/**
 * Takes a new driver's face photo for AddDriverSimpleActivity: the picture is uploaded and its file name is
 * handed back under "faceUrl" (shown from http://203.0.113.20/image/ there).
 */
public class TakePhoto4Activity extends TakePhotoActivity {

    {
        imageHost = "http://203.0.113.20";
    }

    @Override
    protected boolean readParams() {
        setTitle("拍摄人脸");
        return true;
    }

    @Override
    protected void onUploaded(String imageName) {
        hideDialog();
        setResult(RESULT_OK, new Intent().putExtra("faceUrl", imageName));
        finish();
    }
}
