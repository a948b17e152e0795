/*
 * Builds a form for creating a rectification record or, when started in edit mode, editing an
 * existing one fetched by id, then sends it to the server through Api. Picker activities return
 * dictionary entries and employees through onActivityResult into fields, images are uploaded one
 * at a time and collected in mImagesData, and a separate attachment file is picked and uploaded on
 * demand. In edit mode the fetched detail fills those same fields and views, so both submit
 * methods read one shared set of state. Each submit method validates in a fixed order and finishes
 * the screen only when the server reports success.
 */
package com.cyvovia.zzb.activity.rectify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.FilePicker;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.adapter.ImagesPickerAdapter_ForRectify;
import com.cyvovia.zzb.api.Api;
import com.cyvovia.zzb.api.JsonCallback;
import com.cyvovia.zzb.bean.Project;
import com.cyvovia.zzb.bean.entity.ChooseImageEntity;
import com.cyvovia.zzb.bean.entity.RectifyDetailEntity;
import com.cyvovia.zzb.bean.response.BaseResponse;
import com.cyvovia.zzb.bean.response.DictDataResponse;
import com.cyvovia.zzb.bean.response.JobTagResponse;
import com.cyvovia.zzb.bean.response.RectifyDetailResponse;
import com.cyvovia.zzb.bean.response.UploadResponse;
import com.cyvovia.zzb.request.RectifyCreateRequest;
import com.cyvovia.zzb.request.RectifyDetailRequest;
import com.cyvovia.zzb.request.RectifyUpdateRequest;
import com.cyvovia.zzb.utils.LocalPreference;
import com.cyvovia.zzb.utils.MyPermissionUtils;
import com.cyvovia.zzb.utils.Singleton;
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
 * One screen serves both create and edit; isEditMode, set once in onCreate, decides which title is
 * shown and which submit method publishBtn calls.
 */
public class RectifyAddActivity extends BaseActivity {
    @BindView(R.id.publishBtn)
    TextView publishBtn;
    @BindView(R.id.rectifyNameET)
    EditText rectifyNameET;
    @BindView(R.id.rectifyQueType)
    TextView rectifyQueTypeTV;
    @BindView(R.id.rectifyAttribute)
    TextView rectifyAttributeTV;
    @BindView(R.id.rectifyDate)
    TextView rectifyDateTV;
    @BindView(R.id.rectifyCheckUser)
    TextView rectifyCheckUserTV;
    @BindView(R.id.rectifyConUser)
    TextView rectifyConUserTV;
    @BindView(R.id.rectifyDutyUsers)
    TextView rectifyDutyUsersTV;
    @BindView(R.id.descET)
    EditText descET;
    @BindView(R.id.descLimitTV)
    TextView descLimitTV;
    @BindView(R.id.projectName)
    TextView projectNameTV;
    @BindView(R.id.rectifySortPro)
    TextView rectifySortProTV;
    @BindView(R.id.rectifyKind)
    TextView rectifyKindTV;
    @BindView(R.id.imageRV)
    RecyclerView imageRV;
    @BindView(R.id.rectifyFileSubmit)
    RelativeLayout rectifyFileSubmit;
    @BindView(R.id.uploadedFileName)
    TextView uploadedFileName;
    @BindView(R.id.startUpload)
    TextView startUploadBtn;
    @BindView(R.id.uploadedFileCancel)
    ImageView uploadedFileCancel;
    @BindView(R.id.uploadedFileRoot)
    LinearLayout uploadedFileRoot;
    /**
     * Starts as the current project from LocalPreference; in edit mode it is replaced by the saved
     * record's project when a local match exists, and its id is what both submit methods send.
     */
    Project projectEntity;
    /**
     * Upper bound enforced by the description watcher and shown as the denominator of the "n/500"
     * counter.
     */
    private static final int MAX_NUM_DESC = 500;
    /**
     * Passed to the image adapter as its choose count.
     */
    public static final int MAX_CHOOSE_COUNT = 1;
    /**
     * Request codes for the picker activities; each must match a case in onActivityResult or the
     * returned value is dropped.
     */
    public static final int REQUESTCODE_CHOOSE_SORT = 200;
    public static final int REQUESTCODE_CHOOSE_QUESTION = 201;
    public static final int REQUESTCODE_CHOOSE_IMAGE = 777;
    public static final int REQUESTCODE_TAKE_IMAGE = 589;
    public static final int REQUESTCODE_Attribute = 222;
    public static final int REQUESTCODE_KIND = 223;

