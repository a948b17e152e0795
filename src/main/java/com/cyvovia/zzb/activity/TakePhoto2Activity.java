/*
 * Captures a face photo through a round camera preview and registers it for a person on a device.
 * After the preview view is first laid out, it is squared and rounded, camera and storage
 * permission is requested, and initCamera builds and starts the camera helper. Tapping the capture
 * button asks the helper for a photo. waitPhoto then polls the shared Constant.savePicName until a
 * saved path appears. uploadimg posts that file as multipart form data, and setFace sends the
 * returned image name together with the person's details as JSON. A loading dialog stays up from
 * the tap until an upload or registration outcome hides it.
 */
package com.cyvovia.zzb.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.hardware.camera2.CameraDevice;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.ret.CommonRet2;
import com.cyvovia.zzb.bean.ret.UpLoadRet;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.MyPermissionUtils;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.cyvovia.zzb.view.CommonDialog;
import com.cyvovia.zzb.view.camera.Camera2Helper;
import com.cyvovia.zzb.view.camera.Camera2Listener;
import com.cyvovia.zzb.view.camera.RoundTextureView;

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
 * Listens for its own global layout to size the preview, and receives camera callbacks from
 * Camera2Helper as its Camera2Listener.
 */
public class TakePhoto2Activity extends BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener, Camera2Listener {

