/*
 * Shows one rectification order, fetched by the id passed in the launching Intent, and lets the
 * user manage, publish, reply to or delete it. onResume fetches the detail each time the screen
 * comes back, so changes made on the edit or reply screens appear. The success callback stores the
 * entity in detailEntity. bindInfo then fills the views, and publishBtnAndReplyBtnStatus picks the
 * visible action button from the status code and the current uid. Two dictionary requests turn the
 * sort-project and question-type ids into names asynchronously. A status change reloads the
 * detail, and a successful delete closes the screen.
 */
package com.cyvovia.zzb.activity.rectify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.adapter.RectifyImageGridRecyclerAdapter;
import com.cyvovia.zzb.api.Api;
import com.cyvovia.zzb.api.JsonCallback;
import com.cyvovia.zzb.bean.entity.RectifyDetailEntity;
import com.cyvovia.zzb.bean.response.BaseResponse;
import com.cyvovia.zzb.bean.response.DictDataResponse;
import com.cyvovia.zzb.bean.response.RectifyDetailResponse;
import com.cyvovia.zzb.request.RectifyDeleteRequest;
import com.cyvovia.zzb.request.RectifyDetailRequest;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.MyCommonUtil;
import com.cyvovia.zzb.view.dialog.ChooseRectifyPublishStatusXPopup;
import com.cyvovia.zzb.view.dialog.ManageXPopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 整改-详情
 * 发布or回复整改
 */
public class RectifyDetailActivity extends BaseActivity {

    /**
     * The views below are injected by ButterKnife.bind in onCreate through the binding class, and
     * they are null before that call.
     */
    @BindView(R.id.rectifyNameTV)
    TextView rectifyNameTV;
    @BindView(R.id.rectifyAttributeTV)
    TextView rectifyAttributeTV;
    @BindView(R.id.rectifyKindTV)
    TextView rectifyKindTV;
    @BindView(R.id.rectifySortProTV)
    TextView rectifySortProTV;
    @BindView(R.id.rectifyQueTypeTV)
    TextView rectifyQueTypeTV;
    @BindView(R.id.rectifyDateTV)
    TextView rectifyDateTV;
    @BindView(R.id.rectifyCheckUserTV)
    TextView rectifyCheckUserTV;
    @BindView(R.id.rectifyConUserTV)
    TextView rectifyConUserTV;
    @BindView(R.id.rectifyDutyUsersTV)
    TextView rectifyDutyUsersTV;
    @BindView(R.id.statusTV)
    TextView statusTV;
    @BindView(R.id.descTV)
    TextView descTV;
    @BindView(R.id.imageRV)
    RecyclerView imageRV;
    @BindView(R.id.replyBtn)
    TextView replyBtn;
    @BindView(R.id.publishStatusBtn)
    TextView publishStatusBtn;
    /**
     * Grid adapter for the photos; its data holds the raw comma-separated entries of rectifyPhoto,
     * which may be full URLs or relative paths.
     */
    RectifyImageGridRecyclerAdapter mImageAdapter;

    /**
     * Server id of the order, read from the Intent extra "id" with 0 when absent; every request on
     * this screen uses it.
     */
    int id;
    /**
     * Last entity returned by the detail request; it is null until the first successful load and
     * is replaced on each reload.
     */
    RectifyDetailEntity detailEntity;

    /**
     * Management popup, built on the first tap of the title-bar handle and reused after that.
     */
    BasePopupView popupView = null;
    /**
     * Opens the screen for the given order id, which travels as the int extra "id" that onCreate
     * reads back.
     */
    public static void startActivity(Context context, int id) {
        Intent intent = new Intent(context, RectifyDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rectify_detail2);
        id = getIntent().getExtras().getInt("id", 0);

        // Binding must follow setContentView, because the binding searches the window's decor
        // view; initData below relies on the bound imageRV.
        ButterKnife.bind(this);

        setTitle("整改单详情");
        // The detail is not fetched here; onResume runs after onCreate and does the first load.
        initData();
    }

