/*
 * Shows a square, rounded camera preview for a person named by intent extras, takes a photo on
 * tap, uploads the image file as a multipart form, and then posts the returned file name with the
 * person's id card, name and device id to a face-update service. onCreate checks the extras,
 * onGlobalLayout squares the preview and asks for camera and storage permission, and only then
 * does initCamera build the Camera2Helper. A tap starts waitPhoto, which polls the shared
 * Constant.savePicName until a path appears. uploadimg then chains into setFace, and each outcome
 * of the chain hides the loading dialog.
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
import com.cyvovia.zzb.bean.ret.CommonRet;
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
 * Registers itself as the preview's global-layout listener and as the camera listener, so the
 * camera is built only after the preview has real dimensions.
 */
public class TakePhoto3Activity extends BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener, Camera2Listener {

    private final static String TAG = "CameraActivity";
    private RoundTextureView textureView;
    private Camera2Helper camera2Helper;

    private TextView dotest;
    /**
     * Static, so the chosen camera carries over to later instances of this activity; the switch
     * button flips it between "0" and "1".
     */
    private static String CAMERA_ID = "0";

    /**
     * Image path copied from Constant.savePicName by waitPhoto; uploadimg sends nothing while it
     * is empty.
     */
    private String realpath = "";

    /**
     * Filled from intent extras in onCreate and sent again by setFace with the face URL.
     */
    private String userId = "" , userName = "" , deviceId = "";

