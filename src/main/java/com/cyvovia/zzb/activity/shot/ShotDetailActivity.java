/*
 * Shows one shot record passed in the launching Intent: its text fields, a list of attached images
 * parsed from its JSON sFile string, and a manage menu that offers edit or delete after permission
 * checks. onCreate reads the record, then loadInfo fills the views and calls initData, which
 * rebuilds the image list through initRV. An event with code 1004 swaps in a new record and reruns
 * that same path. Delete asks for confirmation, calls the delete API, and closes the screen once
 * the success dialog ends.
 */
package com.cyvovia.zzb.activity.shot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.adapter.ShotImageRecyclerAdapter;
import com.cyvovia.zzb.api.Api;
import com.cyvovia.zzb.api.JsonCallback;
import com.cyvovia.zzb.bean.entity.ShotListEntity;
import com.cyvovia.zzb.bean.entity.UploadFileTempEntity;
import com.cyvovia.zzb.bean.response.BaseResponse;
import com.cyvovia.zzb.request.ShotDeleteRequest;
import com.cyvovia.zzb.utils.ImagePathUtils;
import com.cyvovia.zzb.utils.MyCommonUtil;
import com.cyvovia.zzb.utils.eventbus.Event;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShotDetailActivity extends BaseActivity {

    @BindView(R.id.sTitle)
    TextView sTitle;
    @BindView(R.id.latlng)
    TextView latlng;
    @BindView(R.id.sPhonenumber)
    TextView sPhonenumber;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Recreated by initRV on every loadInfo call, so after an update event the list gets a fresh
     * adapter rather than reusing this one.
     */
    ShotImageRecyclerAdapter mAdapter;
    /**
     * The record being shown; every callback reads this field when it runs, so after receiveEvent
     * replaces it, edit and delete act on the new record.
     */
    ShotListEntity curShotDetailEntity;

    /**
     * Both popups are built lazily on first use and then reused; null means not yet built.
     */
    BasePopupView managePopupView = null;
    BasePopupView deletePopupView = null;

    /**
     * The extra key is the simple class name, matching the key onCreate reads; the entity has to
     * travel as Serializable because onCreate reads it back with getSerializableExtra.
     */
    public static void startActivity(Context mContext, ShotListEntity entity) {
        Intent intent = new Intent(mContext, ShotDetailActivity.class);
        intent.putExtra(ShotListEntity.class.getSimpleName(), entity);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shot_detail);
        ButterKnife.bind(this);
        // loadInfo dereferences this at once, so launching without the extra fails here;
        // startActivity always supplies it.
        curShotDetailEntity = (ShotListEntity) getIntent().getSerializableExtra(ShotListEntity.class.getSimpleName());
        loadInfo();

        // Set after loadInfo, so it replaces the listener that initData installs; both stop the
        // spinner.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Fills the header and text views from curShotDetailEntity, then rebuilds the image list; it
     * runs from onCreate and again from receiveEvent, so each step here has to work when repeated
     * on an already populated screen.
     */
    public void loadInfo() {
        setTitle(curShotDetailEntity.sTitle);
        handle.setText("管理");
        handle.setVisibility(View.VISIBLE);

        handle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is created only once; later clicks just show it again, and its
                // callbacks still see the current record through the field.
                if (managePopupView == null) {
                    managePopupView = new XPopup.Builder(ShotDetailActivity.this)
                            .dismissOnTouchOutside(true)
                            .asCustom(new ManageXPopup(ShotDetailActivity.this, new ManageXPopup.OnOpCallback() {
                                @Override
                                public void onEdit() {
                                    // Editing is gated by the modify right, deleting by the
                                    // delete right.
                                    if (MyCommonUtil.checkPower(4, "u")) {

                                        ShotEditActivity.startActivity(ShotDetailActivity.this, curShotDetailEntity);
                                    } else {
                                        ToastUtils.showShort("没有修改权限");
                                    }
                                }

                                @Override
                                public void onDelete() {
                                    if (MyCommonUtil.checkPower(4, "d")) {
                                        showConfirmDeleteDialog();
                                    } else {
                                        ToastUtils.showShort("没有删除权限");
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    managePopupView.dismiss();
                                }
                            }));
                }
                managePopupView.show();
            }
        });
        // The view named sTitle shows sCheckcontent, while the title bar gets sTitle above; string
        // concatenation makes a null field show as the text "null" instead of throwing.
        sTitle.setText("" + curShotDetailEntity.sCheckcontent);
        // Latitude comes first: latitude 30.5 and longitude 114.3 give "经纬度:30.5,114.3".
        latlng.setText("经纬度:" + curShotDetailEntity.sLatitude + "," + curShotDetailEntity.sLongitude);
        sPhonenumber.setText("联系电话:" + curShotDetailEntity.sPhonenumber);
        initData();
    }

    public void initData() {
        initRV();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
            }
        });
        // Returns the scroll view to the top, which matters when loadInfo runs again on a screen
        // the user has already scrolled.
        scrollView.scrollTo(0, 0);
    }

    private void initRV() {
        rv.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(linearLayoutManager);
        // Starts with no data; the empty view set below stays visible until setNewData supplies
        // images.
        mAdapter = new ShotImageRecyclerAdapter(null);
        rv.setAdapter(mAdapter);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_default_image, null);
        mAdapter.setEmptyView(emptyView);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped thumbnail, passed to the viewer as its source view.
                ImageView iv = (ImageView) adapter.getViewByPosition(position, R.id.iv);
                List<UploadFileTempEntity> data = adapter.getData();
                // Every image url is formatted into the viewer list in adapter order, so position
                // points to the same image in both lists.
                List<Object> list = new ArrayList<Object>();
                for (UploadFileTempEntity entity : data) {
                    list.add(ImagePathUtils.FormatUrlForShot(entity.url));
                }
                new XPopup.Builder(ShotDetailActivity.this)
                        .asImageViewer(iv, position, list,  new OnSrcViewUpdateListener() {
                            @Override
                            public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                            }
                        }, new XPopupImageLoader() {
                            @Override
                            public void loadImage(int position, @NonNull Object url, @NonNull ImageView imageView) {
                                // The viewer hands back items from list as Object; url + "" turns
                                // each into a String before it is formatted and given to Glide.
                                Glide.with(ShotDetailActivity.this).load(ImagePathUtils.FormatUrlForShot(url + "")).into(imageView);
                            }

                            @Override
                            public File getImageFile(@NonNull Context context, @NonNull Object uri) {
                                return null;
                            }
                        })
                        .show();
            }
        });

        //显示图片
        try{
            // sFile holds a JSON array of file entries. Gson returns null for a null sFile, which
            // the check below skips; malformed JSON throws, is caught and logged, and the list
            // stays empty with the empty view showing.
            List<UploadFileTempEntity> lis = new Gson().fromJson(curShotDetailEntity.sFile
                    ,  new TypeToken<List<UploadFileTempEntity>>(){}.getType()
            );
            if (lis != null) {
                mAdapter.setNewData(lis);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //用事件中的数据重新加载
    @Override
    protected void receiveEvent(Event event) {
        // Only events with code 1004 are handled; their data has to be a ShotListEntity or the
        // cast throws.
        if (event.getCode() == 1004) {
            this.curShotDetailEntity = (ShotListEntity) event.getData();
            loadInfo();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Builds the confirm dialog once and reuses it; confirm runs deleteShotAction, and the cancel
     * handler is empty.
     */
    public void showConfirmDeleteDialog() {
        if (deletePopupView == null) {
            deletePopupView = new XPopup.Builder(this)
                    .asConfirm("提示", "确认要删除该随手拍么？",
                            "取消", "确定",
                            new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    //确定动作
                                    deleteShotAction();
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
     * Sends the current record's id to the delete API. A loading dialog appears when the request
     * starts and is hidden on a network error; on a response, body().success chooses between a
     * success dialog whose callback finishes the activity and an error dialog that leaves the
     * screen open.
     */
    public void deleteShotAction() {
        ShotDeleteRequest req = new ShotDeleteRequest();
        req.id = curShotDetailEntity.id;
        Api api = new Api(this);
        api.shotDelete(req, new JsonCallback<BaseResponse>() {
            @Override
            public void onStart(Request<BaseResponse, ? extends Request> request) {
                super.onStart(request);
                showLoadingDialog("正在删除...");
            }

            @Override
            public void onError(Response<BaseResponse> response) {
                super.onError(response);
                hideDialog();
            }

            @Override
            public void onSuccess(Response<BaseResponse> response) {
                if (response.body().success){
                    showSuccessDialog("删除成功", new OnSuccessDialogFinishCallback() {
                        @Override
                        public void callback() {
                            finish();
                        }
                    });
                }else{
                    showErrorDialog("删除失败");
                }
            }
        });
    }
}
