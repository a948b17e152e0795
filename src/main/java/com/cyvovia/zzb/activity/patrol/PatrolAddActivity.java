/*
 * Lets the user create or edit a patrol inspection record by choosing a patrol point, an
 * inspection time, a checking user and a responsible user, typing a description and attaching
 * photos, then submitting. onCreate reads the intent extras to choose between plain create, create
 * with a preset point, and edit mode. Edit mode loads the saved record over the network and fills
 * the form asynchronously. The pickers write into shared fields (pointEntity, pDate,
 * checkUserEntity, conUserEntity, mImagesData), which submitAction and submitEditAction check in
 * the same order before building a create or update request. Each photo is uploaded as soon as it
 * is chosen, so a submit sends only the stored remote paths, joined by commas.
 */
package com.cyvovia.zzb.activity.patrol;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.activity.patrol.point.PointChooseActivity;
import com.cyvovia.zzb.activity.rectify.EmployeeChooseActivity;
import com.cyvovia.zzb.adapter.ImagesPickerAdapter_ForPatrol;
import com.cyvovia.zzb.api.Api;
import com.cyvovia.zzb.api.JsonCallback;
import com.cyvovia.zzb.bean.Project;
import com.cyvovia.zzb.bean.entity.ChooseImageEntity;
import com.cyvovia.zzb.bean.entity.PatrolDetailEntity;
import com.cyvovia.zzb.bean.entity.PatrolPointEntity;
import com.cyvovia.zzb.bean.response.BaseResponse;
import com.cyvovia.zzb.bean.response.JobTagResponse;
import com.cyvovia.zzb.bean.response.PatrolDetailResponse;
import com.cyvovia.zzb.bean.response.PatrolPointListResponse;
import com.cyvovia.zzb.bean.response.UploadResponse;
import com.cyvovia.zzb.bean.response.UserDetailResponse;
import com.cyvovia.zzb.request.PatrolCreateRequest;
import com.cyvovia.zzb.request.PatrolDetailRequest;
import com.cyvovia.zzb.request.PatrolPointConditionRequest;
import com.cyvovia.zzb.request.PatrolUpdateRequest;
import com.cyvovia.zzb.utils.CommonUtils;
import com.cyvovia.zzb.utils.Constant;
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

public class PatrolAddActivity extends BaseActivity {

    public static final int REQUESTCODE_TAKE_IMAGE = 589;

    public static final int REQUESTCODE_CHOOSE_IMAGE = 777;
    /**
     * Passed to the picker adapter as its limit on chosen images.
     */
    public static final int MAX_CHOOSE_COUNT = 1;
    /**
     * Request code given to PointChooseActivity in onViewClicked and matched again in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_POINT = 9991;

    @BindView(R.id.pDescET)
    EditText pDescET;
    @BindView(R.id.pDescLimitTV)
    TextView pDescLimitTV;
    @BindView(R.id.imageRV)
    RecyclerView imageRV;
    @BindView(R.id.submitBtn)
    TextView submitBtn;

    /**
     * Set to the current project in initData; in edit mode it is replaced by the record's project
     * if that project is in the local list. Both requests read its id.
     */
    Project projectEntity;

    /**
     * Read from the intent in onCreate; decides whether the submit button calls submitEditAction
     * or submitAction.
     */
    boolean isEditMode = false;

    /**
     * 0 means no preset point, because getIntExtra falls back to 0 when the extra is missing.
     */
    int pointId;

    PatrolDetailEntity detailEntity;


    ImagesPickerAdapter_ForPatrol mPickerAdapter;
    List<ChooseImageEntity> mImagesData = new ArrayList<>();

    /**
     * Record id, read from the intent only in edit mode; submitEditAction sends it as request.id.
     */
    int id;

    /**
     * Sets isEditMode to true next to the record id, so onCreate loads that record and the title
     * switches to editing.
     */
    public static void startEditModeActivity(Context context, int id) {
        Intent intent = new Intent(context, PatrolAddActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("isEditMode", true);
        context.startActivity(intent);
    }


    /**
     * Sends only pointId, so the screen opens in create mode with the point preselected; a point
     * value of 0 acts like no preset.
     */
    public static void startInitPointActivity(Context context, int point) {
        Intent intent = new Intent(context, PatrolAddActivity.class);
        intent.putExtra("pointId", point);
        context.startActivity(intent);
    }


    /**
     * Stays null until a point is preset, loaded or picked, and both submit methods refuse to send
     * while it is null. The preset and edit paths create it holding only an id.
     */
    PatrolPointEntity pointEntity;

    @BindView(R.id.pointTV)
    TextView pointTV;
    @BindView(R.id.pointTimeTV)
    TextView timeTV;
    @BindView(R.id.pointFreqTV)
    TextView freqTV;
    @BindView(R.id.projectNameTV)
    TextView projectNameTV;
    @BindView(R.id.pTimeTV)
    TextView pTimeTV;
    @BindView(R.id.pCheckUserTV)
    TextView pCheckUserTV;
    @BindView(R.id.pConUserTV)
    TextView pConUserTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_add);
        ButterKnife.bind(this);

