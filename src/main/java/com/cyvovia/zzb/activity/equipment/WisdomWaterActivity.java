/*
 * Lists the current project's devices, lets the user pick one from a bottom popup list, and shows
 * the picked device's name, position and switch state as an on or off icon. onCreate binds the
 * views and runs init, which wires the click handlers, builds the popup around the shared adapter
 * and starts the device search. The first device returned is selected automatically and its status
 * is fetched. Picking another entry updates deviceId, eqname and tempPosition, which the info,
 * record and more-settings rows read when they open other screens.
 */
package com.cyvovia.zzb.activity.equipment;

import android.app.ActionBar;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.adapter.EquipmentAdapter;
import com.cyvovia.zzb.bean.Equipment;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.WisdomWater;
import com.cyvovia.zzb.bean.ret.EquimentRet;
import com.cyvovia.zzb.bean.ret.WisdomWaterRet;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.cyvovia.zzb.view.MyProgressDialog;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one selected device at a time; the selection lives in the state flags of the datas entries
 * and is mirrored in the fields below.
 */
public class WisdomWaterActivity extends BaseActivity {

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_3)
    TextView positiontv;
    @BindView(R.id.info_rel)
    RelativeLayout info_rel;
    @BindView(R.id.record_rel)
    RelativeLayout record_rel;
    @BindView(R.id.more_rel)
    RelativeLayout more_rel;
    @BindView(R.id.electric_state)
    ImageView electric;
    private View view;//PopupWindow对应的视图
    private MyProgressDialog dialog;
    private EquipmentAdapter adapter;
    private PopupWindow popupWindow;
    /**
     * Index into datas of the selected device; it stays 0 until the user picks another entry, and
     * the more-settings row reads the id at this index.
     */
    private int tempPosition = 0;
    /**
     * Device number of the selection, passed to the other screens as deviceId and appended to the
     * status request path.
     */
    private String deviceId="";
    private String eqname="";

    /**
     * Backing list of the adapter; getequipment replaces it with the server list, so click
     * handlers read this field rather than holding an older reference.
     */
    List<Equipment> datas = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wisdom_water);
        ButterKnife.bind(this);
        setTitle("智慧降水");
        init();
    }
    private void init() {
        dialog = MyProgressDialog.createDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        // The inherited handle view shows the selected device name and opens the picker popup when
        // tapped.
        handle.setVisibility(View.VISIBLE);
        handle.setOnClickListener(view -> {
            showpopupwindow();
        });
        adapter = new EquipmentAdapter(R.layout.item_eq_position,datas);

        // Example with three devices and entry 0 selected: tapping position 2 clears entry 0, sets
        // entry 2, refreshes the list, copies its name, number and position into the header and
        // fields, closes the popup and fetches that device's status.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            //只保留当前点击项为选中状态
            for(int i =0;i<datas.size();i++){
                if(datas.get(i).getState()){
                    datas.get(i).setState(false);
                }
            }
            datas.get(position).setState(true);
            this.adapter.setList(datas);
            handle.setText(datas.get(position).getDeviceName());
            tempPosition = position;
            eqname = datas.get(tempPosition).getDeviceName();
            deviceId = datas.get(tempPosition).getDeviceNo();
            positiontv.setText(datas.get(tempPosition).getDevicePosition());
            popupWindow.dismiss();
            geteqinfo(deviceId);
        });

        // Each navigation row passes the current deviceId and eqname, so it opens the other screen
        // for whichever device was selected last.
        info_rel.setOnClickListener(v->{
            HashMap map = new HashMap<>();
            map.put("deviceId",deviceId);
            map.put("eqname",eqname);
            ActivitySkipUtil.skipAnotherActivity(this,EquipmentInfoActivity.class,map);
        });

        record_rel.setOnClickListener(v->{
            HashMap map = new HashMap<>();
            map.put("deviceId",deviceId);
            map.put("eqname",eqname);
            ActivitySkipUtil.skipAnotherActivity(this,EquipmentRecordActivity.class,map);
        });

        more_rel.setOnClickListener(v->{
            HashMap map = new HashMap<>();
            map.put("deviceId",deviceId);
            map.put("eqname",eqname);
            // This row reads datas at tempPosition, so it needs at least one device in the list.
            map.put("eqid",datas.get(tempPosition).getId());
            ActivitySkipUtil.skipAnotherActivity(this,MoreSetActivity.class,map);
        });

        // The popup's list is attached to adapter, so the adapter must exist before
        // initPopupWindow runs; the search runs last, once the list and header can take its
        // result.
        initPopupWindow();
        getequipment();
    }

    /**
     * Posts a JSON search for the first page of up to 100 devices with type 25 in
     * Constant.projectId; on success the first device becomes the selection.
     */
    private void getequipment(){
        JSONObject json = new JSONObject();
        try {
            json.put("page", 1);
            json.put("limit", 100);
            json.put("type", 25);
            json.put("projectId", Constant.projectId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtil.getInstance().PostWithJson("http://api.example:8872/manage/device/search", json.toString(), new OkHttpUtil.MyCallBack<EquimentRet>() {
            @Override
            public void onLoadingBefore(Request request) {
            }

            @Override
            public void onSuccess(Response response, EquimentRet eqret) {
                Log.d("mainthread====",Thread.currentThread().getName());

                if (eqret.isSuccess()) {
                    // The server list replaces datas, and the later setList calls hand this same
                    // list to the adapter.
                    datas = eqret.getData().getResult();
                    if (datas.size() > 0) {
                        // An empty result leaves the header, fields and icon unchanged and fetches
                        // no status.
                        datas.get(0).setState(true);
                        adapter.setList(datas);
                        handle.setText(datas.get(0).getDeviceName());
                        eqname = datas.get(0).getDeviceName();
                        positiontv.setText(datas.get(0).getDevicePosition());
                        deviceId = datas.get(0).getDeviceNo();
                        geteqinfo(deviceId);
                    }

                }
            }
            @Override
            public void onFailure(Request request, Exception e) {
                // A failed request only closes the progress dialog; the list stays as it was and
                // no status is fetched.
                dialog.dismiss();
            }

            @Override
            public void onInvalid(Response response) {
                //token无效了，需要重新登录
                Toasty.normal(WisdomWaterActivity.this,"登录失效，请重新登录").show();
                // On an invalid token the user is logged out instead of the request being retried.
                ActivitySkipUtil.logout(WisdomWaterActivity.this);
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Fetches one device's status with a GET whose path ends in deviceNo; only the switch icon is
     * updated from the reply.
     */
    private void geteqinfo(String deviceNo){
        OkHttpUtil.getInstance().Get("http://203.0.113.10:9070/api/devices/drainsensor/main/"+deviceNo, new OkHttpUtil.MyCallBack<WisdomWaterRet>() {
            @Override
            public void onLoadingBefore(Request request) {
            }

            @Override
            public void onSuccess(Response response, WisdomWaterRet wisdomWaterRet) {
                dialog.dismiss();
                // The icon changes only for code 200 with data and an online status of ONLINE; any
                // other reply leaves the previous icon in place.
                if(wisdomWaterRet.getCode()==200&&wisdomWaterRet.getData()!=null){
                    WisdomWater wisdomWater = wisdomWaterRet.getData();
                    String deviceOnlineStatus = wisdomWater.getOnlineStatus();
                    if(deviceOnlineStatus.equals("ONLINE")){
                        int switchStatus = wisdomWater.getSwitchStatus();
                        // A switchStatus of 0 selects the closed drawable; any other value, such
                        // as 1, selects the open one.
                        if(switchStatus==0){
                            Glide.with(WisdomWaterActivity.this).load(R.drawable.btn_electric_close).into(electric);
                        }else {
                            Glide.with(WisdomWaterActivity.this).load(R.drawable.btn_electric_open).into(electric);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                dialog.dismiss();
            }

            @Override
            public void onInvalid(Response response) {

            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                // Error replies show the server message as a toast before closing the dialog.
                Toasty.normal(getApplicationContext(),errorBean.getMsg()).show();
                dialog.dismiss();
            }
        });
    }

    /**
     * Inflates the picker layout once and gives its vertical list the shared adapter; the
     * PopupWindow itself is created on first open in showpopupwindow around this view.
     */
    private void initPopupWindow(){
        view = LayoutInflater.from(this).inflate(R.layout.eq_position_popup,null);
        RecyclerView recyclerView = view.findViewById(R.id.position_recycle);
        TextView cancelTv = view.findViewById(R.id.do_cancel);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // Cancel only dismisses, so the dismiss listener still restores the window alpha.
        cancelTv.setOnClickListener(v->{
            popupWindow.dismiss();
        });

    }

    /**
     * 打开popWindow
     */
    private void showpopupwindow() {
        //设置屏幕透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Alpha 0.4 fades the whole activity window behind the popup; the dismiss listener sets it
        // back to 1.0.
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        // The popup is built on the first open only, so later taps reuse the same popup and
        // dismiss listener.
        if (popupWindow == null) {
            //初始化popWindow
            popupWindow = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation2);
            popupWindow.setClippingEnabled(true);
            popupWindow.setFocusable(true);
            ColorDrawable dw = new ColorDrawable(0x00000000);

            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setOutsideTouchable(true);//这句可以点击外部消失
            popupWindow.update();
            popupWindow.setOnDismissListener(()->{
                //当调用popwindow消失时，将透明度设置回来
                WindowManager.LayoutParams lp1 = getWindow().getAttributes();
                lp1.alpha = 1.0f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp1);
            });
        }
        // scrollView serves only as the anchor for showing the popup, which spans the full width
        // at the bottom of the screen.
        popupWindow.showAtLocation(scrollView, Gravity.BOTTOM, 0, 0);
    }
}
