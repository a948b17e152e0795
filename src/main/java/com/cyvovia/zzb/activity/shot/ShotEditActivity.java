/*
 * Lets the user edit an existing quick-shot record passed in through the Intent and send it back
 * to the server. onCreate reads the record, then initData fills the form, finds the record's
 * project in the locally stored project list and turns the record's JSON file list into grid
 * entries before initPickerRV builds the image grid. Adding an image goes through a permission
 * check, a camera-or-album choice and an upload whose returned remote path joins mImagesData.
 * submitAction checks the fields, turns the grid's remote paths into JSON and sends the update; on
 * success it posts the rebuilt record on the event bus and closes.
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
import com.google.gson.reflect.TypeToken;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.adapter.ImagesPickerAdapter_ForShot;
import com.cyvovia.zzb.api.Api;
import com.cyvovia.zzb.api.JsonCallback;
import com.cyvovia.zzb.bean.Project;
import com.cyvovia.zzb.bean.entity.ChooseImageEntity;
import com.cyvovia.zzb.bean.entity.ShotListEntity;
import com.cyvovia.zzb.bean.entity.UploadFileTempEntity;
import com.cyvovia.zzb.bean.response.BaseResponse;
import com.cyvovia.zzb.bean.response.UploadResponse;
import com.cyvovia.zzb.request.ShotUpdateRequest;
import com.cyvovia.zzb.utils.LocalPreference;
import com.cyvovia.zzb.utils.MyPermissionUtils;
import com.cyvovia.zzb.utils.eventbus.Event;
import com.cyvovia.zzb.utils.eventbus.EventBusUtils;
import com.cyvovia.zzb.utils.luckPicSelector.PicSelectorUtils;
import com.cyvovia.zzb.view.dialog.DateTimePickerUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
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

/**
 * Must be opened through startActivity so the Intent carries the ShotListEntity extra; onCreate
 * casts that extra and initData reads its fields at once.
 */
public class ShotEditActivity extends BaseActivity {
    /**
     * Passed to the image adapter's constructor in initPickerRV.
     */
    public static final int MAX_CHOOSE_COUNT = 2;
    public static final int REQUESTCODE_CHOOSE_COVER = 777;
    public static final int REQUESTCODE_TAKE_COVER = 589;


    /**
     * Title cap kept by titleWatcher, which cuts any text past 20 characters and shows the count
     * as, for example, 7/20.
     */
    private static final int MAX_NUM_TITLE = 20;
    /**
     * Description cap kept by contentWatcher in the same way, shown as, for example, 42/100.
     */
    private static final int MAX_NUM_CONTENT = 100;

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
     * Set in initData to the stored project whose id equals the record's projectId; its id is sent
     * with the update.
     */
    Project projectEntity;
    ImagesPickerAdapter_ForShot mPickerAdapter;
    /**
     * Images in the grid: filled from the record's sFile, added to after each successful upload
     * and reduced when a delete is confirmed.
     */
    List<ChooseImageEntity> mImagesData = new ArrayList<>();
    /**
     * Record being edited; its id, its coordinates and every field the form does not edit are
     * copied into the update and into the success event.
     */
    ShotListEntity curShotDetailEntity;

    /**
     * Inspection time sent on submit; it starts as the record's sTime and is replaced whenever the
     * date-time picker returns.
     */
    Date sTimeDate;

    /**
     * Stores the entity as a Serializable extra under ShotListEntity's simple class name, the same
     * key onCreate reads back.
     */
    public static void startActivity(Context context, ShotListEntity entity) {
        Intent intent = new Intent(context, ShotEditActivity.class);
        intent.putExtra(ShotListEntity.class.getSimpleName(), entity);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shot_add);
        curShotDetailEntity = (ShotListEntity) getIntent().getSerializableExtra(ShotListEntity.class.getSimpleName());

