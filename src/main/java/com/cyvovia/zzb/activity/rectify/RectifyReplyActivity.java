/*
 * Lets a user reply to one rectification order: it lists earlier replies and takes reply text
 * capped at 100 characters, an optional single photo and a new status, then submits them. onCreate
 * reads the order id and the RectifyDetailEntity from the intent; detailEntity must be non-null,
 * because initData reads its fields directly to preset statusInt from the current user's role. A
 * photo is uploaded as soon as it is picked, and only uploads that succeed are kept in mImagesData
 * with their remote path. replyAction joins those remote paths, settles the final status, posts
 * the reply and closes the screen on success.
 */
package com.cyvovia.zzb.activity.rectify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.adapter.ImagesPickerAdapter_ForRectify;
import com.cyvovia.zzb.adapter.RectifyReplyListRecyclerAdapter;
import com.cyvovia.zzb.api.Api;
import com.cyvovia.zzb.api.JsonCallback;
import com.cyvovia.zzb.bean.entity.ChooseImageEntity;
import com.cyvovia.zzb.bean.entity.RectifyDetailEntity;
import com.cyvovia.zzb.bean.response.BaseResponse;
import com.cyvovia.zzb.bean.response.RectifyReplyListResponse;
import com.cyvovia.zzb.bean.response.UploadResponse;
import com.cyvovia.zzb.request.RectifyReplyListRequest;
import com.cyvovia.zzb.request.RectifyReplyRequest;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.LocalPreference;
import com.cyvovia.zzb.utils.MyPermissionUtils;
import com.cyvovia.zzb.utils.luckPicSelector.PicSelectorUtils;
import com.cyvovia.zzb.view.dialog.ChooseRectifyStatusXPopup;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RectifyReplyActivity extends BaseActivity {

    @BindView(R.id.imageRV)
    RecyclerView imageRV;

    @BindView(R.id.replyRV)
    RecyclerView replyRV;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.changeRectifyStatus)
    TextView changeRectifyStatus;

    @BindView(R.id.changeRectifyStatusRootView)
    View changeRectifyStatusRootView;

    @BindView(R.id.confirmBtn)
    TextView confirmBtn;

    /**
     * Id of the order being answered; it is 0 when the intent has no reId extra. getReplyList and
     * replyAction both send it.
     */
    int reId;
    /**
     * Gives the responsible user, the check user and the current status that decide statusInt; the
     * status popup also receives it.
     */
    RectifyDetailEntity detailEntity;

    /**
     * 最多选择一张图片
     */
    public static final int MAX_CHOOSE_COUNT = 1;

    /**
     * Holds only images whose upload succeeded, each with its remote path. It is handed to the
     * picker adapter at construction and again through setImages after each change.
     */
    List<ChooseImageEntity> mImagesData = new ArrayList<>();
    ImagesPickerAdapter_ForRectify mPickerAdapter;

    /**
     * 回复内容及 xxx/100 字数提示
     */
    @BindView(R.id.replyContentET)
    EditText replyContentET;
    @BindView(R.id.replyContentTVLimit)
    TextView replyContentTVLimit;


    RectifyReplyListRecyclerAdapter mReplyAdapter;


    public static final int REQUESTCODE_TAKE_COVER = 589;
    public static final int REQUESTCODE_CHOOSE_COVER = 777;

    /**
     * Puts reId as an int and the entity as a Serializable under its class's simple name, which is
     * the key onCreate reads back.
     */
    public static void startActivity(Context context, int reId, RectifyDetailEntity rectifyDetailEntity) {
        Intent intent = new Intent(context, RectifyReplyActivity.class);
        intent.putExtra("reId", reId);
        intent.putExtra(RectifyDetailEntity.class.getSimpleName(), rectifyDetailEntity);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rectify_reply);
        ButterKnife.bind(this);
        reId = getIntent().getIntExtra("reId", 0);
        detailEntity = (RectifyDetailEntity) getIntent().getSerializableExtra(RectifyDetailEntity.class.getSimpleName());
        setTitle("整改回复");

        initData();
    }

    public void initData() {
        initReplyRV();

        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the whole reply list; getReplyList's onFinish closes the
                // indicator whether the call succeeds or not.
                getReplyList();
            }
        });

        // First load happens without the refresh gesture, yet onFinish still calls finishRefresh.
        getReplyList();
        replyContentET.addTextChangedListener(watcher);
        initPickerRV();

        String uid = Constant.uid;
        String responsibleUser = detailEntity.rectifyConUser;
        String checkUser = detailEntity.rectifyCheckUser;
        int status = detailEntity.status;

        // Example: for the responsible user, an order in status 1 presets statusInt to 2 and
        // status 4 presets it to 5; the chooser is hidden for them, so the preset is what gets
        // sent. Any other status leaves statusInt at 0.
        if (uid.equals(responsibleUser)) {
            changeRectifyStatusRootView.setVisibility(View.GONE);
            if (status == 1) {
                statusInt = 2;
            } else if (status == 4) {
                statusInt = 5;
            }
        }
        // For the check user, status 2 or 5 presets 3. Unless they are also the responsible user,
        // the chooser stays visible, and picking an option overwrites this preset.
        if (uid.equals(checkUser)) {
            if (status == 2) {
                statusInt = 3;
            } else if (status == 5) {
                statusInt = 3;
            }
        }
    }

    /**
     * Status sent with the reply. It stays 0 until initData presets it or the popup callback sets
     * it, and replyAction may still override it for the responsible user.
     */
    Integer statusInt = 0;

    @OnClick({R.id.changeRectifyStatus, R.id.confirmBtn})
    public void onViewClicked(View view) {
        KeyboardUtils.hideSoftInput(this);
        switch (view.getId()) {
            case R.id.changeRectifyStatus:
                new XPopup.Builder(this).dismissOnTouchOutside(true)
                        .asCustom(new ChooseRectifyStatusXPopup(this, detailEntity, new ChooseRectifyStatusXPopup.OnOpCallback() {
                            @Override
                            public void callback(int op, String desc) {
                                // The popup reports a status code and its label; the code is
                                // stored for replyAction and the label is shown on the button.
                                statusInt = op;
                                changeRectifyStatus.setText(desc);
                            }
                        }))
                        .show();
                break;
            case R.id.confirmBtn:
                replyAction();
                break;
        }
    }

    /**
     * Maximum reply length; afterTextChanged enforces it, and it is the denominator of the
     * character counter.
     */
    private static final int MAX_NUM_CONTENT = 100;
    //回复内容输入监听
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.i("onTextChanged", s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.i("beforeTextChanged", s.toString());
        }

        //编辑框完成动作
        @Override
        public void afterTextChanged(Editable s) {
            Log.i("afterTextChanged", s.toString());


            final int maxNum = MAX_NUM_CONTENT;
            // Text past the limit, typed or pasted, is cut from the end. The delete runs the
            // watcher again, which then finds the length within bounds and only updates the
            // counter. Example: pasting that turns 98 characters into 105 deletes indices 100 to
            // 104 and shows 100/100.
            if (s.length() > maxNum) {//超过就删除
                s.delete(maxNum, s.length());
            }
            int length = s.length();

            replyContentTVLimit.setText(length + "/" + maxNum);

        }
    };


    private void initReplyRV() {
        replyRV.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        replyRV.setLayoutManager(linearLayoutManager);
        //添加Android自带的分割线
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider));
        replyRV.addItemDecoration(divider);
        mReplyAdapter = new RectifyReplyListRecyclerAdapter(null);
        replyRV.setAdapter(mReplyAdapter);

        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_default_image, null);
        mReplyAdapter.setEmptyView(emptyView);

    }

    public void initPickerRV() {

        imageRV.setHasFixedSize(true);
        // Four image cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        imageRV.setLayoutManager(gridLayoutManager);
        // The adapter receives MAX_CHOOSE_COUNT as its maximum, together with the list that
        // uploads fill.
        mPickerAdapter = new ImagesPickerAdapter_ForRectify(this, mImagesData, MAX_CHOOSE_COUNT);
        mPickerAdapter.setOnItemClickListener(new ImagesPickerAdapter_ForRectify.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only a click reported with position -1 starts the permission and picking flow;
                // any other position is ignored here.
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
     * 确认后删除图片
     *
     * @param pos
     */
    public void cancelImage(final int pos) {
        new XPopup.Builder(RectifyReplyActivity.this)
                .asConfirm("", "确认要删除吗？",
                        "取消", "确认                                                            ",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The image is removed by its index in mImagesData only after the
                                // user confirms; setImages then refreshes the grid from the list.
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

    public void showBeforeChooseAction() {
        // The capture-or-album dialog opens only from onGranted; onDenied only shows a toast
        // asking for camera and storage access.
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
        String[] coverTypeTitles = new String[]{"拍摄", "图库选择"};
        new XPopup.Builder(this)
                .asBottomList("选择方式", coverTypeTitles,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // Index 0 of coverTypeTitles is the capture option, and every
                                // other index opens the album.
                                if (position == 0) {
                                    takeImageByCapture();
                                } else {
                                    chooseImage();
                                }
                            }
                        }).show();
    }

    public void takeImageByCapture() {
        PicSelectorUtils.chooseSingleImageByCamera(this, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                // An empty result does nothing. Otherwise the first item's path is uploaded at
                // once, so a photo only reaches mImagesData with a remote path.
                if (result.size() > 0) {
                    String localPath = PicSelectorUtils.getFirstPicUrl(result.get(0));
                    uploadImage(localPath);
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
                // Same flow as capture: only the first picked item is uploaded.
                if (result.size() > 0) {
                    String localPath = PicSelectorUtils.getFirstPicUrl(result.get(0));
                    uploadImage(localPath);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public void uploadImage(final String localPath) {
        // The upload is tied to the current project's id taken from LocalPreference.
        int projectId = LocalPreference.getCurrentProject().getId();

        Api api = new Api(this);
        api.uploadImage(projectId, new File(localPath), new JsonCallback<UploadResponse>() {
            @Override
            public void onStart(com.lzy.okgo.request.base.Request<UploadResponse, ? extends com.lzy.okgo.request.base.Request> request) {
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
                // The server message is shown whether success is true or false. Only on success is
                // an entity with the local path, the returned remote path and the uploaded flag
                // appended and the grid refreshed; a failed upload leaves mImagesData unchanged.
                ToastUtils.showShort(response.body().msg);
                if (response.body().success) {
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

    public void getReplyList() {
        RectifyReplyListRequest request = new RectifyReplyListRequest();
        // One request for page 1 with up to 100 replies is made, and its result replaces the
        // adapter data.
        request.id = reId;
        request.page = 1;
        request.limit = 100;
        Api api = new Api(this);
        api.rectifyConfirmMes(request, new JsonCallback<RectifyReplyListResponse>() {
            @Override
            public void onSuccess(Response<RectifyReplyListResponse> response) {
                LogUtils.i(response.body());
                if (response.body().success) {
                    mReplyAdapter.setNewData(response.body().data.result);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the refresh indicator after success and failure alike.
                refreshLayout.finishRefresh();
            }
        });
    }

    public void replyAction() {
        String replyContent = replyContentET.getText().toString();
        // Reply text is required; the photo and the status are optional.
        if (TextUtils.isEmpty(replyContent)) {
            ToastUtils.showShort("请填写回复内容");
            return;
        }
        List<ChooseImageEntity> photoList = mPickerAdapter.getImages();
        StringBuffer remotePhotoBuffer = new StringBuffer();
        // Example: remote paths a and b build "a,b,", and the trailing comma is then removed to
        // give "a,b". With no images the string stays empty.
        for (ChooseImageEntity entity : photoList) {
            remotePhotoBuffer.append(entity.remotePath).append(",");
        }
        if (remotePhotoBuffer.length() > 0) {
            remotePhotoBuffer.deleteCharAt(remotePhotoBuffer.length() - 1);
        }

        RectifyReplyRequest request = new RectifyReplyRequest();
        request.parent = 0;
        request.reId = reId;
        request.replyContent = replyContent;
        request.replyPhoto = remotePhotoBuffer.toString();
        // Starts from the status chosen in the popup or preset in initData.
        request.status = statusInt;

        String uid = Constant.uid;

        // For the responsible user, the status is forced again from the order's current status,
        // with 1 giving 2 and 4 giving 5, overriding statusInt; any other status keeps statusInt.
        if (uid.equals(detailEntity.rectifyConUser)) {
            if (detailEntity.status == 1) {
                request.status = 2;
            }
            if (detailEntity.status == 4) {
                request.status = 5;
            }
        }
        request.userCode = Constant.uid;
        // Constant.uid must be a decimal integer string, or parseInt throws NumberFormatException
        // before the request is sent.
        request.userId = Integer.parseInt(Constant.uid);

        Api api = new Api(this);
        api.rectifyConfirm(request, new JsonCallback<BaseResponse>() {
            @Override
            public void onStart(com.lzy.okgo.request.base.Request<BaseResponse, ? extends com.lzy.okgo.request.base.Request> request) {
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
                // The screen closes only on success; otherwise the server message has been shown
                // and the input stays for another attempt.
                if (response.body().success) {
                    //发布完成后返回上级
                    finish();
                }


            }
        });
    }


}