    /**
     * Created in initPickerRV over the same mImagesData list; every change to that list is
     * followed by setImages so the grid redraws.
     */
    ImagesPickerAdapter_ForRectify mPickerAdapter;

    /**
     * Holds the chosen images in display order; their remotePath values are joined in that order
     * into the photo field on submit.
     */
    List<ChooseImageEntity> mImagesData = new ArrayList<>();

    Singleton singleton = Singleton.getInstance();
    /**
     * Read from the launching intent; false unless started through startEditModeActivity.
     */
    boolean isEditMode = false;
    RectifyDetailEntity detailEntity;
    /**
     * Record id from the intent, used both to fetch the detail and as the id of the update
     * request; stays 0 in create mode.
     */
    int id;

    /**
     * Launcher for edit mode; it puts the two extras that onCreate reads back under the keys "id"
     * and "isEditMode".
     */
    public static void startEditModeActivity(Context context, int id) {
        Intent intent = new Intent(context, RectifyAddActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("isEditMode", true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife must bind before anything touches the view fields, and the Singleton ids and
        // names are cleared so values from an earlier screen do not carry into this one.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rectify_add);
        setTitle("新增整改单");
        ButterKnife.bind(this);
        singleton.clearIds();
        singleton.clearNames();
        isEditMode = getIntent().getBooleanExtra("isEditMode", false);
        if (isEditMode) {
            id = getIntent().getIntExtra("id", 0);
            setTitle("修改整改单");
            // The detail request returns through a callback, so the views are filled only after
            // the response; bindInfoForEditMode uses mPickerAdapter, which initData below creates.
            getRectifyDetailForEditMode();
        }
        initData();
    }

    /**
     * Fetches the saved record and, on a success flag, fills the form and stores the duty user ids
     * and names in the Singleton; a failed flag leaves the form empty.
     */
    public void getRectifyDetailForEditMode() {
        RectifyDetailRequest request = new RectifyDetailRequest();
        request.id = id;
        new Api(this).rectifyDetail(request, new JsonCallback<RectifyDetailResponse>() {
            @Override
            public void onSuccess(Response<RectifyDetailResponse> response) {
                if (response.body().success) {
                    detailEntity = response.body().data;
                    bindInfoForEditMode();

                    singleton.setIds(response.body().data.rectifyDutyUserId);
                    singleton.setNames(response.body().data.rectifyDutyUser);
                }
            }
        });
    }

    /**
     * Linear scan of the locally stored project list; the first project with the same id becomes
     * projectEntity and its name is shown. With no match, both projectEntity and the text view
     * keep their earlier values. Appending "" turns a null name into the text "null".
     */
    public void getProjectNameByLocalSearch(int projectId, TextView textView) {
        //本地搜索得到项目名字
        List<Project> list = LocalPreference.getAllProjectList();
        for (Project project : list) {
            if (project.getId() == projectId) {
                projectEntity = project;
                textView.setText(project.getProjectName() + "");
                break;
            }
        }
    }

    /**
     * Fetches the whole dictionary list on every call and shows the name of the first entry whose
     * id equals dictId; return stops the scan at that match. When no entry matches or success is
     * false, the text view is left untouched.
     */
    public void getDictNameFromDictList_sortProject(int dictId, TextView textView) {
        new Api(this).dataList_sortProject(new JsonCallback<DictDataResponse>() {
            @Override
            public void onSuccess(Response<DictDataResponse> response) {
                if (response.body().success) {
                    List<DictDataResponse.DataEntity> list = response.body().data;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).id == dictId) {
                            textView.setText(list.get(i).name);
                            return;
                        }
                    }

                }
            }
        });
    }

    /**
     * Same lookup as the sort-project version, over the question-type dictionary list.
     */
    public void getDictNameFromDictList_Question(int dictId, TextView textView) {
        new Api(this).dataList_Question(new JsonCallback<DictDataResponse>() {
            @Override
            public void onSuccess(Response<DictDataResponse> response) {
                if (response.body().success) {
                    List<DictDataResponse.DataEntity> list = response.body().data;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).id == dictId) {
                            textView.setText(list.get(i).name);
                            return;
                        }
                    }

                }
            }
        });
    }

    /**
     * Form state shared by the pickers, edit-mode binding and both submit methods; null means the
     * user has not chosen a value yet, and the submit checks read exactly that.
     */
    DictDataResponse.DataEntity sortDataEntity;
    DictDataResponse.DataEntity questionDataEntity;
    DictDataResponse.DataEntity attribute;
    DictDataResponse.DataEntity kind;
    Date rectifyDate;
    JobTagResponse.DataEntity rectifyCheckUserEntity;
    JobTagResponse.DataEntity rectifyConUserEntity;
    String rectifyDutyUsersIDs;
    String rectifyDutyUsersNames;
    /**
     * Sent unchanged as rectifyType in both requests; no path in this class changes it.
     */
    Integer rectifyTypeInt = 1;

    /**
     * Rebuilds the picker results from the saved record so both submit methods can read them as if
     * the user had picked them. Sort and question entities get only an id here; their names arrive
     * later from the dictionary lookups, which only set the text views.
     */
    public void bindInfoForEditMode() {
        getProjectNameByLocalSearch(detailEntity.projectId, projectNameTV);
        rectifyNameET.setText(detailEntity.rectifyName + "");

        sortDataEntity = new DictDataResponse.DataEntity();
        questionDataEntity = new DictDataResponse.DataEntity();
        sortDataEntity.id = detailEntity.rectifySortPro;
        questionDataEntity.id = detailEntity.rectifyQueType;
        getDictNameFromDictList_sortProject(detailEntity.rectifySortPro, rectifySortProTV);
        getDictNameFromDictList_Question(detailEntity.rectifyQueType, rectifyQueTypeTV);

        attribute = new DictDataResponse.DataEntity();
        kind = new DictDataResponse.DataEntity();
        attribute.id = detailEntity.rectifyAttribute;
        attribute.name = detailEntity.rectifyAttributeName;
        // Attribute and kind keep both id and name from the detail, so a saved id above 0 passes
        // the id checks in the submit methods without reopening the pickers.
        rectifyAttributeTV.setText(attribute.name);
        kind.id = detailEntity.rectifyKind;
        kind.name = detailEntity.rectifyKindName;
        rectifyKindTV.setText(kind.name);
        // If the saved date is null, format throws, the catch swallows it, the date view stays
        // empty and rectifyDate stays null, so the submit methods will ask for a date.
        try {
            rectifyDate = detailEntity.rectifyDate;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String dateStr = sdf.format(rectifyDate);
            rectifyDateTV.setText(dateStr + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only id and employeeName are set on these entities; the submit methods read only id from
        // them.
        rectifyCheckUserEntity = new JobTagResponse.DataEntity();
        rectifyCheckUserEntity.id = detailEntity.rectifyCheckUser;
        rectifyCheckUserEntity.employeeName = detailEntity.rectifyCheckUserName;
        rectifyCheckUserTV.setText(detailEntity.rectifyCheckUserName);

        rectifyConUserEntity = new JobTagResponse.DataEntity();
        rectifyConUserEntity.id = detailEntity.rectifyConUser;
        rectifyConUserEntity.employeeName = detailEntity.rectifyConUserName;
        rectifyConUserTV.setText(detailEntity.rectifyConUserName);

        rectifyDutyUsersIDs = detailEntity.rectifyDutyUserId;
        rectifyDutyUsersNames = detailEntity.rectifyDutyUser;
        rectifyDutyUsersTV.setText(detailEntity.rectifyDutyUser);
        if (!TextUtils.isEmpty(detailEntity.rectifyDesc)) {
            descET.setText(detailEntity.rectifyDesc + "");
        }
        // Counter is set directly from the loaded text so it shows the right count, for example
        // "120/500" for a 120-character description.
        descET.addTextChangedListener(watcher);
        int num = descET.getText().length();
        descLimitTV.setText(num + "/" + MAX_NUM_DESC);
        //上传的文件
        uploadFileRemotePath = detailEntity.rectifyFile;
        uploadedFileName.setText(uploadFileRemotePath);
        rectifyFileSubmit.setVisibility(View.GONE);
        uploadedFileRoot.setVisibility(View.VISIBLE);
        startUploadBtn.setVisibility(View.GONE);
        //整改照片
        String photo = detailEntity.rectifyPhoto;
        // Splits the comma-joined photo field that the submit methods build; each part becomes an
        // entry with only remotePath set. A field of "a,b" gives two entries, while an empty or
        // null field adds none.
        if (!TextUtils.isEmpty(photo)) {
            String[] photoArr = photo.split(",");
            for (String remotePath : photoArr) {
                ChooseImageEntity entity = new ChooseImageEntity();
                entity.remotePath = remotePath;
                mImagesData.add(entity);
            }
            mPickerAdapter.setImages(mImagesData);
        }
    }

    /**
     * Runs in both modes; the current project is shown first and, in edit mode, may be overwritten
     * once the detail arrives.
     */
    public void initData() {
        projectEntity = LocalPreference.getCurrentProject();
        String projectName = projectEntity.getProjectName();
        projectNameTV.setText(projectName);

        descET.addTextChangedListener(watcher);

        initPickerRV();
    }

    @OnClick({R.id.rectifySortPro, R.id.rectifyQueType, R.id.publishBtn, R.id.rectifyAttribute, R.id.rectifyKind,
            R.id.rectifyCheckUser, R.id.rectifyConUser, R.id.rectifyDutyUsers,
            R.id.rectifyFileSubmit, R.id.rectifyDate,
            R.id.startUpload, R.id.uploadedFileCancel})
    public void onViewClicked(View view) {
        // The keyboard is hidden before any action so the description input does not cover the
        // pickers or dialogs opened below.
        KeyboardUtils.hideSoftInput(this);
        switch (view.getId()) {
            case R.id.rectifySortPro:
                DictDataActivity.startActivityForResult(RectifyAddActivity.this, REQUESTCODE_CHOOSE_SORT, "sort");
                break;
            case R.id.publishBtn:
                if (isEditMode) {
                    submitEditAction();
                } else {
                    submitAction();
                }
                break;
            case R.id.rectifyQueType:
                DictDataActivity.startActivityForResult(RectifyAddActivity.this, REQUESTCODE_CHOOSE_QUESTION, "question");
                break;
            case R.id.rectifyAttribute:
                AttributeKindActivity.startActivityForResult(RectifyAddActivity.this, REQUESTCODE_Attribute, 1);
                break;
            case R.id.rectifyCheckUser:
                // The request codes 8001, 8002 and 8003 are matched in onActivityResult; the third
                // argument is passed on to EmployeeChooseActivity as is.
                EmployeeChooseActivity.startActivityForResult(RectifyAddActivity.this, 8001, 903);
                break;
            case R.id.rectifyConUser:
                EmployeeChooseActivity.startActivityForResult(RectifyAddActivity.this, 8002, 4);
                break;
            case R.id.rectifyDutyUsers:
                EmployeeChooseActivity.startActivityForResult(RectifyAddActivity.this, 8003, -1);
                break;
            case R.id.rectifyKind:
                AttributeKindActivity.startActivityForResult(RectifyAddActivity.this, REQUESTCODE_KIND, 2);
                break;
            case R.id.rectifyDate:
                DateTimePickerUtils.ShowDateTimePicker(this, new DateTimePickerUtils.OnSimpleDateTimeCallback() {
                    @Override
                    public void callback(Date date, String dateStr) {
                        // The picker returns both the Date that is sent and the formatted text
                        // that is shown; they are stored together so view and request agree.
                        rectifyDate = date;
                        rectifyDateTV.setText(dateStr);
                    }
                });
                break;
            case R.id.rectifyFileSubmit:
                pickFileByFilePicker();
                break;
            case R.id.startUpload:
                // Uploads the file chosen earlier; uploadFileLocalPath is set only by the file
                // picker.
                uploadFile();
                break;
            case R.id.uploadedFileCancel:
                // Clears the local and the uploaded path and shows the picker again, so the
                // removed file is no longer sent.
                rectifyFileSubmit.setVisibility(View.VISIBLE);
                uploadedFileRoot.setVisibility(View.GONE);
                uploadFileLocalPath = "";
                uploadFileRemotePath = "";
                uploadedFileName.setText(uploadFileLocalPath);
                startUploadBtn.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Storage permission is requested first; on denial only a toast is shown and no picker opens.
     */
    public void pickFileByFilePicker() {
        MyPermissionUtils.requestStoragePermission(new MyPermissionUtils.SimplePermissionCallback() {
            @Override
            public void onGranted() {
                pickFile();
            }

            @Override
            public void onDenied() {
                ToastUtils.showShort("请授权存储权限后使用");
            }
        });
    }

    /**
     * Picking a file only records its local path and swaps the picker row for the file row;
     * nothing is uploaded until startUpload is clicked.
     */
    public void pickFile() {
        FilePicker picker = new FilePicker(this, 1);
        picker.setShowHideDir(false);//设置文件列表是否显示隐藏文件夹
        picker.setFileIcon(getResources().getDrawable(android.R.drawable.ic_menu_agenda));
        picker.setFolderIcon(getResources().getDrawable(android.R.drawable.ic_menu_upload_you_tube));
        picker.setArrowIcon(getResources().getDrawable(android.R.drawable.arrow_down_float));
        picker.setOnFilePickListener(new FilePicker.OnFilePickListener() {
            @Override
            public void onFilePicked(String currentFilePath) {
                uploadFileLocalPath = currentFilePath;
                uploadedFileName.setText(uploadFileLocalPath);
                rectifyFileSubmit.setVisibility(View.GONE);
                uploadedFileRoot.setVisibility(View.VISIBLE);
            }
        });
        picker.show();
    }

    /**
     * 月、日位数不足时，补0
     */
    public static String fillDateWillZero(String dateDate) {
        int firstIndexOf = dateDate.indexOf("-");
        int lastIndexOf = dateDate.lastIndexOf("-");
        String month = dateDate.substring(firstIndexOf + 1, lastIndexOf);
        if (month.length() == 1) {
            month = "0" + month;
        }
        String day = dateDate.substring(lastIndexOf + 1);
        day = day.length() == 1 ? ("0" + day) : day;
        System.out.print("月:" + month + "           ");
        System.out.println("日:" + day);
        return dateDate.substring(0, firstIndexOf + 1) + month + "-" + day;
    }

    /**
     * Four-column grid; the adapter receives the shared mImagesData list and the choose limit.
     */
    public void initPickerRV() {
        imageRV.setHasFixedSize(true);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        imageRV.setLayoutManager(layoutManager);

        mPickerAdapter = new ImagesPickerAdapter_ForRectify(this, mImagesData, MAX_CHOOSE_COUNT);

        mPickerAdapter.setOnItemClickListener(new ImagesPickerAdapter_ForRectify.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only a click reported with position -1 starts the permission and choose flow;
                // clicks on other positions do nothing here.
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
     * Removal happens only after the confirm button; pos is the index captured when the dialog
     * opened, and the grid is redrawn from the shortened list.
     */
    public void cancelImage(int pos) {
        new XPopup.Builder(this)
                .asConfirm("", "确认要删除吗？", "取消", "确认                                                            ",
                        new OnConfirmListener() {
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
     * Camera and storage permission must both be granted before the capture-or-album choice is
     * shown; otherwise a long toast is shown.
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

    public void showByCaptureOrChooseDialog() {
        String[] items = {"拍摄", "图库选择"};
        new XPopup.Builder(this)
                .asBottomList("选择方式", items,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // Item 0 of the bottom list opens the camera; any other item opens
                                // the album.
                                if (position == 0) {
                                    takeImageByCapture();
                                } else {
                                    chooseImage();
                                }
                            }
                        })
                .show();
    }

    //拍摄
    public void takeImageByCapture() {
        PicSelectorUtils.chooseSingleImageByCamera(this, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                // Only the first result is used and passed straight to upload; an empty result
                // list or a cancel changes nothing.
                if (result.size() > 0) {
                    String picLocalPath = PicSelectorUtils.getFirstPicUrl(result.get(0));
                    uploadImage(picLocalPath);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    //从相册中选
    public void chooseImage() {
        PicSelectorUtils.chooseSingleImageByAlbum(this, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                if (result.size() > 0) {
                    String picLocalPath = PicSelectorUtils.getFirstPicUrl(result.get(0));
                    uploadImage(picLocalPath);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Uses the current project's id from LocalPreference, not projectEntity. The image joins
     * mImagesData only when the server reports success, with both local and remote paths and
     * isUploaded set; on failure only the server message is toasted. The loading dialog is shown
     * on start and hidden in onFinish.
     */
    public void uploadImage(String localPath) {
        int projectId = LocalPreference.getCurrentProject().getId();
        new Api(this).uploadImage(projectId, new File(localPath), new JsonCallback<UploadResponse>() {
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
                    //把照片加进列表
                    ChooseImageEntity entity = new ChooseImageEntity();
                    entity.localPath = localPath;
                    entity.remotePath = response.body().data;
                    entity.isUploaded = true;
                    mImagesData.add(entity);
                    mPickerAdapter.setImages(mImagesData);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers leave earlier choices intact; on RESULT_OK the intent is read by key
        // ("dict", "employee", or the two multi_employee keys), and each case replaces one field
        // and its text view.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE_CHOOSE_SORT:
                    sortDataEntity = (DictDataResponse.DataEntity) data.getSerializableExtra("dict");
                    rectifySortProTV.setText(sortDataEntity.name);
                    break;
                case REQUESTCODE_CHOOSE_QUESTION:
                    questionDataEntity = (DictDataResponse.DataEntity) data.getSerializableExtra("dict");
                    rectifyQueTypeTV.setText(questionDataEntity.name);
                    break;
                case REQUESTCODE_Attribute:
                    attribute = (DictDataResponse.DataEntity) data.getSerializableExtra("dict");
                    rectifyAttributeTV.setText(attribute.name);
                    break;
                case REQUESTCODE_KIND:
                    kind = (DictDataResponse.DataEntity) data.getSerializableExtra("dict");
                    rectifyKindTV.setText(kind.name);
                    break;
                case 8001:
                    rectifyCheckUserEntity = (JobTagResponse.DataEntity) data.getSerializableExtra("employee");
                    rectifyCheckUserTV.setText(rectifyCheckUserEntity.employeeName);
                    break;
                case 8002:
                    rectifyConUserEntity = (JobTagResponse.DataEntity) data.getSerializableExtra("employee");
                    rectifyConUserTV.setText(rectifyConUserEntity.employeeName);
                    break;
                case 8003:
                    // Duty users come back as two strings, ids and names, which are stored and
                    // sent exactly as returned.
                    rectifyDutyUsersIDs = data.getStringExtra("multi_employee_ids");
                    rectifyDutyUsersNames = data.getStringExtra("multi_employee_names");
                    rectifyDutyUsersTV.setText(rectifyDutyUsersNames);
                    break;
            }
        }
    }

    /**
     * The local path is set by the file picker; the remote path is set by a successful upload or
     * by the edit-mode detail, and only the remote one is sent on submit.
     */
    String uploadFileLocalPath;
    String uploadFileRemotePath;

    /**
     * Uploads through the same image endpoint as photos; on success the shown name switches to the
     * returned remote path and the upload button is hidden, which marks the file as uploaded.
     */
    public void uploadFile() {
        int projectId = LocalPreference.getCurrentProject().getId();
        new Api(this).uploadImage(projectId, new File(uploadFileLocalPath), new JsonCallback<UploadResponse>() {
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
                    uploadFileRemotePath = response.body().data;
                    uploadedFileName.setText(uploadFileRemotePath);
                    startUploadBtn.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Shared by the description field; it keeps the text at most MAX_NUM_DESC characters and keeps
     * the counter in step.
     */
    TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.i("onTextChanged", s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            Log.i("beforeTextChanged", s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i("afterTextChanged", s.toString());
            //输入字符的长度
            if (s.length() > MAX_NUM_DESC) {
                //删除到只有MAX_NUM_DESC个字
                s.delete(MAX_NUM_DESC, s.length());
            }
            // Calling delete inside afterTextChanged runs the watcher again; that second pass sees
            // exactly 500 characters and does not delete again. Pasting 510 characters deletes
            // indexes 500 to 509 and the counter shows "500/500".
            int num = s.length();
            descLimitTV.setText(num + "/" + MAX_NUM_DESC);
        }

    };

    /**
     * Checks run in a fixed order and the first failing one shows its toast and stops the submit.
     * Attribute and kind also need an id above 0, while sort and question types need only to be
     * non-null. The screen closes only when the server reports success; on failure the message is
     * toasted and the form stays as it was.
     */
    public void submitAction() {
        String name = rectifyNameET.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请填写整改单名称");
            return;
        }
        if (attribute == null || attribute.id <= 0) {
            ToastUtils.showShort("请选择检查单属性");
            return;
        }
        if (kind == null || kind.id <= 0) {
            ToastUtils.showShort("请选择检查单类型");
            return;
        }
        if (sortDataEntity == null) {
            ToastUtils.showShort("请选择分部工程");
            return;
        }
        if (questionDataEntity == null) {
            ToastUtils.showShort("请选择问题类型");
            return;
        }
        if (rectifyDate == null) {
            ToastUtils.showShort("请选择整改期限");
            return;
        }
        if (rectifyCheckUserEntity == null) {
            ToastUtils.showShort("请选择检查人员");
            return;
        }
        if (rectifyConUserEntity == null) {
            ToastUtils.showShort("请选择责任施工员");
            return;
        }
        if (TextUtils.isEmpty(rectifyDutyUsersIDs)) {
            ToastUtils.showShort("请选择责任人");
            return;
        }
        String desc = descET.getText().toString();
        if (TextUtils.isEmpty(desc)) {
            ToastUtils.showShort("请填写问题描述");
            return;
        }
        // When no file has been uploaded, an empty path is sent, so the record holds no file.
        if (TextUtils.isEmpty(uploadFileRemotePath)) {
            uploadFileRemotePath = "";
        }
        // Reads the list through the adapter rather than mImagesData; at least one image is
        // required in both modes.
        List<ChooseImageEntity> images = mPickerAdapter.getImages();
        if (images.size() == 0) {
            ToastUtils.showShort("请上传至少一张图片");
            return;
        }
        // Joins remote paths with commas and drops the trailing one, so three images a, b, c give
        // "a,b,c"; the length check keeps deleteCharAt from running on an empty buffer.
        StringBuffer remotePaths = new StringBuffer();
        for (ChooseImageEntity entity : images) {
            remotePaths.append(entity.remotePath);
            remotePaths.append(",");
        }
        if (remotePaths.length() > 0) {
            remotePaths.deleteCharAt(remotePaths.length() - 1);
        }
        RectifyCreateRequest request = new RectifyCreateRequest();
        request.projectId = projectEntity.getId();
        request.rectifyCheckUser = rectifyCheckUserEntity.id;
        request.rectifyConUser = rectifyConUserEntity.id;
        request.rectifyDate = rectifyDate;
        request.rectifyDutyUserId = rectifyDutyUsersIDs;
        request.rectifyDutyUsers = rectifyDutyUsersNames;
        request.rectifyFile = uploadFileRemotePath;
        request.rectifyName = name;
        request.rectifyAttribute = attribute.id;
        request.rectifyKind = kind.id;
        request.rectifyPhoto = remotePaths.toString();
        request.rectifyQueType = questionDataEntity.id;
        request.rectifySortPro = sortDataEntity.id;
        // rectifySpecial is always sent as null and rectifyType as rectifyTypeInt.
        request.rectifySpecial = null;
        request.rectifyType = rectifyTypeInt;
        request.desc = desc;

        new Api(this).rectifyCreate(request, new JsonCallback<BaseResponse>() {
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
                    finish();
                }
            }
        });

    }


    /**
     * Runs the same checks and builds the same fields as submitAction; it differs only in sending
     * RectifyUpdateRequest with the record id from the intent and calling rectifyUpdate.
     */
    public void submitEditAction() {
        String name = rectifyNameET.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请填写整改单名称");
            return;
        }
        if (attribute == null || attribute.id <= 0) {
            ToastUtils.showShort("请选择检查单属性");
            return;
        }
        if (kind == null || kind.id <= 0) {
            ToastUtils.showShort("请选择检查单类型");
            return;
        }
        if (sortDataEntity == null) {
            ToastUtils.showShort("请选择分部工程");
            return;
        }
        if (questionDataEntity == null) {
            ToastUtils.showShort("请选择问题类型");
            return;
        }
        if (rectifyDate == null) {
            ToastUtils.showShort("请选择整改期限");
            return;
        }
        if (rectifyCheckUserEntity == null) {
            ToastUtils.showShort("请选择检查人员");
            return;
        }
        if (rectifyConUserEntity == null) {
            ToastUtils.showShort("请选择责任施工员");
            return;
        }
        if (TextUtils.isEmpty(rectifyDutyUsersIDs)) {
            ToastUtils.showShort("请选择责任人");
            return;
        }
        String desc = descET.getText().toString();
        if (TextUtils.isEmpty(desc)) {
            ToastUtils.showShort("请填写问题描述");
            return;
        }
        if (TextUtils.isEmpty(uploadFileRemotePath)) {
            uploadFileRemotePath = "";
        }
        List<ChooseImageEntity> images = mPickerAdapter.getImages();
        if (images.size() == 0) {
            ToastUtils.showShort("请上传至少一张图片");
            return;
        }
        // Same comma joining as in submitAction, so a record saved here splits back into the same
        // image list when bindInfoForEditMode loads it again.
        StringBuffer remotePaths = new StringBuffer();
        for (ChooseImageEntity entity : images) {
            remotePaths.append(entity.remotePath);
            remotePaths.append(",");
        }
        if (remotePaths.length() > 0) {
            remotePaths.deleteCharAt(remotePaths.length() - 1);
        }
        RectifyUpdateRequest request = new RectifyUpdateRequest();
        // The id read in onCreate marks which record the server updates.
        request.id = id;
        request.projectId = projectEntity.getId();
        request.rectifyCheckUser = rectifyCheckUserEntity.id;
        request.rectifyConUser = rectifyConUserEntity.id;
        request.rectifyDate = rectifyDate;
        request.rectifyDutyUserId = rectifyDutyUsersIDs;
        request.rectifyDutyUsers = rectifyDutyUsersNames;
        request.rectifyFile = uploadFileRemotePath;
        request.rectifyName = name;
        request.rectifyAttribute = attribute.id;
        request.rectifyKind = kind.id;
        request.rectifyPhoto = remotePaths.toString();
        request.rectifyQueType = questionDataEntity.id;
        request.rectifySortPro = sortDataEntity.id;
        request.rectifySpecial = null;
        request.rectifyType = rectifyTypeInt;
        request.desc = desc;

        new Api(this).rectifyUpdate(request, new JsonCallback<BaseResponse>() {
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
                    finish();
                }
            }
        });

    }

}
