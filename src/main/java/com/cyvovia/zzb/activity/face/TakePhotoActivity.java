/*
 * Runs a round camera preview, takes one photo, uploads it and then records its image URL for the
 * employee. The camera helper reports the saved file through the shared Constant.savePicName. The
 * steps run in order: onGlobalLayout squares the preview and asks for permissions, initCamera
 * starts the camera, the button takes the photo, waitPhoto polls for the file, upload sends it,
 * and onUploaded records it. Each step starts the next only on success. Subclasses change the flow
 * through readParams, onUploaded and imageHost; TakePhoto4Activity, for instance, skips the
 * employee update and returns the name instead.
 */
package com.cyvovia.zzb.activity.face;

import android.hardware.camera2.CameraDevice;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.ret.CommonRet;
import com.cyvovia.zzb.bean.ret.UpLoadRet;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.MyPermissionUtils;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.cyvovia.zzb.view.CommonDialog;
import com.cyvovia.zzb.view.camera.Camera2Helper;
import com.cyvovia.zzb.view.camera.Camera2Listener;
import com.cyvovia.zzb.view.camera.RoundTextureView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Retakes a worker's face photo (extras "id" = employee id, "name"): takes the picture, uploads it and sets it
 * as the employee's photo. The camera works as in TakePhoto2Activity/TakePhoto3Activity.
 */
public class TakePhotoActivity extends BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener, Camera2Listener {

