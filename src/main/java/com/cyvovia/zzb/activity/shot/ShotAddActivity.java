/*
 * Runs the screen that creates a new quick-shot report for the current project: a title,
 * coordinates, time, phone number, description and up to two photos. Photos are uploaded one by
 * one as soon as they are picked, from the camera or the album, or from a path passed in the
 * launch Intent. Each upload that succeeds adds an entry with its remote path to `mImagesData`,
 * which is shared with the grid adapter. `submitAction` checks the form in a fixed order and
 * builds a ShotCreateRequest whose `sFile` lists the uploaded paths. It then posts the request
 * and, on success, sends event 1006 and closes the screen.
 */
package com.cyvovia.zzb.activity.shot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.adapter.ImagesPickerAdapter_ForShot;
import com.cyvovia.zzb.api.Api;
import com.cyvovia.zzb.api.JsonCallback;
import com.cyvovia.zzb.bean.Project;
import com.cyvovia.zzb.bean.entity.ChooseImageEntity;
import com.cyvovia.zzb.bean.entity.UploadFileTempEntity;
import com.cyvovia.zzb.bean.response.BaseResponse;
import com.cyvovia.zzb.bean.response.UploadResponse;
import com.cyvovia.zzb.request.ShotCreateRequest;
import com.cyvovia.zzb.utils.LocalPreference;
import com.cyvovia.zzb.utils.MyPermissionUtils;
import com.cyvovia.zzb.utils.eventbus.Event;
import com.cyvovia.zzb.utils.eventbus.EventBusUtils;
import com.cyvovia.zzb.utils.luckPicSelector.PicSelectorUtils;
import com.cyvovia.zzb.view.dialog.DateTimePickerUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShotAddActivity extends BaseActivity {

    /**
     * Hard caps enforced by the two TextWatchers, which trim any extra text and show "len/max"
     * counters.
     */
    private static final int MAX_NUM_TITLE=20;
    private static final int MAX_NUM_CONTENT=100;

    public final static int REQUESTCODE_CHOOSE_COVER=777;
    public final static int REQUESTCODE_TAKE_COVER=589;

    /**
     * Puts `initLocalPath` into the Intent; a null or empty value means the screen opens without
     * an initial upload.
     */
    public static void startActivity(Context context,String initLocalPath) {
        Intent intent = new Intent(context, ShotAddActivity.class);
        intent.putExtra("initLocalPath",initLocalPath);
        context.startActivity(intent);
    }

    @BindView(R.id.projectNameTV)
    TextView projectNameTV;
    @BindView(R.id.titleET)
    EditText titleET;
    @BindView(R.id.titleTextCountInfo)
    TextView titleTextCountInfo;
    @BindView(R.id.longitudeTV)
    TextView longitudeTV;
    @BindView(R.id.latitudeTV)
    TextView latitudeTV;
    @BindView(R.id.sTimeTV)
    TextView sTimeTV;
    @BindView(R.id.mobileET)
    EditText mobileET;
    @BindView(R.id.sCheckContent)
    EditText sCheckContent;
    @BindView(R.id.sCheckContentLimit)
    TextView sCheckContentLimit;
    @BindView(R.id.imageRV)
    RecyclerView imageRV;
    @BindView(R.id.cancelBtn)
    TextView cancelBtn;
    @BindView(R.id.submitBtn)
    TextView submitBtn;

    /**
     * Loaded in `initData` from LocalPreference; it supplies the project name shown on screen and
     * the projectId submitted.
     */
    Project projectEntity;

    String initLocalPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shot_add);
        setTitle("新增随手拍");
        ButterKnife.bind(this);
        initLocalPath=getIntent().getStringExtra("initLocalPath");
        // A non-empty path is uploaded at once, with the same loading dialog and result handling
        // as a picked photo.
        if(!TextUtils.isEmpty(initLocalPath))
        {
            uploadImage(initLocalPath);
        }
        KeyboardUtils.fixAndroidBug5497(this);
        initData();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        // Only event code 1002 is handled: it copies `mCurrentLon` and `mCurrentLat` into the
        // labels. These same values are checked against 0 in `submitAction`.
        if(event.getCode() == 1002)
        {
            longitudeTV.setText(mCurrentLon+"");
            latitudeTV.setText(mCurrentLat+"");
        }
    }

    public void initData(){
        projectEntity= LocalPreference.getCurrentProject();
        String projectName=projectEntity.getProjectName();
        projectNameTV.setText(projectName);

        titleET.addTextChangedListener(titleWatcher);
        sCheckContent.addTextChangedListener(contentWatcher);

        // The report time defaults to the moment the screen opens; the label and the submitted
        // `sTime` start equal.
        sTimeDate=new Date();
        String timeStr=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(sTimeDate);
        sTimeTV.setText(timeStr);

        requestLocationPermission();

        initPickerRV();
    }

    /**
     * The value submitted as `sTime`; the picker callback in `onViewClicked` replaces it along
     * with its label.
     */
    Date sTimeDate;

    /**
     * Holds only images whose upload succeeded, each with its remote path; removals and additions
     * are pushed to the adapter through `setImages`.
     */
    List<ChooseImageEntity> mImagesData=new ArrayList<>();
    ImagesPickerAdapter_ForShot mPickerAdapter;
    public static final int MAX_CHOOSE_COUNT=2;//最大选择图片数量

    public void initPickerRV() {
        imageRV.setHasFixedSize(true);
        GridLayoutManager layoutManager=new GridLayoutManager(this, 4);
        imageRV.setLayoutManager(layoutManager);
        // The adapter receives the list and `MAX_CHOOSE_COUNT` of 2; the picking code here does
        // not check that count itself.
        mPickerAdapter=new ImagesPickerAdapter_ForShot(this, mImagesData, MAX_CHOOSE_COUNT);
        mPickerAdapter.setOnItemClickListener(new ImagesPickerAdapter_ForShot.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only a click reported with position -1 starts the permission and picking flow;
                // clicks on other positions do nothing.
                if (position == -1) {
                    showBeforeChooseAction();
                }
            }

            @Override
            public void onItemCancelClick(View view, int position) {
                cancelImage(position);
            }
        });
        imageRV.setAdapter(mPickerAdapter);
    }

    /**
     * 删除图片
     */
    public void cancelImage(int pos) {
        // The removal happens only on confirm, using the position captured when the delete icon
        // was tapped.
        XPopup.Builder builder=new XPopup.Builder(this);
        ConfirmPopupView confirmPopupView=builder
                .asConfirm("", "确认要删除吗？", "取消",
                        "确认                                                            ", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                mImagesData.remove(pos);
                                mPickerAdapter.setImages(mImagesData);
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        }, false);
        confirmPopupView.show();
    }

    /**
     * 用户点击“添加照片”的选取图片入口
     */
    public void showBeforeChooseAction() {
        //申请相机和存储权限
        MyPermissionUtils.requestStorageAndCameraPermission(new MyPermissionUtils.SimplePermissionCallback() {
            @Override
            public void onGranted() {
                showByCaptureOrChooseDialog();
            }

            @Override
            public void onDenied() {
                ToastUtils.showLong("授权相机和存储访问后使用");
            }
        });
    }

    //弹出相机or选择图片
    public void showByCaptureOrChooseDialog() {
        String isTakePhoto="拍摄";
        String isGallery="图库选择";
        String[] chooseArr= {isTakePhoto,isGallery};
        BasePopupView basePopupView=new XPopup.Builder(this)
                .asBottomList("选择方式", chooseArr, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        // Position 0, the first entry, opens the camera; any other position opens
                        // the album.
                        if(position==0)
                        {
                            //拍摄
                            takeImageByCapture();
                        }else{
                            //选择照片
                            chooseImage();
                        }
                    }
                });
        basePopupView.show();
    }

    public void takeImageByCapture(){
        PicSelectorUtils.chooseSingleAllTypeByCamera(this, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                // An empty result list is ignored, and only the first item is uploaded even if
                // several come back.
                if(result.size()>0) {
                    String localPath = PicSelectorUtils.getFirstPicUrl(result.get(0));
                    uploadImage(localPath);
                }
            }
            @Override
            public void onCancel() {
            }
        });
    }

    public void chooseImage(){
        PicSelectorUtils.chooseSingleAllTypeByAlbum(this, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                // Same handling as the camera path: nothing happens on an empty result, otherwise
                // the first item is uploaded.
                if(result.size()>0) {
                    String localPath = PicSelectorUtils.getFirstPicUrl(result.get(0));
                    uploadImage(localPath);
                }
            }
            @Override
            public void onCancel() {
            }
        });
    }

    @OnClick({R.id.sTimeTV, R.id.cancelBtn, R.id.submitBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sTimeTV:
                DateTimePickerUtils.ShowDateTimePicker(this, new DateTimePickerUtils.OnSimpleDateTimeCallback() {
                    @Override
                    public void callback(Date date, String timeStr) {
                        // The picker sets both the Date and the label, so the submitted time
                        // matches what is shown.
                        sTimeDate=date;
                        sTimeTV.setText(timeStr);
                    }
                });
                break;
            case R.id.cancelBtn:
                // Cancel closes the screen without confirmation, and images that were already
                // uploaded are simply left behind.
                finish();
                break;
            case R.id.submitBtn:
                submitAction();
                break;
        }
    }

    TextWatcher titleWatcher=new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //输入文本中的状态
            Log.i("onTextChanged", s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //输入文本之前的状态
            Log.i("beforeTextChanged", s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            //输入文本之后的状态
            Log.i("afterTextChanged", s.toString());

            // Trimming inside `afterTextChanged` calls the watcher again. For example, pasting 25
            // characters deletes positions 20 to 25; the second pass sees length 20, changes
            // nothing and shows "20/20".
            if (s.length() > MAX_NUM_TITLE) {
                s.delete(MAX_NUM_TITLE, s.length());
            }
            int len=s.length();
            titleTextCountInfo.setText(len+"/"+MAX_NUM_TITLE);
        }
    };

    TextWatcher contentWatcher=new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //输入文本中的状态
            Log.i("onTextChanged", s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //输入文本之前的状态
            Log.i("beforeTextChanged", s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            //输入文本之后的状态
            Log.i("afterTextChanged", s.toString());

            // Same trimming as the title at 100 characters; pasting 130 characters keeps the first
            // 100 and shows "100/100".
            if (s.length() > MAX_NUM_CONTENT) {
                s.delete(MAX_NUM_CONTENT, s.length());
            }
            int len=s.length();
            sCheckContentLimit.setText(len+"/"+MAX_NUM_CONTENT);
        }
    };

    //上传图片
    public void uploadImage(String localPath){
        // The project id is read again from LocalPreference here, not from `projectEntity`,
        // because this can run from `onCreate` before `initData` sets that field.
        int pid=LocalPreference.getCurrentProject().getId();
        new Api(this).uploadFile(pid, new File(localPath), new JsonCallback<UploadResponse>() {
            @Override
            public void onStart(Request<UploadResponse, ? extends Request> request) {
                super.onStart(request);
                // The dialog opens when the request starts and is closed in `onFinish`, which also
                // runs after a failure.
                showLoadingDialog("正在上传...");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideDialog();
            }

            @Override
            public void onSuccess(Response<UploadResponse> response) {
                // 这里的response就是上面定义的类，可以直接拿到类的实例数据
                ToastUtils.showShort(response.body().msg);
                // Only a successful upload adds an entry; `localPath` is kept for display, and
                // `data` from the response becomes the `remotePath` later sent in `sFile`.
                if(response.body().success){
                    ChooseImageEntity imageEntity=new ChooseImageEntity();
                    imageEntity.localPath=localPath;
                    imageEntity.remotePath=response.body().data;
                    imageEntity.isUploaded=true;
                    mImagesData.add(imageEntity);
                    mPickerAdapter.setImages(mImagesData);
                }
            }
        });
    }

    /**
     * Checks run in order: title, location, phone present, phone format, description, then at
     * least one image. The first check that fails shows a toast and returns without a request.
     */
    public void submitAction(){
        String title=titleET.getText().toString();
        if(TextUtils.isEmpty(title))
        {
            ToastUtils.showShort("请填写随手拍标题");
            return;
        }
        // A coordinate that is exactly 0 counts as not located, so either one being 0 blocks
        // submission.
        if(mCurrentLat==0||mCurrentLon==0)
        {
            ToastUtils.showShort("暂未定位到经纬度");
            return;
        }
        String mobile=mobileET.getText().toString();
        if(TextUtils.isEmpty(mobile))
        {
            ToastUtils.showShort("请填写联系电话");
            return;
        }
        // utilcode's simple mobile check accepts an 11-digit number starting with 1, such as
        // 13800000000; anything else is rejected.
        if(!RegexUtils.isMobileSimple(mobile))
        {
            ToastUtils.showShort("请填写正确的联系电话");
            return;
        }
        String content=sCheckContent.getText().toString();
        if(TextUtils.isEmpty(content))
        {
            ToastUtils.showShort("请填写隐患描述");
            return;
        }

        ShotCreateRequest request=new ShotCreateRequest();
        request.projectId=projectEntity.getId();
        request.sCheckcontent=content;
        request.title=title;
        request.sLatitude=mCurrentLat;
        request.sLongitude=mCurrentLon;
        request.sPhonenumber=mobile;
        request.sTime=sTimeDate;

        //必须上传图片，不然不能怎么报隐患
        List<ChooseImageEntity> chooseImageEntityList=mPickerAdapter.getImages();
        // This check comes after the request is filled in, but returning here still means nothing
        // is sent.
        if(chooseImageEntityList.size()==0)
        {
            ToastUtils.showShort("请上传至少一张图片");
            return;
        }

        List<UploadFileTempEntity> tempList=new ArrayList<>();
        // Each image becomes one entry with type 0 and its remote URL; two uploaded images give a
        // two-element JSON array stored in `sFile`.
        for(ChooseImageEntity imgEntity:chooseImageEntityList){
            UploadFileTempEntity temp=new UploadFileTempEntity();
            temp.setType(0);
            temp.setUrl(imgEntity.remotePath);
            tempList.add(temp);
        }
        LogUtils.i(tempList);
        String filesListStr= GsonUtils.toJson(tempList);
        request.sFile=filesListStr;

        //最终数据
        LogUtils.i(new Gson().toJson(request));

        //开始请求接口
        new Api(this).shotCreate(request, new JsonCallback<BaseResponse>() {
            @Override
            public void onStart(Request<BaseResponse, ? extends Request> request) {
                super.onStart(request);
                showLoadingDialog("正在提交...");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideDialog();
            }

            @Override
            public void onSuccess(Response<BaseResponse> response) {
                // 这里的response就是上面定义的类，可以直接拿到类的实例数据
                LogUtils.i(response.body());
                ToastUtils.showShort(response.body().msg);
                // On success, event 1006 is sent to subscribers and the screen closes. On failure
                // only the message is shown, so the form stays filled for a retry.
                if(response.body().success){
                    //发布成功后结束页面
                    EventBusUtils.sendEvent(new Event<>(1006));
                    finish();
                }
            }
        });
    }
}