    private static final String TAG = "CameraActivity";
    /**
     * Static, so the chosen camera id carries over into later instances of this activity in the
     * same process; it starts as "0".
     */
    private static String CAMERA_ID = "0";
    private TextView dotest;
    private RoundTextureView textureView;
    private Camera2Helper camera2Helper;
    private String realpath = "";
    private int userId = 0;
    private String userName = "";
    private String cardNo = "";
    private String deviceId;
    /**
     * Milliseconds waited so far for the saved photo; reset to 0 on each capture tap.
     */
    private int times = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_test);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        // Clears the shared saved-picture name, so waitPhoto waits for a name set after this
        // screen opened.
        Constant.savePicName = "";
        imgbtn.setVisibility(View.VISIBLE);
        imgbtn.setImageResource(R.drawable.ic_qiehuan);
        // Switches between camera ids "0" and "1". The current helper is released before
        // initCamera builds a new one on the other id.
        imgbtn.setOnClickListener(view -> {
            if (camera2Helper == null) return;
            camera2Helper.release();
            if (CAMERA_ID == "1") {
                CAMERA_ID = "0";
            } else if (CAMERA_ID == "0") {
                CAMERA_ID = "1";
            }
            initCamera();
        });
        userId = getIntent().getExtras().getInt("idcard", 0);
        userName = getIntent().getExtras().getString("name", "");
        cardNo = getIntent().getExtras().getString("cardNo", "");
        deviceId = getIntent().getExtras().getString("deviceId", "");
        setTitle(userName);
        // All four extras are required. If any is missing (0 or an empty string), the screen
        // closes before the camera is set up.
        if (userId == 0 || userName.equals("") || cardNo.equals("") || deviceId.equals("")) {
            Toasty.normal(this, "参数异常").show();
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        textureView = findViewById(R.id.texture_preview);
        dotest = findViewById(R.id.dotest);
        // Camera setup waits for the first layout pass, because onGlobalLayout squares the preview
        // before initCamera reads its size.
        textureView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        dotest.setOnClickListener(view -> {
            if (camera2Helper == null) return;
            times = 0;
            // The capture itself is asynchronous; this only starts polling for the file name that
            // it saves.
            camera2Helper.takephoto();
            showLoadingDialog("正在提交...");
            waitPhoto();
        });
    }

    // Polls every 200 ms for the saved photo, giving up after 3 seconds.
    private void waitPhoto(){
        new Handler().postDelayed(() -> {
            if (Constant.savePicName != "") {
                realpath = Constant.savePicName;
                uploadimg();
            } else {
                // With 200 ms steps, times reaches 3000 on the 15th empty poll. That stops
                // polling, hides the dialog and shows an error toast.
                times += 200;
                if(times<3000){
                    waitPhoto();
                }else {
                    hideDialog();
                    Toasty.normal(this,"发生错误").show();
                }
            }
        },200);
    }

    void initCamera() {
        // The preview size comes from layout params that onGlobalLayout has already made square,
        // and the display rotation tells the helper how the screen is turned.
        camera2Helper = new Camera2Helper.Builder()
                .cameraListener(this)
                .specificCameraId(CAMERA_ID)
                .context(getApplicationContext())
                .previewOn(textureView)
                .previewViewSize(new Point(textureView.getLayoutParams().width, textureView.getLayoutParams().height))
                .rotation(getWindowManager().getDefaultDisplay().getRotation())
                .build();
        camera2Helper.start();
    }

    @Override
    public void onGlobalLayout() {
        // Removed at once, so the sizing and permission request run only for the first layout.
        textureView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ViewGroup.LayoutParams layoutParams = textureView.getLayoutParams();
        // Makes the preview square using its smaller side: a 1080 x 1600 view becomes 1080 x 1080.
        layoutParams.height = layoutParams.width = Math.min(textureView.getWidth(), textureView.getHeight());
        textureView.setLayoutParams(layoutParams);
        textureView.turnRound();
        // initCamera runs only after permission is granted. On denial, camera2Helper stays null,
        // so the capture and switch buttons do nothing.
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
    protected void onPause() {
        // The helper is null until permission is granted, hence the null checks here and in
        // onResume and onDestroy.
        if (camera2Helper != null) {
            camera2Helper.stop();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (camera2Helper != null) {
            camera2Helper.start();
        }
    }

    @Override
    public void onCameraOpened(CameraDevice camera, String cameraId, final Size previewSize, final int displayOrientation, boolean isMirror) {
        Log.i(TAG, "onCameraOpened:  previewSize = " + previewSize.getWidth() + "x" + previewSize.getHeight());
        // View changes are posted to the UI thread, because views may only be changed there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = textureView.getLayoutParams();
                if (displayOrientation % 180 == 0) {
                    layoutParams.height = layoutParams.width;
                } else {
                    layoutParams.height = layoutParams.width;
                }
                textureView.setLayoutParams(layoutParams);
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                FrameLayout.LayoutParams params = new
                        FrameLayout.LayoutParams(metrics.widthPixels, metrics.heightPixels / 4);
                params.gravity = Gravity.BOTTOM;

                // A radius of half the smaller side turns the square preview into a circle: a
                // 1080-pixel side gives a radius of 540.
                textureView.setRadius((Math.min(textureView.getWidth(), textureView.getHeight())) / 2);
                textureView.turnRound();
            }
        });
    }

    @Override
    public void onPreview(byte[] y, byte[] u, byte[] v, Size previewSize, int stride, int rotation, int uvPixelStride) {

    }

    @Override
    public void onCameraClosed() {
        Log.i(TAG, "onCameraClosed: ");
    }

    @Override
    public void onCameraError(Exception e) {
        e.printStackTrace();
    }

    @Override
    protected void onDestroy() {
        if (camera2Helper != null) {
            camera2Helper.release();
        }
        super.onDestroy();
    }
    private void uploadimg() {
        if (realpath.equals("")) {
            Toasty.normal(this, "请上传图片").show();
            return;
        }
        File file = new File(realpath);
        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        // The file is sent as a multipart form part named "file" under its own file name, and the
        // session token travels in a "token" header.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        Request request = new Request.Builder()
                .url("http://203.0.113.20:8870/upload?data=image")
                .addHeader("token", Constant.token)
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> {
                    Toast.makeText(TakePhoto2Activity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    hideDialog();
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This runs on OkHttp's background thread. The body is read and parsed here, and a
                // JSON parse error leaves parsed null, so the UI branch reports an upload failure.
                String body = response.body().string();
                UpLoadRet parsed = null;
                try {
                    parsed = new Gson().fromJson(body, UpLoadRet.class);
                } catch (JsonParseException ignored) {
                }
                // Copied into a local that is never reassigned, so the lambda below can capture
                // it.
                UpLoadRet ret = parsed;
                runOnUiThread(() -> {
                    if (ret != null) {
                        if (ret.getCode() == 200) {
                            // A code of 200 with a non-empty data value passes that value to
                            // setFace, and the dialog stays up until registration ends.
                            if (!ret.getData().equals("")) {
                                setFace(ret.getData());
                            }
                        } else {
                            Toasty.normal(TakePhoto2Activity.this, ret.getMsg(), Toast.LENGTH_SHORT).show();
                            hideDialog();
                        }
                    } else {
                        Toasty.normal(TakePhoto2Activity.this, "上传失败", Toast.LENGTH_SHORT).show();
                        hideDialog();
                    }
                });
            }
        });
    }

    private void setFace(String imageUrl) {
        // Uses fastjson's JSONObject, whose put throws no checked exception, so no try block is
        // needed here.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deviceId", deviceId);
        jsonObject.put("idcard", userId);
        jsonObject.put("name", userName);
        jsonObject.put("cardNo", cardNo);
        // faceUrl is the image path prefix joined with the name returned by the upload.
        jsonObject.put("faceUrl", "http://203.0.113.20/image/"+imageUrl);
        OkHttpUtil.getInstance().PostWithJson("http://203.0.113.10:9070/api/face/person", jsonObject.toString(), new OkHttpUtil.MyCallBack<CommonRet2>() {
            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onSuccess(Response response, CommonRet2 object) {
                // On success, the server message is shown in a single-button dialog whose confirm
                // button closes this screen. Any other code shows the message as a toast and keeps
                // the screen open for another try.
                if (object.getCode() == 200) {
                    hideDialog();
                    CommonDialog dialog = new CommonDialog(TakePhoto2Activity.this);
                    dialog.setMessage(object.getMsg()).setSingle(true).setPositive("确定")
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
                    hideDialog();
                    Toasty.normal(TakePhoto2Activity.this, object.getMsg()).show();
                }
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                hideDialog();
                Toasty.normal(TakePhoto2Activity.this, "上传失败，请重新拍照上传").show();
            }

            @Override
            public void onFailure(Request request, Exception ioExcetion) {
                hideDialog();
                Toasty.normal(TakePhoto2Activity.this, "上传失败，请重新拍照上传").show();
            }

            @Override
            public void onInvalid(Response response) {
                // An invalid response only hides the dialog and shows no message.
                hideDialog();
            }
        });

    }
}