        this.setTitle("修改随手拍");
        // Binding must come after setContentView and before initData, because initData writes to
        // the bound views.
        ButterKnife.bind(this);
        KeyboardUtils.fixAndroidBug5497(this);
        initData();
    }

    public void initData() {
        /**
         * 根据projectId 查找project
         */
        int projectId = curShotDetailEntity.projectId;
        List<Project> allProjectList = LocalPreference.getAllProjectList();
        // Linear scan that stops at the first stored project whose id equals the record's
        // projectId.
        for (Project project : allProjectList) {
            if (project.getId() == projectId) {
                projectEntity = project;
                break;
            }
        }
        String projectName = projectEntity.getProjectName();
        projectNameTV.setText(projectName);


        /**
         * 初始化显示 之前的数据
         */
        titleET.setText(curShotDetailEntity.sTitle + "");
        // Appending an empty string turns a null field into the text "null" instead of throwing.
        longitudeTV.setText(curShotDetailEntity.sLongitude + "");
        latitudeTV.setText(curShotDetailEntity.sLatitude + "");
        mobileET.setText(curShotDetailEntity.sPhonenumber + "");
        sCheckContent.setText(curShotDetailEntity.sCheckcontent + "");


        /**
         * 处理EditText 内容限制提示
         */
        titleET.addTextChangedListener(titleWatcher);
        // The watchers are attached after the setText calls above, so the prefilled text is
        // neither cut nor counted by them; that is why both counters are set by hand just below.
        sCheckContent.addTextChangedListener(contentWatcher);

        int length = titleET.getText().length();
        titleTextCountInfo.setText(length + "/" + MAX_NUM_TITLE);
        int contentLength = sCheckContent.getText().length();
        sCheckContentLimit.setText(contentLength + "/" + MAX_NUM_CONTENT);

        /**
         * 巡查时间
         */
        sTimeDate = curShotDetailEntity.sTime;
        // Shows the record's time in the 24-hour pattern year-month-day hour:minute:second.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String s = sdf.format(curShotDetailEntity.sTime);
        sTimeTV.setText(s + "");

        /**
         * 显示之前的图片
         */
        try {
            // sFile holds a JSON array of file entries, and only each entry's url is kept, as a
            // remote image. Bad JSON is caught and logged, and a null result adds nothing.
            List<UploadFileTempEntity> tempEntities = new Gson().fromJson(curShotDetailEntity.sFile, new TypeToken<List<UploadFileTempEntity>>() {
            }.getType());
            if (tempEntities != null) {
                for (UploadFileTempEntity entity : tempEntities) {
                    ChooseImageEntity imageEntity = new ChooseImageEntity();
                    imageEntity.remotePath = entity.url;
                    mImagesData.add(imageEntity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must run after mImagesData is filled, because the adapter is built from that list.
        initPickerRV();
    }

    @Override
    protected void receiveEvent(Event event) {
        // Event code 1002 copies mCurrentLon and mCurrentLat, which are not declared in this
        // class, into the coordinate views.
        switch (event.getCode()) {
            case 1002:
                longitudeTV.setText(mCurrentLon + "");
                latitudeTV.setText(mCurrentLat + "");
                break;

        }
    }

    /**
     * Returning true opts this screen into the event bus handling that delivers events to
     * receiveEvent.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * The before-change and on-change callbacks only log; afterTextChanged is where the cap is
     * kept.
     */
    TextWatcher titleWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.i("onTextChanged", s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.i("beforeTextChanged", s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i("afterTextChanged", s.toString());
            // Deleting inside afterTextChanged fires the watcher again, and the second pass finds
            // the length at the cap and only updates the counter. For example, pasting 25
            // characters leaves 20 and shows 20/20.
            if (s.length() > MAX_NUM_TITLE) {
                //超过的不在显示
                s.delete(MAX_NUM_TITLE, s.length());
            }
            int length = s.length();
            titleTextCountInfo.setText(length + "/" + MAX_NUM_TITLE);
        }
    };

    /**
     * Same logic as titleWatcher, but with MAX_NUM_CONTENT: 130 characters are cut to 100 and
     * shown as 100/100.
     */
    TextWatcher contentWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.i("onTextChanged", s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.i("beforeTextChanged", s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i("afterTextChanged", s.toString());
            if (s.length() > MAX_NUM_CONTENT) {
                //超过的不在显示
                s.delete(MAX_NUM_CONTENT, s.length());
            }
            int length = s.length();
            sCheckContentLimit.setText(length + "/" + MAX_NUM_CONTENT);
        }
    };


    public void initPickerRV() {
        imageRV.setHasFixedSize(true);
        // Four-column grid; setHasFixedSize tells the RecyclerView that adapter changes do not
        // alter its own size.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        imageRV.setLayoutManager(manager);
        // The adapter gets mImagesData and MAX_CHOOSE_COUNT; after a delete or an upload the list
        // is handed back to it through setImages.
        mPickerAdapter = new ImagesPickerAdapter_ForShot(this, mImagesData, MAX_CHOOSE_COUNT);

        //设置添加图片的监听器
        mPickerAdapter.setOnItemClickListener(new ImagesPickerAdapter_ForShot.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //设置选择图片并上传
                if (position == -1) {
                    // Only position -1 starts the add-image flow; taps on any other position are
                    // ignored here.
                    showBeforeChooseAction();
                }
            }

            @Override
            public void onItemCancelClick(View view, int pos) {
                // pos is used as an index into mImagesData when cancelImage removes the image.
                cancelImage(pos);
            }
        });

        imageRV.setAdapter(mPickerAdapter);
    }

    /**
     * 删除图片
     *
     * @param pos
     */
    public void cancelImage(final int pos) {
        // Nothing is removed until the user confirms, and cancel does nothing. pos must still be a
        // valid index in mImagesData at confirm time, or List.remove throws.
        new XPopup.Builder(this)
                .asConfirm("", "确认要删除吗？", "取消", "确认                                                            ", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        mImagesData.remove(pos);
                        mPickerAdapter.setImages(mImagesData);
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                    }
                }, false)
                .show();

    }

    /**
     * 点击添加 之前要做什么
     */
    public void showBeforeChooseAction() {
        // Both the camera and the album need these permissions, so the choice dialog opens only
        // after they are granted; a denial shows a toast.
        MyPermissionUtils.requestStorageAndCameraPermission(new MyPermissionUtils.SimplePermissionCallback() {
            @Override
            public void onGranted() {
                //做相册操作 或者是照相操作
                showByCaptureOrChooseDialog();
            }

            @Override
            public void onDenied() {
                ToastUtils.showLong("授权相机和存储访问后使用");
            }
        });
    }


    /**
     * 询问是拍照还是选择图库进行图片获取
     */
    public void showByCaptureOrChooseDialog() {
// set bottom alert dialog to choose image
        final String[] items = new String[]{"拍摄", "图库选择"};

        // Item 0 opens the camera and any other item opens the album.
        new XPopup.Builder(this)
                .asBottomList("选择方式", items,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                if (position == 0) {
                                    takeImageByCapture();
                                } else {
                                    chooseImage();
                                }

                            }
                        })

                .show();


    }


    /**
     * 拍照获取图片并上传到服务器
     */
    public void takeImageByCapture() {
        // Only the first returned item is used, and it is uploaded at once; an empty result or a
        // cancel does nothing.
        PicSelectorUtils.chooseSingleImageByCamera(this, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                if (result.size() > 0) {
                    String firstPicUrl = PicSelectorUtils.getFirstPicUrl(result.get(0));
                    uploadImage(firstPicUrl);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }


    public void chooseImage() {
        // Same handling as takeImageByCapture, but the image is picked from the album.
        PicSelectorUtils.chooseSingleImageByAlbum(this, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                if (result.size() > 0) {
                    String firstPicUrl = PicSelectorUtils.getFirstPicUrl(result.get(0));
                    uploadImage(firstPicUrl);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }


    /**
     * Reached through the click bindings in ShotEditActivity_ViewBinding for these three views.
     */
    @OnClick({R.id.cancelBtn, R.id.sTimeTV, R.id.submitBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancelBtn:
                finish();
                break;
            case R.id.sTimeTV:
                // The picked Date replaces sTimeDate, and the string the picker gives is shown as
                // it is.
                DateTimePickerUtils.ShowDateTimePicker(this, new DateTimePickerUtils.OnSimpleDateTimeCallback() {
                    @Override
                    public void callback(Date date, String dateStr) {
                        sTimeDate = date;
                        sTimeTV.setText(dateStr);
                    }
                });
                break;
            case R.id.submitBtn:
                submitAction();
                break;
        }
    }


    /**
     * 上传选择的图片到服务器
     *
     * @param localPath
     */
    public void uploadImage(final String localPath) {
        // 开始上传
        Project currentProject = LocalPreference.getCurrentProject();
        // Uploads under the project from LocalPreference.getCurrentProject, not under
        // projectEntity.
        int projectId = currentProject.getId();
        Api api = new Api(this);
        // The loading dialog opens in onStart and closes in onFinish.
        api.uploadFile(projectId, new File(localPath), new JsonCallback<UploadResponse>() {
            @Override
            public void onStart(Request<UploadResponse, ? extends Request> request) {
                super.onStart(request);
                //进行loading显示
                showLoadingDialog("正在上传...");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                //隐藏loading
                hideDialog();
            }

            @Override
            public void onSuccess(Response<UploadResponse> response) {
                // The server message is shown whether or not success is true. Only on success is
                // an entry added, with its local path, the returned data as remote path and
                // isUploaded set.
                ToastUtils.showShort(response.body().msg);
                if (response.body().success) {
                    // data就是远程地址
                    ChooseImageEntity chooseImageEntity = new ChooseImageEntity();
                    chooseImageEntity.localPath = localPath;
                    chooseImageEntity.remotePath = response.body().data;
                    chooseImageEntity.isUploaded = true;

                    mImagesData.add(chooseImageEntity);
                    mPickerAdapter.setImages(mImagesData);
                }
            }
        });
    }


    /**
     * Checks run in this order: title, phone present, phone format, description, then images. The
     * first failure shows a toast and returns without sending.
     */
    public void submitAction() {
        String titleInfo = titleET.getText().toString();
        if (TextUtils.isEmpty(titleInfo)) {
            ToastUtils.showShort("请填写随手拍标题");
            return;
        }

        String phoneNumber = mobileET.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showShort("请填写联系电话");
            return;
        }

        if (!RegexUtils.isMobileSimple(phoneNumber)) {
            ToastUtils.showShort("请填写正确的联系电话");
            return;
        }


        String checkContent = sCheckContent.getText().toString();
        if (TextUtils.isEmpty(checkContent)) {
            ToastUtils.showShort("请填写隐患描述");
            return;
        }

        // 随手拍对象
        ShotUpdateRequest request = new ShotUpdateRequest();

        //ID
        request.id = curShotDetailEntity.id;
        // 项目id
        request.projectId = projectEntity.getId();
        // 隐患描述
        request.sCheckcontent = checkContent;
        // 标题
        request.title = titleInfo;
        // 纬度
        request.sLatitude = curShotDetailEntity.sLatitude;
        // 经度
        request.sLongitude = curShotDetailEntity.sLongitude;
        // 联系电话
        request.sPhonenumber = phoneNumber;
        // 巡查时间
        request.sTime = sTimeDate;

        //获取选择上传的图片
        List<ChooseImageEntity> datas = mPickerAdapter.getImages();
        // Images are read back from the adapter, not from mImagesData; an empty list stops the
        // submit after the request has been built.
        if (datas.size() == 0) {
            ToastUtils.showShort("请上传至少一张图片");
            return;
        }

        List<UploadFileTempEntity> uploadFileTmpList = new ArrayList<>();
        // Each image becomes a type 0 entry that holds only its remote path, in the same url field
        // that initData reads back.
        for (ChooseImageEntity entity : datas) {
            UploadFileTempEntity tempEntity = new UploadFileTempEntity();
            tempEntity.setType(0);
            tempEntity.setUrl(entity.remotePath);
            uploadFileTmpList.add(tempEntity);
        }
        LogUtils.i(uploadFileTmpList);
        // 生成JSON
        String strJsonTemp = GsonUtils.toJson(uploadFileTmpList);
        request.sFile = strJsonTemp;

        // This JSON is only logged; shotUpdate is given the request object itself.
        String requestJson = new Gson().toJson(request);

        // 打印完整的JSON
        LogUtils.i(requestJson);


        // 提交到到服务器
        Api api = new Api(this);
        // Inside onStart, the parameter named request hides the ShotUpdateRequest, while onSuccess
        // reads the outer ShotUpdateRequest.
        api.shotUpdate(request, new JsonCallback<BaseResponse>() {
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
                LogUtils.i(response.body());
                ToastUtils.showShort(response.body().msg);

                // On success, edited fields come from the request and the rest come from
                // curShotDetailEntity, with updateTime copied unchanged. The record goes out as
                // event 1004, then a bare event 1006 is sent, and the screen closes.
                if (response.body().success) {
                    ShotListEntity newEntity = new ShotListEntity();
                    newEntity.id = curShotDetailEntity.id;
                    newEntity.sTitle = request.title;
                    newEntity.sLongitude = curShotDetailEntity.sLongitude;
                    newEntity.sLatitude = curShotDetailEntity.sLatitude;
                    newEntity.sPhonenumber = request.sPhonenumber;
                    newEntity.sCheckcontent = request.sCheckcontent;
                    newEntity.sTime = request.sTime;
                    newEntity.sFile = request.sFile;
                    newEntity.sType = curShotDetailEntity.sType;
                    newEntity.createTime = curShotDetailEntity.createTime;
                    newEntity.updateTime = curShotDetailEntity.updateTime;
                    newEntity.creator = curShotDetailEntity.creator;
                    newEntity.modifier = curShotDetailEntity.modifier;
                    newEntity.isDel = curShotDetailEntity.isDel;
                    newEntity.status = curShotDetailEntity.status;
                    newEntity.comId = curShotDetailEntity.comId;
                    newEntity.projectId = curShotDetailEntity.projectId;
                    EventBusUtils.sendEvent(new Event<>(1004, newEntity));
                    EventBusUtils.sendEvent(new Event<>(1006));
                    finish();
                }
            }
        });
    }
}
