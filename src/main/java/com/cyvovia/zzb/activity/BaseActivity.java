/*
 * Shared base for the app's screens. onCreate inflates a common frame with a title bar and back
 * button, copies login and project values from SharedPreferences into Constant, and registers the
 * screen with AppManager; onDestroy removes it again. Subclasses call setContentView after
 * super.onCreate, which places their layout inside the frame's root_layout and installs the
 * toolbar as the action bar. The class also offers opt-in EventBus delivery, one lazily created
 * PromptDialog for loading, error and success messages, and Baidu location fixes that are stored
 * in mCurrentLat/mCurrentLon and rebroadcast as events.
 */
package com.cyvovia.zzb.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.BarUtils;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.application.App;
import com.cyvovia.zzb.utils.AppManager;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.MyPermissionUtils;
import com.cyvovia.zzb.utils.SharedPreferencesUtil;
import com.cyvovia.zzb.utils.eventbus.Event;
import com.cyvovia.zzb.utils.eventbus.EventBusUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base {@link Activity}
 */
public class BaseActivity extends AppCompatActivity {
    protected TextView commTitle,handle;
    protected LinearLayout backBtn;
    protected ImageView ercode,imgbtn;
    private LinearLayout rootLayout;
    protected Toolbar toolbar;
    private long firstTime = 0;
    LocationClient mLocClient;
    /**
     * Created together with the activity, but attached to a LocationClient only when
     * requestLocation runs.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Latitude and longitude stay 0.0 until the first fix arrives.
     */
    public double mCurrentLat = .0;
    public double mCurrentLon = .0;
    protected TextView save;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls super.setContentView so the frame is inflated directly. The overridden
        // setContentView below cannot be used here because it needs root_layout to exist already.
        super.setContentView(R.layout.activity_base);
        commTitle = findViewById(R.id.commTitle);
        backBtn = findViewById(R.id.backBtn);
        ercode=findViewById(R.id.ercode);
        handle=findViewById(R.id.handle_btn);
        toolbar=findViewById(R.id.toolbar);
        imgbtn= findViewById(R.id.imgbtn);
        backBtn.setOnClickListener(view -> finish());

        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
        BarUtils.setStatusBarLightMode(this, true);
        // Appending "" turns whatever getData returns into a String. These values are re-read each
        // time a screen is created. Defaults are an empty string for token and ids, "2" for
        // userGrade and "0" for isManager.
        Constant.token= SharedPreferencesUtil.getData(getApplicationContext(),"token","")+"";
        Constant.uid=SharedPreferencesUtil.getData(getApplicationContext(),"uid","")+"";
        Constant.comId=SharedPreferencesUtil.getData(getApplicationContext(),"comId","")+"";
        Constant.projectId=SharedPreferencesUtil.getData(getApplicationContext(),"projectId","")+"";
        Constant.grade=SharedPreferencesUtil.getData(getApplicationContext(),"userGrade","2")+"";
        Constant.isManager=SharedPreferencesUtil.getData(getApplicationContext(),"isManager","0")+"";
        AppManager.getAppManager().addActivity(this);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Returns true for every item, including ones not matched above.
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the context with ViewPump routes view inflation in every subclass through
        // ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    public void setBack(int visibility){
        backBtn.setVisibility(visibility);
    }
    public void setTitle(String title) {
        commTitle.setText(title);
    }
    @Override
    protected void onDestroy() {
        // 结束Activity&从栈中移除该Activity
        AppManager.getAppManager().removeActivity(this);
        // The dialog is dismissed before the reference to it is dropped.
        hideDialog();
        if (pDialog != null) {
            pDialog = null;
        }

        // Uses the same condition as the registration in onCreate, so only screens that registered
        // unregister.
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }
    private void initToolbar() {
        // toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        // getSupportActionBar returns a bar only if the toolbar was found and installed above.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }




    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent so the view can be added to root_layout with explicit
        // MATCH_PARENT parameters.
        setContentView(View.inflate(this, layoutResID, null));
    }

    @Override
    public void setContentView(View view) {

        // root_layout comes from the frame set in onCreate. If it is not found, for example when
        // called before super.onCreate, the view is not added and no toolbar is set up.
        rootLayout = findViewById(R.id.root_layout);
        if (rootLayout == null) return;

        rootLayout.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        initToolbar();
    }
    public static int getImmersionColor(){
        return R.color.white;
    }

    protected boolean isRegisterEventBus() {
        return false;
    }

    protected void receiveEvent(Event event) {}

    protected void receiveStickyEvent(Event event) {}
    public void requestLocationPermission(){
        // Location updates start only after the permission is granted; a denial does nothing.
        MyPermissionUtils.requestLocationPermission(new MyPermissionUtils.SimplePermissionCallback() {
            @Override
            public void onDenied() {
            }

            @Override
            public void onGranted() {
                requestLocation();
            }
        });
    }

    public void requestLocation() {
        // Each call creates and starts a new client that reports to myListener.
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // A scan span of 1000 ms asks for repeated fixes about once a second. The coordinates are
        // in Baidu's "bd09ll" latitude/longitude system, and address details are requested.
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event event) {
        if (event != null) receiveEvent(event);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEventBusCome(Event event) {
        if (event != null) receiveStickyEvent(event);
    }


    public void showLoadingDialog() {
        showLoadingDialog("加载中", true);
    }
    public void showLoadingDialog(String message) {
        showLoadingDialog(message, true);
    }

    public void showLoadingDialog(int messageId) {
        showLoadingDialog(App.getContext().getResources().getString(messageId),
                true);
    }

    public void showLoadingDialog(int messageId, boolean cancelable) {
        showLoadingDialog(App.getContext().getResources().getString(messageId),
                cancelable);
    }

    /**
     * Every overload ends here. One PromptDialog per activity is created on first use and then
     * shared with the error and success dialogs.
     */
    public void showLoadingDialog(final String message, boolean cancelable) {
        if (pDialog == null) {
            pDialog = new PromptDialog(this);
        }
        pDialog.showLoading(message);
    }
    public void showErrorDialog() {
        showErrorDialog("加载失败", true);
    }

    public void showErrorDialog(String error) {
        showErrorDialog(error, true);
    }
    public void showErrorDialog(final String error, boolean cancelable) {
        if (pDialog == null) {
            pDialog = new PromptDialog(this);
        }
        pDialog.showError(error);
        // The error message hides itself after 1.5 s.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideDialog();
            }
        }, 1500);
    }
    public void showSuccessDialog(String succeed) {
        showSuccessDialog(succeed, null);
    }

    public void showSuccessDialog(final String succeed, final OnSuccessDialogFinishCallback callback) {
        if (pDialog == null) {
            pDialog = new PromptDialog(this);
        }
        pDialog.showSuccess(succeed);
        // After 1.5 s the dialog is hidden, and then the optional callback runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideDialog();
                if (callback != null) callback.callback();
            }
        }, 1500);
    }
    public void hideDialog() {
        // Dismissal is skipped once the activity is finishing, for example in onDestroy after
        // finish().
        if (!isFinishing()) {
            if (pDialog != null) {
                pDialog.dismiss();
            }
        }
    }
    public interface OnSuccessDialogFinishCallback {
        void callback();
    }

    public PromptDialog pDialog;
    public class MyLocationListenner extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            // Each non-null fix updates the stored coordinates and is sent as an Event with code
            // 1002 that carries the BDLocation.
            EventBusUtils.sendEvent(new Event<BDLocation>(1002, location));
        }

        public void onReceivePoi(BDLocation poiLocation) {

        }
    }
}
