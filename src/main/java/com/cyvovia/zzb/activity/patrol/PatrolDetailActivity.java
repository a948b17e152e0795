/*
 * Shows one patrol inspection record, identified by the id passed through startActivity, and
 * offers edit and delete from a header button. Each onResume and each pull-to-refresh fetch the
 * record through Api. bindInfo then fills the text views and image list and sends further requests
 * that resolve the point name and the two user names asynchronously; each reply writes its own
 * view when it arrives. The menu and the delete confirmation popups are built on first use and
 * reused, and tapping an image opens a full-screen viewer over the adapter's image list.
 */
package com.cyvovia.zzb.activity.patrol;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.adapter.PatrolDetailImageRecyclerAdapter;
import com.cyvovia.zzb.api.Api;
import com.cyvovia.zzb.api.JsonCallback;
import com.cyvovia.zzb.bean.entity.PatrolDetailEntity;
import com.cyvovia.zzb.bean.entity.PatrolPointEntity;
import com.cyvovia.zzb.bean.response.BaseResponse;
import com.cyvovia.zzb.bean.response.PatrolDetailResponse;
import com.cyvovia.zzb.bean.response.PatrolPointListResponse;
import com.cyvovia.zzb.bean.response.UserDetailResponse;
import com.cyvovia.zzb.request.PatrolDeleteRequest;
import com.cyvovia.zzb.request.PatrolDetailRequest;
import com.cyvovia.zzb.request.PatrolPointConditionRequest;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.ImagePathUtils;
import com.cyvovia.zzb.utils.MyCommonUtil;
import com.cyvovia.zzb.view.DateFormatUtils;
import com.cyvovia.zzb.view.dialog.ManageXPopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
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

/**
 * Fields marked BindView are filled by ButterKnife.bind in onCreate, so they must not be used
 * before that call.
 */
public class PatrolDetailActivity extends BaseActivity {

    @BindView(R.id.pointTV)
    TextView pointTV;
    @BindView(R.id.pDescTV)
    TextView pDescTV;
    @BindView(R.id.pTimeTV)
    TextView pTimeTV;
    @BindView(R.id.pCheckUserTV)
    TextView pCheckUserTV;
    @BindView(R.id.pConUserTV)
    TextView pConUserTV;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Record id taken from the intent. It is 0 when the extra is missing, and it is sent unchanged
     * in the detail and delete requests.
     */
    int id;

    /**
     * Both popups start null and are created lazily once, so repeated taps reuse the same
     * instance.
     */
    BasePopupView popupView = null, deletePopupView;

    /**
     * The id extra set here is the one onCreate reads back.
     */
    public static void startActivity(Context context, int id) {
        Intent intent = new Intent(context, PatrolDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_detail);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        id = getIntent().getIntExtra("id", 0);
        setTitle("巡检详情");
        handle.setText("管理");
        handle.setVisibility(View.VISIBLE);
        // The first tap builds the manage popup and later taps only show it again. Edit and delete
        // each check a permission first, and show a toast when it is missing.
        handle.setOnClickListener(v -> {
            if (popupView == null)
                popupView = new XPopup.Builder(PatrolDetailActivity.this)
                        .dismissOnTouchOutside(true)
                        .asCustom(new ManageXPopup(this, new ManageXPopup.OnOpCallback() {
                            @Override
                            public void onEdit() {
                                if (MyCommonUtil.checkPower(5, "u"))
                                    PatrolAddActivity.startEditModeActivity(PatrolDetailActivity.this, id);
                                else
                                    ToastUtils.showShort("没有修改权限");
                            }

                            @Override
                            public void onDelete() {
                                if (MyCommonUtil.checkPower(5, "d"))
                                    showConfirmDeleteDialog();
                                else
                                    ToastUtils.showShort("没有删除权限");
                            }

                            @Override
                            public void onCancel() {
                                popupView.dismiss();
                            }
                        }));
            popupView.show();
        });


        // No data is loaded here: onResume, which runs right after onCreate, sends the first
        // detail request.
        initData();
    }

    public void initData() {
        initRV();

        // Resets the scroll position to the top once, 1.5 seconds after setup; later refreshes do
        // not repeat it.
        new Handler().postDelayed(() -> scrollView.scrollTo(0, 0), 1500);

        // Pull-to-refresh fetches the record again; the spinner is stopped in that request's
        // onFinish.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getPatrolDetail();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume also reloads the record after the user returns from the edit
        // screen opened from the manage menu.
        getPatrolDetail();
    }

    /**
     * Image list adapter; its data is the list of photo strings built in bindInfo.
     */
    PatrolDetailImageRecyclerAdapter mAdapter;

    private void initRV() {
        rv.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PatrolDetailActivity.this,
                LinearLayoutManager.VERTICAL,
                false);
        //设置recyclerview布局方式为线性布局
        rv.setLayoutManager(linearLayoutManager);


