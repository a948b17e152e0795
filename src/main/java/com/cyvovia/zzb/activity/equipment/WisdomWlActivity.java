/*
 * Shows the fence groups of the current project and the live state of the devices in the picked
 * group, and keeps that state fresh by polling. On start, getgroup loads the groups and picks the
 * first one; picking another group in the bottom popup does the same for that group. Each pick
 * runs getfenceinfo, which fetches the group's devices and joins their numbers into
 * deviceIdStrings, and then getfencebatch, which fetches their online and switch state and fills
 * the five-column grid. While batch replies succeed, queuePoll reruns getfencebatch through
 * mHandler. groupid, deviceIdStrings and equipmentList are the shared state that each poll reads.
 */
package com.cyvovia.zzb.activity.equipment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.activity.BigImageNormalActivity;
import com.cyvovia.zzb.adapter.FenceGroupAdapter;
import com.cyvovia.zzb.adapter.FenceStateAdapter;
import com.cyvovia.zzb.bean.Equipment;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.FenceGroup;
import com.cyvovia.zzb.bean.ret.EquimentRet;
import com.cyvovia.zzb.bean.ret.FenceBatchRet;
import com.cyvovia.zzb.bean.ret.FenceGroupListRet;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.cyvovia.zzb.view.SpaceItemDecoration2;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class WisdomWlActivity extends BaseActivity {

    @BindView(R.id.fencelist)
    RecyclerView recyclerView;
    @BindView(R.id.fence_back)
    ImageView fenceback;
    /**
     * Group list adapter; it is shown only inside the popup list that initPopupWindow builds.
     */
    private FenceGroupAdapter adapter;
    /**
     * Created on the first showpopupwindow call and reused after that. The group click handler
     * dismisses it, and it can only be clicked from inside the shown popup, so it already exists
     * by then.
     */
    private PopupWindow popupWindow;
    /**
     * Popup content, inflated once by initPopupWindow and handed to the PopupWindow when that is
     * created.
     */
    private View view;
    /**
     * Index in datas of the picked group.
     */
    private int tempPosition = 0;
    /**
     * getgroup replaces this reference with the list from the server, so the adapter and the click
     * handler both work on that list afterwards.
     */
    List<FenceGroup> datas = new ArrayList<>();
    @BindView(R.id.main_scroll)
    ScrollView main_scroll;
    @BindView(R.id.eq_name)
    TextView eqdata;
    /**
     * Grid adapter for the devices of the picked group.
     */
    private FenceStateAdapter fenceStateAdapter;
    /**
     * Full picture address of the picked group, which is passed to the big-image screen; it stays
     * null until a group has been picked.
     */
    private String imgurl;
    /**
     * Devices of the picked group from the last reply that getfenceinfo kept. getfencebatch
     * matches batch entries against this list and updates these same objects.
     */
    List<Equipment> equipmentList = new ArrayList<>();
    /**
     * Id of the picked group; getfenceinfo replies for any other id are dropped.
     */
    private int groupid = 0;
    /**
     * Device numbers of the picked group joined by commas, e.g. devices A1, B2 and C3 give
     * A1,B2,C3. getfencebatch and every poll append it to the batch request path.
     */
    StringBuffer deviceIdStrings = new StringBuffer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wisdom_wl);
        // Binding must run after setContentView so the views exist, and before init, which uses
        // them.
        ButterKnife.bind(this);
        setTitle("智慧围栏预警");
        init();
    }

    private void init() {
        // The inherited handle view shows the picked group's name and opens the group popup when
        // tapped.
        handle.setVisibility(View.VISIBLE);
        handle.setOnClickListener(v -> showpopupwindow());
        adapter = new FenceGroupAdapter(R.layout.item_eq_position, datas);
        // Picking a group clears every state flag and then sets only the picked one, so exactly
        // one group is marked.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).getState()) {
                    datas.get(i).setState(false);
                }
            }
            datas.get(position).setState(true);
            // Empties the device grid at once, so the previous group's devices do not stay on
            // screen while the new ones load.
            fenceStateAdapter.setList(null);
            // The lambda parameter named adapter shadows the field, which is why the field is
            // reached through the qualified name.
            WisdomWlActivity.this.adapter.setList(datas);
            handle.setText(datas.get(position).getName());
            tempPosition = position;
            imgurl = "http://203.0.113.10/image/" + datas.get(tempPosition).getFencePicUrl();
            Glide.with(this).load(imgurl).into(fenceback);
            groupid = datas.get(tempPosition).getId();
            eqdata.setText(datas.get(tempPosition).getName() + "实时状态");
            getfenceinfo(groupid);
            // Drops any poll still queued for the old group; a new chain starts when this group's
            // batch reply comes back.
            mHandler.removeCallbacks(pollRunnable);
            popupWindow.dismiss();
        });
        // Opens the picture full size and passes imgurl under the key imgurl.
        fenceback.setOnClickListener(v -> {
            HashMap<String, Object> bundle = new HashMap<>();
            bundle.put("imgurl", imgurl);
            ActivitySkipUtil.skipAnotherActivity(this, BigImageNormalActivity.class, bundle);
        });
        fenceStateAdapter = new FenceStateAdapter(R.layout.item_fence_state);
        // Tapping a device opens MoreSetActivity with that device's number, name and id.
        fenceStateAdapter.setOnItemClickListener((adapter, view, position) -> {
            Equipment equipment = (Equipment) adapter.getItem(position);
            HashMap<String, Object> bundle = new HashMap<>();
            bundle.put("deviceId", equipment.getDeviceNo());
            bundle.put("eqname", equipment.getDeviceName());
            bundle.put("eqid", equipment.getId());
            ActivitySkipUtil.skipAnotherActivity(this, MoreSetActivity.class, bundle);
        });
        recyclerView.setAdapter(fenceStateAdapter);
        // Lays the device grid out in five columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration2(10));
        // Must come after the adapter is created above, because the popup list is given that
        // adapter.
        initPopupWindow();
        // Loads the groups last, after both adapters and the popup content exist, since its reply
        // uses them.
        getgroup();
    }

    /**
     * Fetches the first page of up to 200 groups of type 2 for the current project. If any groups
     * come back, it marks the first as picked and shows its name, picture and label before loading
     * its devices. An empty list leaves the screen blank, and a network failure shows nothing.
     */
    private void getgroup() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("page", 1);
        jsonObject.put("limit", 200);
        jsonObject.put("type", 2);
        jsonObject.put("projectId", Constant.projectId);
        OkHttpUtil.getInstance().PostWithJson("http://api.example:8872/manage/ProjectFenceGroup/search", jsonObject.toString(), new OkHttpUtil.MyCallBack<FenceGroupListRet>() {
            @Override
            public void onSuccess(Response response, FenceGroupListRet fenceGroupListRet) {
                if (fenceGroupListRet.isSuccess()) {
                    datas = fenceGroupListRet.getData().getResult();
                    if (datas.size() > 0) {
                        datas.get(0).setState(true);
                        adapter.setList(datas);
                        handle.setText(datas.get(0).getName());
                        groupid = datas.get(0).getId();
                        imgurl = "http://203.0.113.10/image/" + datas.get(0).getFencePicUrl();
                        Glide.with(WisdomWlActivity.this).load(imgurl).into(fenceback);
                        eqdata.setText(datas.get(0).getName() + "实时状态");
                        getfenceinfo(groupid);
                    }
                }
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                Toasty.normal(WisdomWlActivity.this, errorBean.getMsg(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onInvalid(Response response) {
                // An expired login shows a notice and logs out through ActivitySkipUtil.
                Toasty.normal(WisdomWlActivity.this, "登录失效，请重新登录").show();
                ActivitySkipUtil.logout(WisdomWlActivity.this);
            }

            @Override
            public void onLoadingBefore(Request request) {

            }
        });
    }

    /**
     * Requests up to 100 devices of type 24 in group fenceGroupId, joins their numbers and then fetches their
     * fence state.
     */
    private void getfenceinfo(int fenceGroupId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("page", 1);
        jsonObject.put("limit", 100);
        jsonObject.put("fenceGroupId", fenceGroupId);
        jsonObject.put("type", deviceType());
        jsonObject.put("projectId", Constant.projectId);
        OkHttpUtil.getInstance().PostWithJson("http://api.example:8872/manage/device/search", jsonObject.toString(), new OkHttpUtil.MyCallBack<EquimentRet>() {
            @Override
            public void onSuccess(Response response, EquimentRet equimentRet) {
                // A reply for a group no longer picked is dropped, so it does not replace the picked group's devices.
                if (fenceGroupId != groupid) return;
                if (equimentRet.isSuccess()) {
                    equipmentList = equimentRet.getData().getResult();
                    // Rebuilds the joined numbers from scratch, so numbers from an earlier group
                    // are not carried over.
                    deviceIdStrings = new StringBuffer();
                    for (int i = 0; i < equipmentList.size(); i++) {
                        // The first number goes in without a leading comma.
                        if (i == 0) {
                            deviceIdStrings.append(equipmentList.get(i).getDeviceNo());
                        } else {
                            deviceIdStrings.append("," + equipmentList.get(i).getDeviceNo());
                        }
                    }
                    // Batch state is fetched only after the device list is in place, because its
                    // reply is matched against equipmentList.
                    getfencebatch();
                }
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                Toasty.normal(WisdomWlActivity.this, errorBean.getMsg()).show();
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onInvalid(Response response) {
                Toasty.normal(WisdomWlActivity.this, "登录失效，请重新登录").show();
                ActivitySkipUtil.logout(WisdomWlActivity.this);
            }

            @Override
            public void onLoadingBefore(Request request) {

            }
        });
    }

    /**
     * Fetches state for every number in deviceIdStrings and keeps, in equipmentList order, each
     * device that has a matching entry; devices with no entry drop out of the grid. A code other
     * than 200 shows the server message. That case, an empty data list and onError all queue no
     * further poll, so polling stays stopped until a group is picked again.
     */
    private void getfencebatch() {
        OkHttpUtil.getInstance().Get("http://203.0.113.20:9070/api/devices/fence/batch/" + deviceIdStrings, new OkHttpUtil.MyCallBack<FenceBatchRet>() {
            @Override
            public void onSuccess(Response response, FenceBatchRet fenceBatchRet) {
                if (fenceBatchRet.getCode() == 200) {
                    if (fenceBatchRet.getData().size() > 0) {
                        List<Equipment> equipments = new ArrayList<>();
                        for (int i = 0; i < equipmentList.size(); i++) {
                            // The inner loop stops at the first entry with the same number. The
                            // setters write into the objects held in equipmentList, so those
                            // objects carry the latest state.
                            for (int j = 0; j < fenceBatchRet.getData().size(); j++) {
                                if (equipmentList.get(i).getDeviceNo().equals(fenceBatchRet.getData().get(j).getDeviceId())) {
                                    Equipment equipment = equipmentList.get(i);
                                    equipment.setNetstatus(fenceBatchRet.getData().get(j).getOnlineStatus());
                                    equipment.setSwitchstatus(fenceBatchRet.getData().get(j).getState());
                                    equipments.add(equipment);
                                    break;
                                }
                            }
                        }
                        fenceStateAdapter.setList(equipments);
                        // Each successful, non-empty reply queues the next poll 3000 ms later.
                        queuePoll();
                    }
                } else {
                    Toasty.normal(WisdomWlActivity.this, fenceBatchRet.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onInvalid(Response response) {
                Toasty.normal(WisdomWlActivity.this, "登录失效，请重新登录").show();
                ActivitySkipUtil.logout(WisdomWlActivity.this);
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                Toasty.normal(WisdomWlActivity.this, errorBean.getMsg(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A poll lost on the network is tried again at the next turn.
                queuePoll();
            }

            @Override
            public void onLoadingBefore(Request request) {

            }
        });
    }

    /**
     * Built during construction of the activity, so it uses that thread's looper, the main thread,
     * and pollRunnable runs there.
     */
    final Handler mHandler = new Handler();
    /**
     * Each run sends one batch request, and the next run is queued only from that request's reply.
     * Polls are therefore spaced 3000 ms after each reply, not on a fixed clock.
     */
    Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            getfencebatch();
            Log.d("TAG定时器", "22");
        }
    };

    /**
     * Queues the next poll, in place of one already queued, so replies that cross a group pick keep one chain
     * of polls; none once the screen is destroyed.
     */
    private void queuePoll() {
        if (!isDestroyed()) {
            mHandler.removeCallbacks(pollRunnable);
            mHandler.postDelayed(pollRunnable, 3000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any queued poll. Replies still in flight are kept from queuing a new one by the
        // isDestroyed check in queuePoll.
        mHandler.removeCallbacks(pollRunnable);
    }

    /**
     * Device type sent with the device search; it is protected so a subclass can return another
     * type.
     */
    protected int deviceType() {
        return 24;
    }

    /**
     * Builds the popup content once: a vertical list backed by the group adapter, plus a cancel
     * button that dismisses the popup. The cancel lambda reads popupWindow only when it is tapped,
     * and by then showpopupwindow has created it.
     */
    private void initPopupWindow() {
        view = LayoutInflater.from(this).inflate(R.layout.eq_position_popup, null);
        RecyclerView positionRecycler = view.findViewById(R.id.position_recycle);
        TextView cancel = view.findViewById(R.id.do_cancel);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        positionRecycler.setLayoutManager(linearLayoutManager);
        positionRecycler.setAdapter(adapter);
        cancel.setOnClickListener(v -> popupWindow.dismiss());
    }

    //显示popupwindow
    private void showpopupwindow() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the activity to 0.4 alpha while the popup is open; the dismiss listener below sets
        // it back to 1.0.
        params.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
        // Built on the first call only; later calls reuse it, so the dismiss listener is set once.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(view,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation2);
            popupWindow.setClippingEnabled(true);
            popupWindow.setFocusable(true);
            // Transparent background, so only the popup content shows; with outside touch enabled,
            // a tap outside closes it.
            ColorDrawable colorDrawable = new ColorDrawable(0);
            popupWindow.setBackgroundDrawable(colorDrawable);

            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
            popupWindow.setOnDismissListener(() -> {
                WindowManager.LayoutParams params1 = getWindow().getAttributes();
                params1.alpha = 1.0f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(params1);
            });
        }
        // Shows the popup at the bottom of the window, using main_scroll as the anchor.
        popupWindow.showAtLocation(main_scroll, Gravity.BOTTOM, 0, 0);
    }
}