        setTitle("新增巡检记录");

        // The edit request starts before initData runs, but its callback calls
        // mPickerAdapter.setImages, so it relies on the response arriving after initData has built
        // the adapter.
        isEditMode = getIntent().getBooleanExtra("isEditMode", false);
        if (isEditMode) {
            id = getIntent().getIntExtra("id", 0);
            setTitle("修改巡检记录");
            getPatrolDetailForEditMode();
        }

        // Read in both modes; in edit mode the loaded record later overwrites pointEntity with its
        // own point id.
        pointId = getIntent().getIntExtra("pointId", 0);
        if (pointId != 0) {
            pointEntity = new PatrolPointEntity();
            pointEntity.id = pointId;
            getPointNameBySearch(pointEntity.id, pointTV);
        }

        initData();
    }

    /**
     * Fetches the record by id and fills the form only when the response's success flag is true;
     * otherwise the form stays empty.
     */
    public void getPatrolDetailForEditMode() {
        PatrolDetailRequest request = new PatrolDetailRequest();
        request.id = id;
        Api api = new Api(this);
        api.patrolDetail(request, new JsonCallback<PatrolDetailResponse>() {
            @Override
            public void onSuccess(Response<PatrolDetailResponse> response) {
                if (response.body().success) {
                    detailEntity = response.body().data;
                    bindInfoForEditMode();
                }
            }
        });
    }


    /**
     * Requests the first page of up to 100 points for Constant.projectId and scans it for pId. On
     * a match it shows the position, a "start  ~  end" range in yyyy-MM-dd, and a frequency such
     * as freqValue 2 followed by "次/" and the CommonUtils.getFreq text. If pId is not on that page
     * the labels keep their old text, but pointEntity keeps the id, so submitting still works.
     */
    public void getPointNameBySearch(int pId, TextView targetView) {
        PatrolPointConditionRequest request = new PatrolPointConditionRequest();
        request.page = 1;
        request.limit = 100;
        request.projectId = Integer.valueOf(Constant.projectId);
        request.pType = 179;

        Api api = new Api(this);
        api.patrolPointSearch(request, new JsonCallback<PatrolPointListResponse>() {
            @Override
            public void onSuccess(Response<PatrolPointListResponse> response) {
                LogUtils.json("pointList", response.body());
                if (response.body().success) {
                    List<PatrolPointEntity> datas = response.body().data.result;
                    if (datas != null) {
                        for (int i = 0; i < datas.size(); i++) {
                            if (datas.get(i).id == pId) {
                                // Only the position goes to targetView; the time range and
                                // frequency always go to the fixed timeTV and freqTV.
                                targetView.setText(datas.get(i).pPosition);
                                String startTime = sdf.format(datas.get(i).startDate);
                                String endTime = sdf.format(datas.get(i).endDate);
                                timeTV.setText(startTime + "  ~  " + endTime);
                                freqTV.setText(datas.get(i).freqValue + "次/" + CommonUtils.getFreq(datas.get(i).freqType));
                                // Stops at the first point whose id matches.
                                return;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Filled either by the employee picker result (request code 8001) or from user details in edit
     * mode; the submit methods read only its id.
     */
    JobTagResponse.DataEntity checkUserEntity;


    /**
     * Turns the user-detail response into the same DataEntity type the picker returns, so both
     * paths pass the same null check in submit.
     */
    public void getCheckUserEntityAndBindView(int userId) {
        Api api = new Api(this);
        api.userDetail(userId, new JsonCallback<UserDetailResponse>() {
            @Override
            public void onSuccess(Response<UserDetailResponse> response) {
                try {
                    if (response.body().success) {
                        checkUserEntity = new JobTagResponse.DataEntity();
                        checkUserEntity.id = response.body().data.id;
                        checkUserEntity.employeeName = response.body().data.employeeName;
                        pCheckUserTV.setText(response.body().data.employeeName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    pCheckUserTV.setText("");
                }
            }
        });
    }

    /**
     * Same role as checkUserEntity for the responsible user; the picker fills it under request
     * code 8002.
     */
    JobTagResponse.DataEntity conUserEntity;

    public void getConUserEntityAndBindView(int userId) {
        Api api = new Api(this);
        api.userDetail(userId, new JsonCallback<UserDetailResponse>() {
            @Override
            public void onSuccess(Response<UserDetailResponse> response) {
                try {
                    if (response.body().success) {
                        conUserEntity = new JobTagResponse.DataEntity();
                        conUserEntity.id = response.body().data.id;
                        conUserEntity.employeeName = response.body().data.employeeName;
                        pConUserTV.setText(response.body().data.employeeName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    pConUserTV.setText("");
                }
            }
        });
    }

    /**
     * Linear scan of the locally stored projects. With no match, projectEntity and the label keep
     * the current project that initData set.
     */
    public void getProjectNameByLocalSearch(int pId, TextView targetView) {
        List<Project> list = LocalPreference.getAllProjectList();
        for (Project entity : list) {
            if (entity.getId() == pId) {
                projectEntity = entity;
                targetView.setText("" + entity.getProjectName());
                break;
            }
        }
    }

    /**
     * Date-only format used for point date ranges; bindInfoForEditMode declares its own date-time
     * formatter that hides this field there.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Inspection time sent in both requests; set by the date-time picker or by the loaded record.
     */
    Date pDate;

    private void bindInfoForEditMode() {

        // An entity holding only the id is enough, because the submit methods read only
        // pointEntity.id.
        pointEntity = new PatrolPointEntity();
        pointEntity.id = detailEntity.pointId;

        getPointNameBySearch(detailEntity.pointId, pointTV);

        getProjectNameByLocalSearch(detailEntity.projectId, projectNameTV);

        // Keeps the loaded time, so saving without reopening the picker sends the original value.
        pDate = detailEntity.pTime;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String pTime = sdf.format(detailEntity.pTime);
        pTimeTV.setText(pTime);

        getCheckUserEntityAndBindView(detailEntity.pCheckUser);

        getConUserEntityAndBindView(detailEntity.pConUser);

        pDescET.setText("" + detailEntity.pDesc);

        // A value such as "a.jpg,b.jpg" becomes two entities that carry only remotePath, added
        // after any images already in mImagesData.
        String photoUrls = detailEntity.pPhoto;
        if (!TextUtils.isEmpty(photoUrls)) {
            String[] array = photoUrls.split(",");
            for (String url : array) {
                ChooseImageEntity entity = new ChooseImageEntity();
                entity.remotePath = url;
                mImagesData.add(entity);
            }
            mPickerAdapter.setImages(mImagesData);
        }

    }


    /**
     * Assumes LocalPreference holds a current project, because getProjectName is called on the
     * result without a check.
     */
    public void initData() {
        projectEntity = LocalPreference.getCurrentProject();

        String projectName = projectEntity.getProjectName();
        projectNameTV.setText(projectName);

        initPickerRV();
    }


    /**
     * Four-column grid; the adapter shares the same mImagesData list that later calls pass back
     * through setImages.
     */
    public void initPickerRV() {
        //为RecyclerView设置尺寸固定
        imageRV.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        imageRV.setLayoutManager(layoutManager);
        mPickerAdapter = new ImagesPickerAdapter_ForPatrol(PatrolAddActivity.this, mImagesData, MAX_CHOOSE_COUNT);
        mPickerAdapter.setOnItemClickListener(new ImagesPickerAdapter_ForPatrol.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap reported with position -1 starts the permission and picker flow; taps on
                // other positions do nothing here.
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
     * Asks for confirmation, then removes the entry at the position captured when the cancel icon
     * was tapped and refreshes the adapter.
     */
    public void cancelImage(int pos) {
        new XPopup.Builder(this)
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
                        }, false)
                .show();
    }


    /**
     * Both camera and storage permissions are requested before any picker opens; a denial only
     * shows a toast.
     */
    public void showBeforeChooseAction() {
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

    /**
     * Index 0 opens the camera; every other index opens the album.
     */
    public void showByCaptureOrChooseDialog() {
        String[] names = new String[]{"拍摄", "图库选择"};
        new XPopup.Builder(this)
                .asBottomList("选择方式", names, new OnSelectListener() {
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


    public void takeImageByCapture() {
        PicSelectorUtils.chooseSingleImageByCamera(this, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {

                // An empty result is ignored, and only the first item is uploaded.
                if (result.size() > 0) {
                    String filePath = PicSelectorUtils.getFirstPicUrl(result.get(0));
                    uploadImage(filePath);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public void chooseImage() {
        PicSelectorUtils.chooseSingleImageByAlbum(this, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {

                if (result.size() > 0) {
                    String filePath = PicSelectorUtils.getFirstPicUrl(result.get(0));
                    uploadImage(filePath);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }


    /**
     * Uploads under the current project's id from LocalPreference, not under projectEntity, which
     * in edit mode may be a different project. A loading dialog covers the time from onStart to
     * onFinish. The server message is toasted either way, and only a successful response adds an
     * entity holding both paths, marked as uploaded.
     */
    public void uploadImage(final String filePath) {
        int projectId = LocalPreference.getCurrentProject().getId();
        Api api = new Api(this);
        api.uploadFile(projectId, new File(filePath), new JsonCallback<UploadResponse>() {
            @Override
            public void onStart(Request<UploadResponse, ? extends Request> request) {
                super.onStart(request);
                showLoadingDialog("正在上传...");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideDialog();
            }

            @Override
            public void onSuccess(Response<UploadResponse> response) {
                ToastUtils.showShort(response.body().msg);
                if (response.body().success) {
                    ChooseImageEntity entity = new ChooseImageEntity();
                    entity.localPath = filePath;
                    entity.remotePath = response.body().data;
                    entity.isUploaded = true;
                    mImagesData.add(entity);
                    mPickerAdapter.setImages(mImagesData);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are handled only for RESULT_OK, so a cancelled picker leaves the earlier choice
        // in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 8001 and 8002 are the request codes used in onViewClicked for the checking user
                // and the responsible user.
                case 8001:
                    checkUserEntity = (JobTagResponse.DataEntity) data.getSerializableExtra("employee");
                    pCheckUserTV.setText(checkUserEntity.employeeName);
                    break;
                case 8002:
                    conUserEntity = (JobTagResponse.DataEntity) data.getSerializableExtra("employee");
                    pConUserTV.setText(conUserEntity.employeeName);
                    break;
                case REQUEST_CODE_POINT:
                    pointEntity = (PatrolPointEntity) data.getSerializableExtra("point");
                    // Uses the same label formatting as getPointNameBySearch, but takes the values
                    // straight from the returned entity.
                    if (pointEntity != null) {
                        pointTV.setText(pointEntity.pPosition);
                        String startTime = sdf.format(pointEntity.startDate);
                        String endTime = sdf.format(pointEntity.endDate);
                        timeTV.setText(startTime + "  ~  " + endTime);
                        freqTV.setText(pointEntity.freqValue + "次/" + CommonUtils.getFreq(pointEntity.freqType));
                    }
                    break;
            }
        }
    }


    /**
     * The picker callback gives both the Date stored for submit and the already formatted string
     * shown in the label.
     */
    public void showPatrolDateAndTimeDialog() {
        DateTimePickerUtils.ShowDateTimePicker(PatrolAddActivity.this, new DateTimePickerUtils.OnSimpleDateTimeCallback() {
            @Override
            public void callback(Date date, String formatDate) {
                pDate = date;
                pTimeTV.setText(formatDate);
            }
        });
    }


    @OnClick({R.id.pTimeTV, R.id.submitBtn, R.id.pCheckUserTV, R.id.pConUserTV, R.id.pointTV})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pointTV:
                PointChooseActivity.startActivityForResult(PatrolAddActivity.this, REQUEST_CODE_POINT);
                break;
            case R.id.pTimeTV:
                showPatrolDateAndTimeDialog();
                break;
            case R.id.submitBtn:
                if (isEditMode) {
                    submitEditAction();
                } else {
                    submitAction();
                }
                break;
            case R.id.pCheckUserTV:
                // The same EmployeeChooseActivity serves both user fields; the request code
                // decides which field onActivityResult fills, and the third argument is passed
                // through as given.
                EmployeeChooseActivity.startActivityForResult(PatrolAddActivity.this, 8001, 903);
                break;
            case R.id.pConUserTV:
                EmployeeChooseActivity.startActivityForResult(PatrolAddActivity.this, 8002, 4);
                break;
        }
    }

    /**
     * Checks run in a fixed order: point, time, checking user, responsible user, description,
     * photos. The first one that fails shows its toast and stops the submit, so the user sees one
     * problem at a time.
     */
    public void submitAction() {

        if (pointEntity == null) {
            ToastUtils.showShort("请选择巡检点");
            return;
        }

        if (pDate == null) {
            ToastUtils.showShort("请选择巡检时间");
            return;
        }
        if (checkUserEntity == null) {
            ToastUtils.showShort("请选择检查人员");
            return;
        }

        if (conUserEntity == null) {
            ToastUtils.showShort("请选择责任施工员");
            return;
        }

        String desc = pDescET.getText().toString();
        if (TextUtils.isEmpty(desc)) {
            ToastUtils.showShort("请填写问题描述");
            return;
        }


        // Reads the list from the adapter, which holds what the grid currently shows after uploads
        // and removals.
        List<ChooseImageEntity> photoCheckList = mPickerAdapter.getImages();
        if (photoCheckList.size() == 0) {
            ToastUtils.showShort("请上传至少一张图片");
            return;
        }

        // Each remotePath is followed by a comma and the last comma is then dropped, so paths a
        // and b become "a,b". This matches the split in bindInfoForEditMode.
        StringBuffer photoCheckBuffer = new StringBuffer();
        for (ChooseImageEntity entity : photoCheckList) {
            photoCheckBuffer.append(entity.remotePath);
            photoCheckBuffer.append(",");
        }
        if (photoCheckBuffer.length() > 0) {
            photoCheckBuffer.deleteCharAt(photoCheckBuffer.length() - 1);
        }


        PatrolCreateRequest request = new PatrolCreateRequest();
        // In edit mode this may be the record's project found in bindInfoForEditMode, rather than
        // the current one.
        request.projectId = projectEntity.getId();
        request.pCheckUser = checkUserEntity.id;
        request.pConUser = conUserEntity.id;
        request.pDesc = desc;
        request.pPhoto = photoCheckBuffer.toString();
        request.pTime = pDate;
        request.pointId = pointEntity.id;

        Api api = new Api(this);
        api.patrolCreate(request, new JsonCallback<BaseResponse>() {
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
                if (response.body().success) {
                    // On success it posts event 1005 and closes the screen; on failure the screen
                    // stays open showing the server message.
                    EventBusUtils.sendEvent(new Event<>(1005));
                    finish();
                }
            }
        });
    }


    /**
     * Repeats the checks and the photo joining of submitAction; it differs only in sending a
     * PatrolUpdateRequest that carries the record id, through patrolUpdate.
     */
    public void submitEditAction() {

        if (pointEntity == null) {
            ToastUtils.showShort("请选择巡检点");
            return;
        }

        if (pDate == null) {
            ToastUtils.showShort("请选择巡检时间");
            return;
        }
        if (checkUserEntity == null) {
            ToastUtils.showShort("请选择检查人员");
            return;
        }

        if (conUserEntity == null) {
            ToastUtils.showShort("请选择责任施工员");
            return;
        }

        String desc = pDescET.getText().toString();
        if (TextUtils.isEmpty(desc)) {
            ToastUtils.showShort("请填写问题描述");
            return;
        }


        List<ChooseImageEntity> photoCheckList = mPickerAdapter.getImages();
        if (photoCheckList.size() == 0) {
            ToastUtils.showShort("请上传至少一张图片");
            return;
        }

        StringBuffer photoCheckBuffer = new StringBuffer();
        for (ChooseImageEntity entity : photoCheckList) {
            photoCheckBuffer.append(entity.remotePath);
            photoCheckBuffer.append(",");
        }
        if (photoCheckBuffer.length() > 0) {
            photoCheckBuffer.deleteCharAt(photoCheckBuffer.length() - 1);
        }


        PatrolUpdateRequest request = new PatrolUpdateRequest();
        // The id comes only from the edit-mode intent.
        request.id = id;
        request.projectId = projectEntity.getId();
        request.pCheckUser = checkUserEntity.id;
        request.pConUser = conUserEntity.id;
        request.pDesc = desc;
        request.pPhoto = photoCheckBuffer.toString();
        request.pTime = pDate;
        request.pointId = pointEntity.id;


        Api api = new Api(this);
        api.patrolUpdate(request, new JsonCallback<BaseResponse>() {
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
                // Same success handling as creating: event 1005, then finish.
                if (response.body().success) {
                    EventBusUtils.sendEvent(new Event<>(1005));
                    finish();
                }
            }
        });
    }


}