    /** Host of the upload service (port 8870) and of the uploaded images (/image/). */
    protected String imageHost = "http://203.0.113.10";
    /**
     * The title-bar button toggles this between "0" and "1".
     */
    private String cameraId = "0";
    private RoundTextureView textureView;
    private Camera2Helper camera2Helper;
    /**
     * Milliseconds already spent waiting for the current photo. It is reset on each press, so
     * every shot gets the full wait.
     */
    private int times = 0;
    /**
     * Employee id from the "id" extra; 0 means missing and makes readParams fail.
     */
    private int epid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_test);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Cleared so a file name left by an earlier screen is not taken for this screen's photo.
        Constant.savePicName = "";
        imgbtn.setVisibility(View.VISIBLE);
        imgbtn.setImageResource(R.drawable.ic_qiehuan);
        imgbtn.setOnClickListener(view -> {
            if (camera2Helper == null) return;
            // The old helper is released before the id flips, because initCamera always builds a
            // new helper rather than reusing this one.
            camera2Helper.release();
            cameraId = cameraId.equals("0") ? "1" : "0";
            initCamera();
        });
        // Called after the switch button is set up, so a subclass override runs with the view
        // ready. On false the screen closes before the preview listener is added, which leaves
        // camera2Helper null.
        if (!readParams()) {
            Toasty.normal(this, "参数异常").show();
            finish();
            return;
        }
        textureView = findViewById(R.id.texture_preview);
        textureView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        findViewById(R.id.dotest).setOnClickListener(view -> {
            if (camera2Helper == null) return;
            // The counter and the shared name are both reset before the shot, so waitPhoto only
            // sees this photo's file.
            times = 0;
            Constant.savePicName = "";
            camera2Helper.takephoto();
            showLoadingDialog("正在提交...");
            waitPhoto();
        });
    }

    /** Reads the extras and sets the title; false when they are missing. */
    protected boolean readParams() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return false;
        epid = bundle.getInt("id", 0);
        String name = bundle.getString("name", "");
        setTitle(name);
        // Both an id and a non-empty name are required. The title is still set from the name even
        // when the check then fails.
        return epid != 0 && !name.equals("");
    }

    // Polls every 200 ms for the saved photo, giving up after 3 seconds.
    private void waitPhoto() {
        // Each call schedules the next. The counter reaches 200 × k after k empty checks, so the
        // chain stops at k = 15 (3000 ms), giving 15 checks before the error toast.
        new Handler().postDelayed(() -> {
            if (!Constant.savePicName.equals("")) {
                upload(Constant.savePicName);
            } else {
                times += 200;
                if (times < 3000) {
                    waitPhoto();
                } else {
                    hideDialog();
                    Toasty.normal(this, "发生错误").show();
                }
            }
        }, 200);
    }

    private void initCamera() {
        // Builds a fresh helper from the current cameraId and from the preview's layout size,
        // which onGlobalLayout has already made square. The preview rotation follows the display.
        camera2Helper = new Camera2Helper.Builder()
                .cameraListener(this)
                .specificCameraId(cameraId)
                .context(getApplicationContext())
                .previewOn(textureView)
                .previewViewSize(new Point(textureView.getLayoutParams().width, textureView.getLayoutParams().height))
                .rotation(getWindowManager().getDefaultDisplay().getRotation())
                .build();
        camera2Helper.start();
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the layout change below does not call this method again.
        textureView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ViewGroup.LayoutParams layoutParams = textureView.getLayoutParams();
        // Uses the smaller side for both, so a 1080×1400 view becomes 1080×1080 and the circular
        // preview fits.
        layoutParams.height = layoutParams.width = Math.min(textureView.getWidth(), textureView.getHeight());
        textureView.setLayoutParams(layoutParams);
        // The camera is built only after permission is granted. On denial camera2Helper stays
        // null, and both buttons do nothing.
        MyPermissionUtils.requestStorageAndCameraPermission(new MyPermissionUtils.SimplePermissionCallback() {
            @Override
            public void onGranted() {
                initCamera();
            }

            @Override
            public void onDenied() {
                ToastUtils.showLong("授权相机和存储访问后使用");
            }
        });
    }

    @Override
    public void onCameraOpened(CameraDevice camera, String cameraId, Size previewSize, int displayOrientation, boolean isMirror) {
        // Switched to the main thread because views are changed here. A radius of half the smaller
        // side makes the preview a full circle.
        runOnUiThread(() -> {
            textureView.setRadius(Math.min(textureView.getWidth(), textureView.getHeight()) / 2);
            textureView.turnRound();
        });
    }

    @Override
    public void onPreview(byte[] y, byte[] u, byte[] v, Size previewSize, int stride, int rotation, int uvPixelStride) {
    }

    @Override
    public void onCameraClosed() {
    }

    @Override
    public void onCameraError(Exception e) {
        e.printStackTrace();
    }

    @Override
    protected void onPause() {
        // The helper is null when permission was never granted, hence the checks in onPause,
        // onResume and onDestroy.
        if (camera2Helper != null) camera2Helper.stop();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (camera2Helper != null) camera2Helper.start();
    }

    @Override
    protected void onDestroy() {
        if (camera2Helper != null) camera2Helper.release();
        super.onDestroy();
    }

    private void upload(String path) {
        File file = new File(path);
        // The file is sent in a form part named "file" under its own name. The server reply
        // carries the stored name used below.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file))
                .build();
        Request request = new Request.Builder()
                .url(imageHost + ":8870/upload?data=image")
                .addHeader("token", Constant.token)
                .post(requestBody)
                .build();
        // OkHttp delivers these callbacks off the main thread, so every dialog and toast below is
        // posted with runOnUiThread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> {
                    hideDialog();
                    Toasty.normal(TakePhotoActivity.this, "上传失败，请重新拍照上传").show();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A body that is not valid JSON leaves parsed null, which leads to the failure
                // branch. It is copied to the final ret so the lambda can use it.
                UpLoadRet parsed = null;
                try {
                    parsed = new Gson().fromJson(response.body().string(), UpLoadRet.class);
                } catch (JsonParseException ignored) {
                }
                UpLoadRet ret = parsed;
                runOnUiThread(() -> {
                    // Only code 200 with a non-empty data name counts as success. Otherwise the
                    // server's msg is shown, or a generic failure text when nothing could be
                    // parsed.
                    if (ret != null && ret.getCode() == 200 && ret.getData() != null && !ret.getData().equals("")) {
                        onUploaded(ret.getData());
                    } else {
                        hideDialog();
                        Toasty.normal(TakePhotoActivity.this, ret == null ? "上传失败" : ret.getMsg()).show();
                    }
                });
            }
        });
    }

    /** Called on the main thread with the uploaded file's name. */
    protected void onUploaded(String imageName) {
        JSONObject object = new JSONObject();
        object.put("employeeId", epid);
        // The full image URL is built from imageHost and stored as the photo, while subclass
        // overrides receive only the bare name.
        object.put("employeePhoto", imageHost + "/image/" + imageName);
        OkHttpUtil.getInstance().PostWithJson("http://api.example:8872/manage/facerecord/updateFaceImage", object.toString(), new OkHttpUtil.MyCallBack<CommonRet>() {
            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onSuccess(Response response, CommonRet ret) {
                hideDialog();
                if (ret.isSuccess()) {
                    // Sets the shared Constant.domodify flag only after the server accepts the new
                    // photo.
                    Constant.domodify = true;
                    // The dialog's single button closes both the dialog and the screen. A server
                    // refusal instead keeps the screen open for another shot.
                    CommonDialog dialog = new CommonDialog(TakePhotoActivity.this);
                    dialog.setMessage("照片已更新").setSingle(true).setPositive("确定")
                            .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    dialog.dismiss();
                                    finish();
                                }

                                @Override
                                public void onNegtiveClick() {
                                    dialog.dismiss();
                                }
                            }).show();
                } else {
                    Toasty.normal(TakePhotoActivity.this, ret.getMsg()).show();
                }
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                hideDialog();
                Toasty.normal(TakePhotoActivity.this, "上传失败，请重新拍照上传").show();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                hideDialog();
                Toasty.normal(TakePhotoActivity.this, "上传失败，请重新拍照上传").show();
            }

            @Override
            public void onInvalid(Response response) {
                hideDialog();
            }
        });
    }
}