    private final static int ACTION_REQUEST_PERMISSIONS = 0x001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_test);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

        // Cleared so the polling in waitPhoto cannot take a path left over from an earlier
        // capture, since any non-empty value counts as the new photo.
        Constant.savePicName = "";

        imgbtn.setVisibility(View.VISIBLE);
        imgbtn.setImageResource(R.drawable.ic_qiehuan);

        // Does nothing until permission has been granted and initCamera has run once, because
        // camera2Helper stays null until then; otherwise it releases the current camera, flips the
        // id and builds a new helper.
        imgbtn.setOnClickListener((View v) -> {
            if (camera2Helper == null) return;
            camera2Helper.release();
            if (CAMERA_ID == "1"){
                CAMERA_ID = "0";
            }else if (CAMERA_ID == "0"){
                CAMERA_ID = "1";
            }
            initCamera();
        });

        Bundle bundle = getIntent().getExtras();
        // idcard falls back to "0" rather than an empty string, so a missing idcard extra passes
        // the check below and only an explicitly empty value fails it.
        userId = bundle.getString("idcard", "0");
        userName = bundle.getString("name", "");
        deviceId = bundle.getString("deviceId", "");

        // Returning here skips initView, so no preview listener or permission request is set up
        // for a closed activity.
        if (userId.equals("") || userName.equals("") || deviceId.equals("")) {
            Toasty.normal(this, "参数异常").show();
            this.finish();
            return;
        }

        this.setTitle(userName);

        initView();
    }

    /**
     * Milliseconds waited so far by waitPhoto; the capture button resets it to 0.
     */
    private int times = 0;
    private void initView() {
        textureView = findViewById(R.id.texture_preview);

        dotest = findViewById(R.id.dotest);

        textureView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        // The capture is requested before the loading dialog and polling start; the dialog stays
        // up until the upload chain or the timeout hides it.
        dotest.setOnClickListener((View v) -> {
            if (camera2Helper == null) return;
            times = 0;
            camera2Helper.takephoto();
            this.showLoadingDialog("正在提交...");
            waitPhoto();
        });
    }

    // Polls every 200 ms for the saved picture, giving up after 3 seconds
    private void waitPhoto(){
        // Each poll posts a new delayed runnable and adds 200 on a miss, so misses at 200 through
        // 2800 poll again and the fifteenth miss, reaching 3000, gives up after about 3 seconds in
        // all.
        new Handler().postDelayed(() -> {
            if (Constant.savePicName != ""){
                realpath = Constant.savePicName;
                uploadimg();
            }else{
                times+=200;
                if (times < 3000){
                    waitPhoto();
                }else{
                    this.hideDialog();
                    Toasty.normal(this, "发生错误").show();
                }
            }

        }, 200);
    }

    /**
     * Builds a new helper on each call from the current CAMERA_ID and the square size set in
     * onGlobalLayout, so it must run after that layout pass; it is called on permission grant and
     * on camera switch.
     */
    void initCamera() {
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
        // Removed first because changing the layout params below starts another layout pass, which
        // would otherwise re-enter here and ask for permission again.
        textureView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ViewGroup.LayoutParams layoutParams = textureView.getLayoutParams();
        // Uses the shorter side, e.g. a 1080x1440 view becomes 1080x1080.
        layoutParams.width = layoutParams.height = Math.min(textureView.getWidth(), textureView.getHeight());
        textureView.setLayoutParams(layoutParams);
        textureView.turnRound();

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
        // Stop here and start in onResume reuse the same helper; both are skipped while no camera
        // has been built.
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
    public void onPreview(byte[] y, byte[] u, byte[] v, Size previewSize, int stride, int rotation, int uvPixelStride) {
    }

    @Override
    public void onCameraOpened(CameraDevice cameraDevice, String cameraId, final Size previewSize, final int displayOrientation, boolean isMirror) {
        Log.i(TAG, "onCameraOpened:  previewSize = " + previewSize.getWidth() + "x" + previewSize.getHeight());
        // View changes are posted to the UI thread because this callback comes from the camera
        // helper rather than from a view event.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //调整TextureView预览比例
                ViewGroup.LayoutParams layoutParams = textureView.getLayoutParams();
                // Both orientation cases set height equal to width, so the preview stays square.
                if (displayOrientation % 180 == 0) {
                    layoutParams.height = layoutParams.width;
                } else {
                    layoutParams.height = layoutParams.width;
                }
                textureView.setLayoutParams(layoutParams);

                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                FrameLayout.LayoutParams frameLayoutParams =
                        new FrameLayout.LayoutParams(metrics.widthPixels, metrics.heightPixels / 4);
                frameLayoutParams.gravity = Gravity.BOTTOM;

                // A radius of half the shorter side makes the square a circle, e.g. 540 for a
                // 1080-pixel side.
                textureView.setRadius(Math.min(textureView.getWidth(), textureView.getHeight()) / 2);
                textureView.turnRound();
            }
        });

    }

    private void uploadimg() {
        // Guards a direct call with no captured path; waitPhoto calls this only after a path
        // appears.
        if (realpath.equals("")){
            Toasty.normal(this, "请上传图片").show();
            return;
        }

        final File file = new File(realpath);

        OkHttpClient client = new OkHttpClient.Builder().build();

        // The image is sent as form field "file" under its own file name.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"),file);

        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),fileBody)
                .build();

        Request request = new Request.Builder()
                .url("http://203.0.113.10:8870/upload?data=image")
                .addHeader("token", Constant.token)
                .post(requestBody)
                .build();

        Call call = client.newCall(request);
        // enqueue runs the request asynchronously and OkHttp calls back on a background thread, so
        // every UI step below is wrapped in runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                TakePhoto3Activity.this.runOnUiThread(() -> {
                    Toast.makeText(TakePhoto3Activity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                    TakePhoto3Activity.this.hideDialog();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reading and parsing happen on the background thread; malformed JSON leaves
                // parsed null, which the UI block reports as an upload failure.
                String res = response.body().string();
                UpLoadRet parsed = null;
                try {
                    parsed = new Gson().fromJson(res, UpLoadRet.class);
                } catch (JsonParseException ignored) {
                }
                final UpLoadRet ret = parsed;

                TakePhoto3Activity.this.runOnUiThread(() -> {
                    if (ret != null) {
                        // On a 200 result the loading dialog stays open for setFace, which hides
                        // it in each of its result callbacks.
                        if (ret.getCode() == 200){
                            if (!ret.getData().equals("")){
                                TakePhoto3Activity.this.setFace(ret.getData());
                            }
                        }else{
                            Toasty.normal(TakePhoto3Activity.this, ret.getMsg(), Toast.LENGTH_SHORT).show();
                            hideDialog();
                        }
                    }else {
                        Toasty.normal( TakePhoto3Activity.this, "上传失败", Toast.LENGTH_SHORT).show();
                        hideDialog();
                    }
                });

            }
        });
    }

    private void setFace(String url) {

        // The body combines the three intent values with the server-returned file name appended to
        // the image server's base path.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deviceId", deviceId);//deviceid
        jsonObject.put("idcard", userId);//idcard
        jsonObject.put("name", userName);//name
        jsonObject.put("faceUrl", "http://203.0.113.10/image/"+url);

        OkHttpUtil
                .getInstance()
                .PostWithJson("http://203.0.113.11:9070/api/face/person/updateface", jsonObject.toString(), new OkHttpUtil.MyCallBack<CommonRet>() {

                    @Override
                    public void onLoadingBefore(Request request) {

                    }

                    @Override
                    public void onSuccess(Response response, final CommonRet ret) {

                        // On success a single-button dialog shows the server message, and
                        // confirming it dismisses the dialog and finishes the activity.
                        if (ret.getCode() == 200) {
                            TakePhoto3Activity.this.hideDialog();

                            final CommonDialog dialog = new CommonDialog(TakePhoto3Activity.this);
                            dialog
                                    .setMessage(ret.getMsg())
                                    .setSingle(true).setPositive("确定")
                                    .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                        @Override
                                        public void onPositiveClick() {
                                            dialog.dismiss();
                                            TakePhoto3Activity.this.finish();
                                        }

                                        @Override
                                        public void onNegtiveClick() {
                                            dialog.dismiss();
                                        }
                                    }).show();
                        } else {
                            TakePhoto3Activity.this.hideDialog();
                            Toasty.normal(TakePhoto3Activity.this, ret.getMsg()).show();
                        }
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        TakePhoto3Activity.this.hideDialog();
                        Toasty.normal(TakePhoto3Activity.this, "上传失败，请重新拍照上传").show();
                    }

                    @Override
                    public void onError(Response response, ErrorBean errorBean) {
                        TakePhoto3Activity.this.hideDialog();
                        Toasty.normal(TakePhoto3Activity.this, "上传失败，请重新拍照上传").show();
                    }

                    @Override
                    public void onInvalid(Response response) {
                        // Only hides the loading dialog, without showing a message.
                        TakePhoto3Activity.this.hideDialog();

                    }
                });
    }

    @Override
    public void onCameraClosed() {
        Log.i(TAG, "onCameraClosed: ");
    }

    @Override
    public void onCameraError(Exception e) {
        // Camera errors are only printed; the user gets no message from here.
        e.printStackTrace();
    }

    @Override
    protected void onDestroy() {
        //销毁相机
        if (camera2Helper != null) {
            // Released on destroy as well as stopped in onPause, so the camera is freed when the
            // activity ends.
            camera2Helper.release();
        }
        super.onDestroy();
    }
}
