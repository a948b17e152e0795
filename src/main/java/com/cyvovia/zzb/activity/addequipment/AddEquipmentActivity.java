/*
 * Shows the product catalogue for adding a device, split into three tabs, and offers a QR-scan
 * shortcut. init wires the tab, search, item and scan listeners, then calls getgreen, which
 * fetches up to 100 products in one request and sorts them into the green, safe and wisdom lists.
 * onClick swaps which of those lists the shared adapter shows and sets tiyan. Picking an item or
 * scanning a code both end in EqConnectFirstActivity with "ptype" and "isfeel" extras; a scan
 * first passes the permission checks, then onActivityResult hands the decoded text to checkeq,
 * which looks the device up before navigating.
 */
package com.cyvovia.zzb.activity.addequipment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.adapter.ProductAddAdapter;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.Product;
import com.cyvovia.zzb.bean.ret.EquipmentHardRet;
import com.cyvovia.zzb.bean.ret.ProductRet;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.MyCommonUtil;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.cyvovia.zzb.view.CommonDialog;
import com.cyvovia.zzb.view.MyProgressDialog;
import com.cyvovia.zzb.view.SpaceItemDecoration1;
import com.cyvovia.zzb.zxing.android.CaptureActivity;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the three tab clicks itself through onClick; every other listener is a lambda or
 * anonymous class set in init.
 */