    /**
     * Turns the title-bar handle view from BaseActivity into a management menu and prepares the
     * image grid.
     */
    public void initData() {
        handle.setText("管理");
        handle.setVisibility(View.VISIBLE);
        handle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupView == null) {
                    popupView = new XPopup.Builder(RectifyDetailActivity.this)
                            .dismissOnTouchOutside(true)
                            .asCustom(new ManageXPopup(RectifyDetailActivity.this, new ManageXPopup.OnOpCallback() {

                                @Override
                                public void onEdit() {
                                    // Edit and delete each check a permission through checkPower
                                    // with module 3 and the action letter "u" or "d"; without it,
                                    // only a toast is shown.
                                    if (MyCommonUtil.checkPower(3, "u")) {
                                        RectifyAddActivity.startEditModeActivity(RectifyDetailActivity.this, id);
                                    } else {
                                        ToastUtils.showShort("没有修改的权限");
                                    }
                                }

                                @Override
                                public void onDelete() {
                                    if (MyCommonUtil.checkPower(3, "d")) {
                                        showConfirmDeleteDialog();
                                    } else {
                                        ToastUtils.showShort("没有删除的权限");
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    // Refers to the cached outer field, which is already assigned
                                    // by the time the popup can be cancelled.
                                    popupView.dismiss();
                                }
                            }));
                }
                // Every later tap shows the same cached instance.
                popupView.show();
            }
        });

        initImageRV();
    }

    /**
     * Reloads on every resume, including the return from the edit or reply screens, so the view
     * reflects changes on the server.
     */
    @Override
    public void onResume() {
        super.onResume();
        getRectifyDetail();
    }

    private void initImageRV() {
        // recyclerview初始化
        imageRV.setHasFixedSize(true);
        // Four thumbnails per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        imageRV.setLayoutManager(gridLayoutManager);
        // Starts with no data; bindInfo supplies the list once the detail arrives.
        mImageAdapter = new RectifyImageGridRecyclerAdapter(null);
        imageRV.setAdapter(mImageAdapter);
        mImageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped thumbnail is passed to the viewer as its source view, and position
                // selects the image to open first.
                ImageView imageView = (ImageView) adapter.getViewByPosition(position, R.id.iv);
                List<String> list = adapter.getData();

                // 相对路径补全为完整的图片地址
                List<String> images = new ArrayList<>();
                // Entries containing "http" are kept as they are, and every other entry gets the
                // fixed image host prefix, so "a.jpg" becomes the prefix followed by "a.jpg". The
                // order matches the adapter data, so position still points at the tapped image.
                for (String str : list) {
                    if (str.contains("http")) {
                        images.add(str);
                    } else {
                        images.add("http://203.0.113.10/image/" + str);
                    }
                }
                new XPopup.Builder(RectifyDetailActivity.this)
                        .asImageViewer(imageView, position, images, new OnSrcViewUpdateListener() {
                            @Override
                            public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {

                            }
                        }, new XPopupImageLoader() {
                            @Override
                            public void loadImage(int position, Object url, ImageView imageView) {
                                // Each completed URL is loaded into the viewer's ImageView with
                                // Glide.
                                Glide.with(RectifyDetailActivity.this).load(url).into(imageView);
                            }

                            @Override
                            public File getImageFile(Context context, Object uri) {
                                return null;
                            }
                        }).show();
            }
        });
    }

    /**
     * Requests the order by id and shows a loading dialog from start to finish. On success it
     * stores the entity, binds the views and attaches the reply and publish handlers again. A
     * response with success false leaves the earlier content and handlers as they were.
     */
    public void getRectifyDetail() {
        RectifyDetailRequest request = new RectifyDetailRequest();
        request.id = id;
        new Api(this).rectifyDetail(request, new JsonCallback<RectifyDetailResponse>() {
            @Override
            public void onStart(Request<RectifyDetailResponse, ? extends Request> request) {
                super.onStart(request);
                showLoadingDialog("加载中...");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideDialog();
            }

            @Override
            public void onSuccess(Response<RectifyDetailResponse> response) {
                if (response.body().success) {
                    detailEntity = response.body().data;
                    bindInfo();
                    // The handlers are set only after a successful load, so reply always has a
                    // detailEntity to pass; bindInfo has already decided their visibility.
                    replyBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RectifyReplyActivity.startActivity(RectifyDetailActivity.this, id, detailEntity);
                        }
                    });
                    publishStatusBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPublishStatusChangeDialog();
                        }
                    });
                }
            }
        });
    }

    /**
     * Opens the status chooser and sends the value it calls back with as the new status; the
     * callback parameter named id hides the field and carries the chosen status.
     */
    public void showPublishStatusChangeDialog() {
        new XPopup.Builder(this)
                .asCustom(new ChooseRectifyPublishStatusXPopup(RectifyDetailActivity.this, new ChooseRectifyPublishStatusXPopup.OnOpCallback() {
                    @Override
                    public void callback(int id) {
                        changeRectifyStatus(id);
                    }
                }))
                .show();
    }

    /**
     * Sends the order id and status as strings. On success it reloads the detail so the status
     * label and buttons refresh; otherwise it toasts the server message.
     */
    public void changeRectifyStatus(int status) {
        new Api(this).rectifyStatus(id + "", status + "", new JsonCallback<BaseResponse>() {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                if (response.body().success) {
                    ToastUtils.showShort("操作成功");
                    getRectifyDetail();
                } else {
                    // Concatenating with "" shows a null message as the text "null" instead of
                    // throwing.
                    ToastUtils.showShort("" + response.body().msg);
                }
            }
        });
    }


    /**
     * 从问题类型字典中查找名称并显示
     */
    public void getDictNameFromDictList_Question(int id, TextView textView) {
        // Downloads the whole question-type dictionary on each call and searches it linearly by
        // id. On the first match it writes the name into the given view and stops; with no match
        // or an unsuccessful response, the view keeps its earlier text.
        new Api(this).dataList_Question(new JsonCallback<DictDataResponse>() {
            @Override
            public void onSuccess(Response<DictDataResponse> response) {
                if (response.body().success) {
                    List<DictDataResponse.DataEntity> list = response.body().data;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).id == id) {
                            textView.setText(list.get(i).name);
                            return;
                        }
                    }
                }
            }
        });
    }


    /**
     * 从分类项目字典中查找名称并显示
     */
    public void getDictNameFromDictList_SortProject(int id, TextView textView) {
        // Same lookup as the question-type version, run against the sort-project dictionary.
        new Api(this).dataList_sortProject(new JsonCallback<DictDataResponse>() {
            @Override
            public void onSuccess(Response<DictDataResponse> response) {
                if (response.body().success) {
                    List<DictDataResponse.DataEntity> list = response.body().data;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).id == id) {
                            textView.setText(list.get(i).name);
                            return;
                        }
                    }
                }
            }
        });
    }

    /**
     * Copies detailEntity into the views; the two dictionary names arrive later, when their
     * requests complete, while the other fields are set at once.
     */
    public void bindInfo() {
        // Concatenating with "" shows a null field as "null" instead of throwing.
        rectifyNameTV.setText(detailEntity.rectifyName + "");
        getDictNameFromDictList_SortProject(detailEntity.rectifySortPro, rectifySortProTV);
        getDictNameFromDictList_Question(detailEntity.rectifyQueType, rectifyQueTypeTV);
        // A formatting error, such as a null or unsupported rectifyDate, is only logged, and the
        // date view keeps its previous text.
        try {
            String temp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(detailEntity.rectifyDate);
            rectifyDateTV.setText(temp);
        }catch (Exception e){
            e.printStackTrace();
        }
        rectifyCheckUserTV.setText(detailEntity.rectifyCheckUserName + "");
        rectifyConUserTV.setText(detailEntity.rectifyConUserName + "");
        rectifyDutyUsersTV.setText(detailEntity.rectifyDutyUser + "");
        rectifyAttributeTV.setText(detailEntity.rectifyAttributeName);
        rectifyKindTV.setText(detailEntity.rectifyKindName);
        // Maps status codes 0 to 6 to their labels; any other value clears the label.
        switch (detailEntity.status) {
            case 0:
                statusTV.setText("未发布");
                break;
            case 1:
                statusTV.setText("一次整改中");
                break;
            case 2:
                statusTV.setText("一次复查");
                break;
            case 3:
                statusTV.setText("通过");
                break;
            case 4:
                statusTV.setText("二次整改中");
                break;
            case 5:
                statusTV.setText("二次复查");
                break;
            case 6:
                statusTV.setText("不通过");
                break;
            default:
                statusTV.setText("");
                break;
        }

        // Reads detailEntity.status again to pick which of the publish and reply buttons to show.
        publishBtnAndReplyBtnStatus();

        // An empty description leaves whatever text the view already holds.
        if (!TextUtils.isEmpty(detailEntity.rectifyDesc)) {
            descTV.setText(detailEntity.rectifyDesc);
        }
        String rectifyPhoto = detailEntity.rectifyPhoto;

        if (!TextUtils.isEmpty(rectifyPhoto)) {
            // Splits the photo field on commas, so "a.jpg,b.jpg" gives two grid items; the URL is
            // completed only when an image is tapped.
            String[] temp = rectifyPhoto.split(",");
            List<Object> list = new ArrayList<>();
            for (String item : temp) {
                list.add(item);
            }

            // Replaces the adapter data as a whole; when rectifyPhoto is empty, the previous list
            // stays.
            mImageAdapter.setNewData(list);
        }

    }

    /**
     * Uses the status code and the logged-in uid from Constant to show at most one of the two
     * buttons: publish only in status 0, reply only in statuses 1, 2, 4 and 5. The ids are
     * compared as strings: creator is converted with + "", while rectifyConUser and
     * rectifyCheckUser are passed to equals directly.
     */
    public void publishBtnAndReplyBtnStatus() {
        String uid = Constant.uid;

        switch (detailEntity.status) {
            case 0://未发布 ,只有创建者能看到发布按钮
                if (uid.equals(detailEntity.creator + "")) {
                    publishStatusBtn.setVisibility(View.VISIBLE);
                    replyBtn.setVisibility(View.GONE);
                } else {
                    publishStatusBtn.setVisibility(View.GONE);
                    replyBtn.setVisibility(View.GONE);
                }
                break;
            case 1://一次整改中 只有整改责任人能看到回复按钮
            case 4://二次整改中 只有整改责任人能看到回复按钮
                if (uid.equals(detailEntity.rectifyConUser)) {
                    publishStatusBtn.setVisibility(View.GONE);
                    replyBtn.setVisibility(View.VISIBLE);
                } else {
                    publishStatusBtn.setVisibility(View.GONE);
                    replyBtn.setVisibility(View.GONE);
                }
                break;
            case 2://一次复查 只有整改检查人能看到回复按钮
            case 5://二次复查 只有整改检查人能看到回复按钮
                if (uid.equals(detailEntity.rectifyCheckUser)) {
                    publishStatusBtn.setVisibility(View.GONE);
                    replyBtn.setVisibility(View.VISIBLE);
                } else {
                    publishStatusBtn.setVisibility(View.GONE);
                    replyBtn.setVisibility(View.GONE);
                }
                break;
            case 3://通过 隐藏回复按钮
            case 6://不通过 隐藏回复按钮
                replyBtn.setVisibility(View.GONE);
                publishStatusBtn.setVisibility(View.GONE);
                break;
            default:
                publishStatusBtn.setVisibility(View.GONE);
                replyBtn.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Delete confirmation popup, built once and reused.
     */
    BasePopupView deletePopupView;

    /**
     * Shows the confirmation; confirming runs deleteRectifyAction, and cancelling only closes the
     * popup.
     */
    public void showConfirmDeleteDialog() {
        if (deletePopupView == null) {
            deletePopupView = new XPopup.Builder(RectifyDetailActivity.this)
                    .asConfirm("提示", "确认要删除该整改单么？", "取消", "确定",
                            new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    deleteRectifyAction();
                                }
                            }, new OnCancelListener() {
                                @Override
                                public void onCancel() {
                                }
                            }, false);
        }
        deletePopupView.show();
    }

    /**
     * Sends the delete request for this id. On success a success dialog appears, and its finish
     * callback closes the screen; a response with success false shows an error dialog.
     */
    public void deleteRectifyAction() {
        RectifyDeleteRequest request = new RectifyDeleteRequest();
        request.id = id;
        new Api(this).rectifyDelete(request, new JsonCallback<BaseResponse>() {


            @Override
            public void onStart(Request<BaseResponse, ? extends Request> request) {
                super.onStart(request);
                showLoadingDialog("正在删除...");
            }

            @Override
            public void onError(Response<BaseResponse> response) {
                // Hides the loading dialog when the request fails with an error.
                super.onError(response);
                hideDialog();
            }

            @Override
            public void onSuccess(Response<BaseResponse> response) {
                if (response.body().success) {
                    showSuccessDialog("删除成功", new OnSuccessDialogFinishCallback() {
                        @Override
                        public void callback() {
                            finish();
                        }
                    });
                } else {
                    showErrorDialog("删除失败");
                }
            }
        });
    }

}