        // Starts with no data, so the empty view shows until bindInfo supplies photos.
        mAdapter = new PatrolDetailImageRecyclerAdapter(null);
        rv.setAdapter(mAdapter);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_default_image, null);
        mAdapter.setEmptyView(emptyView);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The tapped item's image view becomes the viewer's source view, and position
                // indexes the same data list the viewer pages through.
                ImageView imageView = (ImageView) adapter.getViewByPosition(position, R.id.iv);

                List<Object> list = (List<Object>) adapter.getData();

                new XPopup.Builder(PatrolDetailActivity.this)
                        .asImageViewer(imageView, position, list, new OnSrcViewUpdateListener() {
                            @Override
                            public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                            }
                        }, new XPopupImageLoader() {
                            @Override
                            public void loadImage(int position, Object uri, ImageView imageView) {
                                // Each entry is a raw photo string; uri + "" turns it back into a
                                // String before ImagePathUtils builds the URL that Glide loads.
                                Glide.with(PatrolDetailActivity.this).load(ImagePathUtils.FormatUrlForPatrol(uri + "")).into(imageView);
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
     * Built only once. Confirming starts the delete request; cancelling just closes the dialog.
     */
    public void showConfirmDeleteDialog() {
        if (deletePopupView == null) {
            deletePopupView = new XPopup.Builder(PatrolDetailActivity.this)
                    .asConfirm("提示", "确认要删除该巡检记录么？",
                            "取消", "确定",
                            new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    deletePatrolAction();
                                }
                            }, () -> {
                    }, false);
        }

        deletePopupView.show();
    }

    /**
     * Shows a loading dialog when the request starts and hides it on a network error. When a reply
     * arrives, a true success flag shows the success dialog and then closes this activity. A false
     * flag shows an error dialog and the activity stays open.
     */
    public void deletePatrolAction() {
        PatrolDeleteRequest request = new PatrolDeleteRequest();
        request.id = id;
        new Api(this)
                .patrolDelete(request, new JsonCallback<BaseResponse>() {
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

    PatrolDetailEntity detailEntity;

    /**
     * Called from onResume and from pull-to-refresh. onFinish runs after either success or error,
     * so the refresh indicator always stops. A reply whose success flag is false leaves the screen
     * unchanged.
     */
    public void getPatrolDetail() {
        PatrolDetailRequest request = new PatrolDetailRequest();
        request.id = id;
        new Api(this)
                .patrolDetail(request, new JsonCallback<PatrolDetailResponse>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onSuccess(Response<PatrolDetailResponse> response) {
                        if (response.body().success) {
                            // Stored before the call because bindInfo reads detailEntity instead
                            // of taking a parameter.
                            detailEntity = response.body().data;
                            bindInfo();
                        }
                    }
                });
    }

    private void bindInfo() {

        // The point name comes from a separate search, so pointTV is filled only when that reply
        // arrives.
        getPointNameBySearch(detailEntity.pointId, pointTV);

        pDescTV.setText(detailEntity.pDesc + "");
        pTimeTV.setText("巡检时间:" + DateFormatUtils.getStringDate(detailEntity.pTime));

        getUserNameAndBindView(pCheckUserTV, detailEntity.pCheckUser, "检查员:");
        getUserNameAndBindView(pConUserTV, detailEntity.pConUser, "责任施工员:");

        // pPhoto is a comma-separated list; for example "a.jpg,b.jpg" splits into two adapter
        // items. When it is empty or null, the adapter is not updated and keeps whatever it showed
        // before.
        String photos = detailEntity.pPhoto;
        if (!TextUtils.isEmpty(photos)) {
            String photoArr[] = photos.split(",");

            List<Object> list = new ArrayList<>();
            for (String photo : photoArr)
                list.add(photo);
            mAdapter.setNewData(list);
        }
    }

    /**
     * Fetches the user with the given id and writes the prefix plus the employee name. If the
     * reply's success flag is false, the view is left as it is. If reading the body throws, for
     * example because data is null, the view gets just the prefix.
     */
    public void getUserNameAndBindView(final TextView targetView, int id, String prexfixText) {
        new Api(this)
                .userDetail(id, new JsonCallback<UserDetailResponse>() {
                    @Override
                    public void onSuccess(Response<UserDetailResponse> response) {
                        try {
                            if (response.body().success) {
                                targetView.setText(prexfixText + response.body().data.employeeName);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            targetView.setText(prexfixText);
                        }
                    }
                });
    }

    /**
     * Resolves a point's display name by requesting the first page of up to 100 points for the
     * current project with pType 179, then scanning for the matching id. A point outside that
     * page, or a null result list, leaves targetView unchanged.
     */
    public void getPointNameBySearch(final int pid, final TextView targetView) {
        PatrolPointConditionRequest request = new PatrolPointConditionRequest();
        request.page = 1;
        request.limit = 100;
        request.projectId = Integer.valueOf(Constant.projectId);
        request.pType = 179;
        new Api(this)
                .patrolPointSearch(request, new JsonCallback<PatrolPointListResponse>() {
                    @Override
                    public void onSuccess(Response<PatrolPointListResponse> response) {
                        LogUtils.json("pointList", response.body());
                        if (response.body().success) {
                            List<PatrolPointEntity> result = response.body().data.result;
                            if (result != null)
                                for (int i = 0; i < result.size(); i++)
                                    if (result.get(i).id == pid) {
                                        targetView.setText(result.get(i).pPosition);
                                        break;
                                    }
                        }
                    }
                });
    }
}