public class AddEquipmentActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.lin1)
    LinearLayout lin1;
    @BindView(R.id.lin2)
    LinearLayout lin2;
    @BindView(R.id.lin3)
    LinearLayout lin3;
    @BindView(R.id.tv_green)
    TextView tv_green;
    @BindView(R.id.tv_safe)
    TextView tv_safe;
    @BindView(R.id.tv_zhihui)
    TextView tv_zhihui;
    @BindView(R.id.search_lin)
    LinearLayout search_lin;
    /**
     * Loading dialog shown while the product list is fetched.
     */
    private MyProgressDialog dialog;

    @BindView(R.id.add_recycle)
    RecyclerView addrecycler;
    /**
     * One adapter serves all three tabs; onClick replaces its list instead of swapping adapters.
     */
    private ProductAddAdapter addAdapter;
    /**
     * Products with pType 1, except id 30; filled by getgreen and shown first.
     */
    private List<Product> green=new ArrayList<>();
    /**
     * Products with any other pType, except id 12.
     */
    private List<Product> safe=new ArrayList<>();
    /**
     * Products with pIsFeel 1, whatever their pType, so a product can appear here and also in
     * green or safe.
     */
    private List<Product> wisdom=new ArrayList<>();
    private int tiyan=0; //0为非体验机，1位体验机

    /**
     * Matched in onActivityResult and reused for the rescan started from the error dialog in
     * checkeq.
     */
    private static final int REQUEST_CODE_SCAN = 0;
    /**
     * Intent extra key under which the scan screen returns the decoded text.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final String DECODED_BITMAP_KEY = "codedBitmap";
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 6 ;//权限申请自定义码
    /**
     * Both set only by a successful lookup in checkeq: the scanned code and the device type id the
     * server reports for it.
     */
    private String deviceId;
    private int scanType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_equipment);
        // The dialog must exist before init runs, because init ends with getgreen, which shows it.
        dialog=MyProgressDialog.createDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        // Binding must precede init, which reads the bound views.
        ButterKnife.bind(this);
        setTitle("添加设备");
        init();
    }

    /**
     * Resets all three tabs to the unselected background and text colour; onClick calls it first
     * so that only the tapped tab ends up highlighted.
     */
    private void cleartype() {
        lin1.setBackground(getDrawable(R.color.backg));
        lin2.setBackground(getDrawable(R.color.backg));
        lin3.setBackground(getDrawable(R.color.backg));
        tv_green.setTextColor(getResources().getColor(R.color.tab_normal_color));
        tv_safe.setTextColor(getResources().getColor(R.color.tab_normal_color));
        tv_zhihui.setTextColor(getResources().getColor(R.color.tab_normal_color));
    }

    private void init() {
        lin1.setOnClickListener(this);
        lin2.setOnClickListener(this);
        lin3.setOnClickListener(this);
        search_lin.setOnClickListener(view -> {
            ActivitySkipUtil.skipAnotherActivity(AddEquipmentActivity.this, ProductSearchActivity.class,false);
        });

        addAdapter = new ProductAddAdapter(R.layout.product_item_common);
        // Opens the connect flow for the tapped product only when checkPower(2, "c") passes,
        // sending the product id as ptype and the current tiyan as isfeel, so items tapped while
        // the third tab is active go out with isfeel 1.
        addAdapter.setOnItemClickListener((adapter, view, position) -> {
            Product item =addAdapter.getItem(position);
                if (MyCommonUtil.checkPower(2, "c")) {
                    HashMap map = new HashMap();
                    map.put("ptype",item.getId());
                    map.put("isfeel",tiyan);
                    ActivitySkipUtil.skipAnotherActivity(AddEquipmentActivity.this, EqConnectFirstActivity.class, map);

                } else {
                    Toasty.normal(AddEquipmentActivity.this, "此账号没有添加设备权限").show();
                }

        });

        addrecycler.setAdapter(addAdapter);

        // Scan button: after the same permission check as item clicks, it opens the scanner at
        // once when storage and camera are both granted; otherwise it requests both and
        // onRequestPermissionsResult continues.
        ercode.setVisibility(View.VISIBLE);
        ercode.setOnClickListener(view -> {
            if (MyCommonUtil.checkPower(2, "c")) {
                // 申请权限
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == (PackageManager.PERMISSION_GRANTED)) {
                    // 直接进入扫一扫界面
                    Intent intent = new Intent(AddEquipmentActivity.this, CaptureActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SCAN);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_CAMERA);
                }
            } else {
                Toasty.normal(AddEquipmentActivity.this, "此账号没有添加设备权限").show();
            }

        });
        // Three-column grid with 10-unit spacing between items.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        addrecycler.setLayoutManager(manager);
        addrecycler.addItemDecoration(new SpaceItemDecoration1(10));
        // Loads the catalogue once at start; the tab lists are never cleared, so each call appends
        // to them.
        getgreen();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only grantResults[0] is read; it belongs to CAMERA, the first permission in the request
        // made by the scan button, and the storage result is not consulted.
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(AddEquipmentActivity.this, CaptureActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SCAN);
            } else {
                Toast.makeText(this, "请打开权限", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Fetches page 1 with limit 100 and splits the result into the tab lists, then shows green.
     * Example: a product with pType 1, id 5 and pIsFeel 1 goes into green and wisdom; one with
     * pType 2, id 12 and pIsFeel 0 goes into no list.
     */
    private void getgreen() {
        dialog.setMsg("正在加载...");
        dialog.show();
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("page",1);
            jsonObject.put("limit",100);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtil.getInstance().PostWithJson("http://platform.example:8872/manage/product/search", jsonObject.toString(), new OkHttpUtil.MyCallBack<ProductRet>() {
        @Override
        public void onLoadingBefore(Request request) {

        }

        @Override
        public void onSuccess(Response response, ProductRet ret) {
            // The dialog is dismissed on both branches; an empty result leaves the adapter's
            // current list untouched.
            if (ret.isSuccess()) {
                dialog.dismiss();
                if (ret.getData().getResult().size() > 0) {
                    List<Product> list = ret.getData().getResult();
                    for (int i=0;i<list.size();i++) {
                        if (list.get(i).getpType()==1) {
                            if (list.get(i).getId()!=30){
                                green.add(list.get(i));
                            }
                        } else {
                            if (list.get(i).getId()!=12){
                                safe.add(ret.getData().getResult().get(i));
                            }
                        }
                        if (list.get(i).getpIsFeel()==1) {
                            wisdom.add(list.get(i));
                        }

                    }
                    addAdapter.setList(green);
                }
            } else {
                dialog.dismiss();
                Toasty.normal(AddEquipmentActivity.this, ret.getMsg(), Toast.LENGTH_LONG).show();
            }
        }

        // A server error only closes the dialog, without a message.
        @Override
        public void onError(Response response, ErrorBean bean) {
            dialog.dismiss();

        }

        @Override
        public void onFailure(Request request, Exception e) {
            dialog.dismiss();
            Toasty.normal(AddEquipmentActivity.this, "网络发生异常，请稍后尝试~", Toast.LENGTH_LONG).show();
        }

        // Expired login: shows a toast and logs out through ActivitySkipUtil.
        @Override
        public void onInvalid(Response response) {
            Toasty.normal(AddEquipmentActivity.this, "登录失效，请重新登录").show();
            ActivitySkipUtil.logout(AddEquipmentActivity.this);
        }
    });
}

    /**
     * Acts only on a successful scan that returned data; cancelled scans and other request codes
     * stop after super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //扫描二维码/条码回传
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            if (data != null) {

                String content = data.getStringExtra(DECODED_CONTENT_KEY);
                checkeq(content);

            }
        }
    }

    /**
     * Looks the scanned code up on the device service. A 200 code with data records deviceId and
     * scanType and opens EqConnectFirstActivity with that type and isfeel 0; a 200 without data,
     * any other code, a network failure or an invalid session leaves the screen unchanged. onError
     * offers a rescan or manual add.
     */
    private void checkeq(String eqcode) {
        OkHttpUtil.getInstance().Get("http://203.0.113.10:9070/api/devices/base/" + eqcode, new OkHttpUtil.MyCallBack<EquipmentHardRet>() {
            @Override
            public void onSuccess(Response response, EquipmentHardRet ret) {
                if (ret.getCode() == 200){
                    if (ret.getData()!=null){
                        deviceId = eqcode;
                        scanType = ret.getData().getDeviceTypeId();
                        HashMap<String, Object> map=new HashMap<>();
                        map.put("ptype",scanType);
                        map.put("isfeel",0);
                        ActivitySkipUtil.skipAnotherActivity(AddEquipmentActivity.this, EqConnectFirstActivity.class, map);
                    }
                }
            }

            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onError(Response response, ErrorBean bean) {
                // This local dialog shadows the loading-dialog field, so dismiss inside the
                // listener closes only this prompt.
                CommonDialog dialog = new CommonDialog(AddEquipmentActivity.this);
                dialog.setMessage("此二维码不适用于添加设备，请使用平台二维码，或手动添加")
                        .setSingle(false).setNegtive("手动添加").setPositive("重新扫描")
                        .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                // Rescan restarts the scanner with the same request code, so the
                                // new result comes back through onActivityResult and into checkeq
                                // again.
                                dialog.dismiss();
                                Intent intent = new Intent(AddEquipmentActivity.this, CaptureActivity.class);
                                startActivityForResult(intent, REQUEST_CODE_SCAN);
                            }

                            @Override
                            public void onNegtiveClick() {
                                dialog.dismiss();
                            }
                        }).show();
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onInvalid(Response response) {

            }

        });
    }


    /**
     * Tab switch: the first two tabs set tiyan to 0 and the third to 1; the item click listener
     * reads this value later.
     */
    @Override
    public void onClick(View view) {
        cleartype();
        switch (view.getId()){
            case R.id.lin1:
                tiyan=0;
                lin1.setBackground(getDrawable(R.color.white));
                tv_green.setTextColor(getResources().getColor(R.color.zxblack));
                addAdapter.setList(green);
                break;
            case R.id.lin2:
                tiyan=0;
                lin2.setBackground(getDrawable(R.color.white));
                tv_safe.setTextColor(getResources().getColor(R.color.zxblack));
                addAdapter.setList(safe);
                break;
            case R.id.lin3:
                tiyan=1;
                lin3.setBackground(getDrawable(R.color.white));
                tv_zhihui.setTextColor(getResources().getColor(R.color.zxblack));
                addAdapter.setList(wisdom);
                break;
        }
    }
}
