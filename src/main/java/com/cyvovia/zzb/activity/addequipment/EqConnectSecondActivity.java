/*
 * Second step of adding a device: the user types a device number and name, or scans a code, and
 * the server checks the number before the collected values go on to EqConnectThirdActivity. The
 * ptype extra shapes the form. Type 24 adds a fence group picker, whose list is loaded into datas
 * and shown in a bottom popup, and type 30 shows five switch fields. checkeq serves both entry
 * paths, and its isScan flag decides whether a good reply only fills the number field or moves to
 * the next step. A scan first passes a runtime permission check and then returns through the
 * capture activity's result.
 */
package com.cyvovia.zzb.activity.addequipment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.adapter.GroupAdapter;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.FenceGroup;
import com.cyvovia.zzb.bean.ret.EquipmentHardRet;
import com.cyvovia.zzb.bean.ret.FenceGroupListRet;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.cyvovia.zzb.view.CommonDialog;
import com.cyvovia.zzb.zxing.android.CaptureActivity;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class EqConnectSecondActivity extends BaseActivity {
    /**
     * Request code for CaptureActivity; onActivityResult uses it to pick out scan results, and the
     * rescan buttons in checkeq's dialogs reuse it.
     */
    private static final int REQUEST_CODE_SCAN = 0;
    /**
     * Extra key under which the capture activity returns the decoded text.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final String DECODED_BITMAP_KEY = "codedBitmap";
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 6;
    /**
     * Device type id the server reports for the last scanned code, compared with type to catch a
     * scan of the wrong kind of device.
     */
    private int scanType = 0;
    @BindView(R.id.eq_code)
    EditText code;
    @BindView(R.id.gonext)
    TextView tv_go;
    @BindView(R.id.eq_name)
    EditText name;
    @BindView(R.id.go_cap)
    ImageView goscan;
    @BindView(R.id.tv_2)
    TextView deviceStartTitle;
    /**
     * Device type from the ptype extra, 0 if absent; 24 and 30 turn on extra parts of the form,
     * and the value goes unchanged to the next step.
     */
    private int type;
    private String eq_code;
    /**
     * Read from the isfeel extra and passed on to the next step, with no other use here.
     */
    private int isfeel;
    private String eq_name;
    /**
     * Created on first use in showpopupwindow, so it stays null until the group picker has been
     * opened once.
     */
    private PopupWindow popupWindow;
    private View view;
    private GroupAdapter adapter;
    @BindView(R.id.rel3)
    RelativeLayout rel3;
    @BindView(R.id.rel)
    LinearLayout rel;
    @BindView(R.id.tower_group)
    TextView groupName;
    /**
     * Id of the selected fence group, sent on as groupid for type 24; it stays 0 until a group is
     * chosen or a loaded list preselects one.
     */
    private int groupid = 0;
    /**
     * Backing list of the group adapter. getgroupinfo replaces it with each server reply, and the
     * item click handler reads the field itself, so it sees the latest list.
     */
    List<FenceGroup> datas = new ArrayList<>();

    @BindView(R.id.etswitch0)
    EditText switch0;
    @BindView(R.id.etswitch1)
    EditText switch1;
    @BindView(R.id.etswitch2)
    EditText switch2;
    @BindView(R.id.etswitch3)
    EditText switch3;
    @BindView(R.id.etswitch4)
    EditText switch4;
    @BindView(R.id.morelin)
    LinearLayout morelin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eq_connect_second);
        ButterKnife.bind(this);
        setTitle("设备连接");
        init();
    }


    @Override
    protected void onResume() {
        super.onResume();


        // Reloads the groups each time the screen comes back to the front, so a group created in
        // AddFencegroupActivity shows up; on first start this repeats the load that init has
        // already made.
        if (type == 24) {
            getgroupinfo();
        }
    }

    private void init() {
        // The activity has to be started with an extras bundle, because getExtras is used
        // directly.
        Bundle bundle = getIntent().getExtras();
        type = bundle.getInt("ptype", 0);
        isfeel = bundle.getInt("isfeel", 0);

        if (type == 30) {
            morelin.setVisibility(View.VISIBLE);
        }

        if (type == 24) {
            // handle comes from BaseActivity; for type 24 it becomes an add-group button that
            // opens AddFencegroupActivity.
            handle.setText("添加分组");
            handle.setVisibility(View.VISIBLE);
            handle.setOnClickListener(v -> {
                ActivitySkipUtil.skipAnotherActivity(EqConnectSecondActivity.this, AddFencegroupActivity.class, false);
            });
            rel3.setVisibility(View.VISIBLE);
            getgroupinfo();
        }
        // The hint puts a 0 in front of the type, so type 24 reads as a number that starts with
        // 024.
        deviceStartTitle.setText("设备编号开头为0" + type);

        adapter = new GroupAdapter(R.layout.item_eq_position, datas);
        // Clears the state flag on every group, marks the tapped one, stores its id and name,
        // refreshes the list and closes the popup. popupWindow exists by now because this list is
        // only visible inside it.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).getState()) {
                    datas.get(i).setState(false);
                }
            }
            datas.get(position).setState(true);
            groupid = datas.get(position).getId();
            this.adapter.setList(datas);
            groupName.setText(datas.get(position).getName());
            popupWindow.dismiss();

        });

        tv_go.setOnClickListener(v -> {
            eq_name = name.getText().toString().trim();
            eq_code = code.getText().toString().trim();
            // Both fields must be non-empty after trimming; the server check then decides whether
            // the step can go ahead.
            if (!eq_code.equals("") && !eq_name.equals("")) {
                checkeq(eq_code, false);

            } else {
                Toasty.normal(EqConnectSecondActivity.this, "请完善信息", Toast.LENGTH_LONG).show();
            }

        });

        goscan.setOnClickListener(v -> {

            // Scanning needs both camera and storage permission. If either is missing, both are
            // requested, and the scan then starts from onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(EqConnectSecondActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(EqConnectSecondActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(EqConnectSecondActivity.this, CaptureActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SCAN);
            } else {
                ActivityCompat.requestPermissions(EqConnectSecondActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_CAMERA);
            }
        });

        rel3.setOnClickListener(v -> {
            showpopupwindow();
        });
        // Called after the adapter is built, because the popup's RecyclerView is given this
        // adapter.
        initPopupWindow();

    }


    /**
     * Looks up eqcode on the device endpoint, encoded as a single path segment. A reply with code
     * 200 and data counts as a known device. For a scan, the reported type must equal type before
     * the number goes into the field; for manual input, the collected values are passed to
     * EqConnectThirdActivity. An error reply opens a dialog whose buttons depend on isScan.
     */
    private void checkeq(String eqcode, boolean isScan) {

        OkHttpUtil.getInstance().Get("http://203.0.113.10:9070/api/devices/base/" + Uri.encode(eqcode), new OkHttpUtil.MyCallBack<EquipmentHardRet>() {
            @Override
            public void onSuccess(Response response, EquipmentHardRet equipmentHardRet) {

                // A reply with any other code, or with no data, leaves the screen unchanged and
                // shows no message.
                if (equipmentHardRet.getCode() == 200 && equipmentHardRet.getData() != null) {

                    if (isScan) {
                        scanType = equipmentHardRet.getData().getDeviceTypeId();
                        // Example: scanning a type 30 device while adding type 24 gives scanType
                        // 30, so the mismatch dialog offers a rescan or manual entry instead of
                        // filling the field.
                        if (scanType != type) {
                            //弹窗提示跳转
                            CommonDialog dialog = new CommonDialog(EqConnectSecondActivity.this);
                            dialog.setCancelable(false);
                            dialog.setMessage("扫描设备类型与添加设备类型不一致，请重扫描或手动输入")
                                    .setSingle(false)
                                    .setNegtive("手动输入")
                                    .setPositive("重新扫描")
                                    .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                        @Override
                                        public void onPositiveClick() {
                                            dialog.dismiss();
                                            Intent intent = new Intent(EqConnectSecondActivity.this, CaptureActivity.class);
                                            startActivityForResult(intent, REQUEST_CODE_SCAN);
                                        }

                                        @Override
                                        public void onNegtiveClick() {
                                            dialog.dismiss();
                                        }
                                    }).show();

                        } else {
                            // On a match the scanned number only fills the field; the user still
                            // taps next, which runs checkeq again in manual mode.
                            code.setText(eqcode);

                        }
                    } else {

                        // In the manual path, eq_name and eq_code here are the values the next
                        // button's handler stored just before the check.
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("ptype", type);
                        hashMap.put("eq_name", eq_name);
                        hashMap.put("eq_code", eq_code);
                        hashMap.put("isfeel", isfeel);
                        // groupid is sent only for type 24, and the switch texts only for type 30;
                        // the switch texts may be empty strings.
                        if (type == 24) {
                            hashMap.put("groupid", groupid);
                        }

                        if (type == 30) {
                            hashMap.put("switch0", switch0.getText().toString().trim());
                            hashMap.put("switch1", switch1.getText().toString().trim());
                            hashMap.put("switch2", switch2.getText().toString().trim());
                            hashMap.put("switch3", switch3.getText().toString().trim());
                            hashMap.put("switch4", switch4.getText().toString().trim());
                        }

                        ActivitySkipUtil.skipAnotherActivity(EqConnectSecondActivity.this, EqConnectThirdActivity.class, hashMap);

                    }


                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onError(Response response, ErrorBean ret) {
                // After a scan the dialog offers a rescan or manual entry; for a typed number it
                // has a single confirm button.
                if (isScan) {
                    CommonDialog dialog = new CommonDialog(EqConnectSecondActivity.this);
                    dialog.setMessage("此二维码不适用于添加设备，请使用平台二维码，或手动输入")
                            .setSingle(false)
                            .setNegtive("手动输入")
                            .setPositive("重新扫描")
                            .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    dialog.dismiss();
                                    Intent intent = new Intent(EqConnectSecondActivity.this, CaptureActivity.class);
                                    startActivityForResult(intent, REQUEST_CODE_SCAN);
                                }

                                @Override
                                public void onNegtiveClick() {
                                    dialog.dismiss();
                                }
                            }).show();
                } else {
                    CommonDialog dialog = new CommonDialog(EqConnectSecondActivity.this);
                    dialog.setMessage("此设备编号不适用于添加设备，请使用平台二维码，或手动输入")
                            .setSingle(true)
                            .setPositive("确定")
                            .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onNegtiveClick() {
                                    dialog.dismiss();
                                }
                            }).show();
                }
            }

            @Override
            public void onInvalid(Response response) {
            }

            @Override
            public void onLoadingBefore(Request request) {

            }
        });


    }


    /**
     * Posts a search for the current project's fence groups, first page with up to 100 entries,
     * and on success refreshes datas, the preselection and the adapter. An invalid-session reply
     * logs the user out, and other failures leave the list as it was.
     */
    private void getgroupinfo() {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("projectId", Constant.projectId);
        jsonObject.put("page", 1);
        jsonObject.put("limit", 100);

        OkHttpUtil.getInstance().PostWithJson("http://server.example:8872/manage/ProjectFenceGroup/search", jsonObject.toString(), new OkHttpUtil.MyCallBack<FenceGroupListRet>() {
            @Override
            public void onSuccess(Response response, FenceGroupListRet fenceRet) {
                if (fenceRet.isSuccess()) {
                    datas = fenceRet.getData().getResult();
                    // The chosen group stays selected while the list still holds it, else the first
                    // group is preselected. With no groups, groupid keeps its previous value, which
                    // starts at 0.
                    if (!datas.isEmpty()) {
                        int chosen = 0;
                        for (int i = 0; i < datas.size(); i++) {
                            if (datas.get(i).getId() == groupid) {
                                chosen = i;
                            }
                        }
                        datas.get(chosen).setState(true);
                        groupName.setText(datas.get(chosen).getName());
                        groupid = datas.get(chosen).getId();
                    }
                    // This also runs for an empty reply, handing the adapter the empty list.
                    adapter.setList(datas);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onError(Response response, ErrorBean bean) {

            }

            @Override
            public void onInvalid(Response response) {
                Toasty.normal(EqConnectSecondActivity.this, "登录失效，请重新登录").show();
                ActivitySkipUtil.logout(EqConnectSecondActivity.this);
            }

            @Override
            public void onLoadingBefore(Request request) {

            }
        });


    }

    /**
     * Inflates the popup layout once, links its vertical RecyclerView to the shared adapter and
     * makes its cancel text dismiss the popup; the PopupWindow itself is created later in
     * showpopupwindow.
     */
    private void initPopupWindow() {
        view = LayoutInflater.from(this).inflate(R.layout.eq_position_popup, null);

        RecyclerView recyclerView = view.findViewById(R.id.position_recycle);
        TextView tv_cancel = view.findViewById(R.id.do_cancel);


        LinearLayoutManager li = new LinearLayoutManager(this);
        li.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(li);
        recyclerView.setAdapter(adapter);

        tv_cancel.setOnClickListener(v -> popupWindow.dismiss());
    }


    /**
     * Dims the activity window to 0.4 alpha, then shows the group picker along the bottom of rel.
     * The dismiss listener sets alpha back to 1.0 however the popup closes: item choice, cancel or
     * a touch outside.
     */
    private void showpopupwindow() {

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        if (popupWindow == null) {

            // Built only once and then reused; the transparent background together with
            // outside-touchable lets a tap outside the popup close it.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation2);
            popupWindow.setClippingEnabled(true);
            popupWindow.setFocusable(true);
            ColorDrawable dw = new ColorDrawable(0x00000000);
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
            popupWindow.setOnDismissListener(() -> {
                WindowManager.LayoutParams lp1 = getWindow().getAttributes();
                lp1.alpha = 1.0f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp1);
            });
        }
        popupWindow.showAtLocation(rel, Gravity.BOTTOM, 0, 0);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA:
                // Only the first result is checked, and that is the camera because it comes first
                // in the request array; if it is granted, the scan starts at once.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(EqConnectSecondActivity.this, CaptureActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SCAN);
                } else {
                    Toast.makeText(EqConnectSecondActivity.this, "请打开权限", Toast.LENGTH_SHORT).show();
                }
                break;

        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or a missing result intent does nothing. Otherwise the decoded text is
        // stored, checked with isScan set, and shown in a toast while the check runs.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                eq_code = data.getStringExtra(DECODED_CONTENT_KEY);
                checkeq(eq_code, true);
                Toasty.normal(EqConnectSecondActivity.this, eq_code, Toast.LENGTH_LONG).show();

            }
        }
    }

}
