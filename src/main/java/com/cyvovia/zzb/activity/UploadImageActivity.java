/*
 * Lets the user pick one plan image for a fence group and attaches it in two server steps. First,
 * Api.uploadImage sends the file with the current project id. If the body reports success,
 * setGroupPic posts the returned name and the group id to the fence-group update. localPath
 * carries the album pick to the upload; it stays empty until a pick succeeds, and upload will not
 * run while it is empty. The loading dialog opens in the upload's onStart and is closed by
 * whichever callback ends the chain, so a successful upload keeps it open until the update
 * answers.
 */
package com.cyvovia.zzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.api.Api;
import com.cyvovia.zzb.api.JsonCallback;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.response.UploadResponse;
import com.cyvovia.zzb.bean.ret.CommonRet;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.cyvovia.zzb.utils.luckPicSelector.PicSelectorUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 上传平面图: for the fence group just created (extra "groupid"), the user picks the plan picture from the
 * album; it is uploaded and set as the group's picture, and its file name is handed back under "fencePicUrl".
 */
public class UploadImageActivity extends BaseActivity {

    private ImageView image;
    private int groupid;
    /**
     * Starts as "" and upload() tests it with equals(""), so only that exact value counts as
     * nothing picked.
     */
    private String localPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_image);
        setTitle("上传平面图");
        // A missing extras bundle and a missing or zero "groupid" both give 0. Either one closes
        // the screen, and the return keeps the listeners below from being set on a finishing
        // activity.
        groupid = getIntent().getExtras() == null ? 0 : getIntent().getExtras().getInt("groupid", 0);
        if (groupid == 0) {
            Toasty.normal(this, "参数异常").show();
            finish();
            return;
        }
        image = findViewById(R.id.upload_img);
        image.setOnClickListener(v -> PicSelectorUtils.chooseSingleImageByAlbum(this, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                // An empty result list leaves the earlier pick and its preview untouched.
                if (result.size() > 0) {
                    localPath = PicSelectorUtils.getFirstPicUrl(result.get(0));
                    // The preview is loaded from the local file, so the user sees the choice
                    // before anything is sent.
                    Glide.with(UploadImageActivity.this).load(new File(localPath)).into(image);
                }
            }

            @Override
            public void onCancel() {

            }
        }));
        findViewById(R.id.upload_btn).setOnClickListener(v -> upload());
    }

    private void upload() {
        if (localPath.equals("")) {
            Toasty.normal(this, "请选择平面图").show();
            return;
        }
        // If Constant.projectId is not a number, the parse error is printed and the upload still
        // goes ahead with project id 0.
        int projectId = 0;
        try {
            projectId = Integer.parseInt(Constant.projectId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        new Api(this).uploadImage(projectId, new File(localPath), new JsonCallback<UploadResponse>() {
            @Override
            public void onStart(com.lzy.okgo.request.base.Request<UploadResponse, ? extends com.lzy.okgo.request.base.Request> request) {
                super.onStart(request);
                showLoadingDialog("正在上传...");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<UploadResponse> response) {
                // On success the dialog is left open on purpose; setGroupPic hides it once the
                // group update returns.
                if (response.body().success) {
                    setGroupPic(response.body().data);
                } else {
                    hideDialog();
                    Toasty.normal(UploadImageActivity.this, response.body().msg).show();
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<UploadResponse> response) {
                super.onError(response);
                hideDialog();
            }
        });
    }

    /**
     * Second step of the chain, and the only one that finishes the screen. fencePicUrl is the name
     * the upload returned, not the local path. On success it becomes the RESULT_OK extra; on a
     * server refusal the screen stays open with the picked file, so pressing upload again repeats
     * both steps.
     */
    private void setGroupPic(String fencePicUrl) {
        JSONObject object = new JSONObject();
        object.put("id", groupid);
        object.put("fencePicUrl", fencePicUrl);
        OkHttpUtil.getInstance().PostWithJson("http://api.example:8872/manage/ProjectFenceGroup/update", object.toString(), new OkHttpUtil.MyCallBack<CommonRet>() {
            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onSuccess(Response response, CommonRet ret) {
                hideDialog();
                if (ret.isSuccess()) {
                    Toasty.normal(UploadImageActivity.this, "上传成功").show();
                    setResult(RESULT_OK, new Intent().putExtra("fencePicUrl", fencePicUrl));
                    finish();
                } else {
                    Toasty.normal(UploadImageActivity.this, ret.getMsg()).show();
                }
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                hideDialog();
                Toasty.normal(UploadImageActivity.this, "上传失败").show();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                hideDialog();
                Toasty.normal(UploadImageActivity.this, "上传失败").show();
            }

            // Only the dialog is closed here, with no toast.
            @Override
            public void onInvalid(Response response) {
                hideDialog();
            }
        });
    }
}
