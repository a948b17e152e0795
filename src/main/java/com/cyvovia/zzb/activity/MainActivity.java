/*
 * Hosts the app's five tabs in a PrivateTabHost, each built from a fragment class, a title and an
 * icon at the same index of parallel arrays. The tab title doubles as tab id, so the change
 * listener compares titles to reload the warning fragment after a project change and to choose the
 * status-bar mode. It also runs the same update check as the login screen, exits the app on two
 * back presses within two seconds, and starts the scanner once camera permission is granted.
 */
package com.cyvovia.zzb.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.blankj.utilcode.util.BarUtils;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.ret.UpdateRet;
import com.cyvovia.zzb.fragment.HomeFragment;
import com.cyvovia.zzb.fragment.MineFragment;
import com.cyvovia.zzb.fragment.SafeCheckFragment;
import com.cyvovia.zzb.fragment.WarnFragment;
import com.cyvovia.zzb.fragment.ZixunFragment;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.PrivateTabHost;
import com.cyvovia.zzb.view.BaseDialog;
import com.cyvovia.zzb.zxing.android.CaptureActivity;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    private PrivateTabHost mTabHost;

    private List<Fragment> mFragmentList;

    /**
     * mClass, mFragment, mTitles and mImages are indexed together by init, so each needs the same
     * length and order.
     */
    private Class[] mClass = {HomeFragment.class, SafeCheckFragment.class, ZixunFragment.class, WarnFragment.class,MineFragment.class};

    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show it.
     */
    private long firstTime = 0;

    private Gson gson= new Gson();


    private Fragment[] mFragment = {
            new HomeFragment(), new SafeCheckFragment(), new ZixunFragment(), new WarnFragment(),new MineFragment()
    };

    private String[] mTitles = {"我的设备", "现场管理", "智慧资讯", "设备预警","个人中心"};

    private int[] mImages = {R.drawable.index_tab_home, R.drawable.index_tab_yinhuan,
            R.drawable.index_tab_zixun, R.drawable.index_tab_warn,R.drawable.index_tab_mine};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar.setVisibility(View.GONE);
        init();

    }

    private void init() {
        mTabHost = findViewById(android.R.id.tabhost);
        mFragmentList = new ArrayList<>();
        // Called before any tab is added, linking the host to this fragment manager and the
        // tabcontent container.
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        mTabHost.getTabWidget().setDividerDrawable(null);

        for (int i = 0; i < mFragment.length; i++) {
            // The title is the tab's id, which the change listener and the fragment-tag lookup
            // compare against.
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTitles[i]).setIndicator(getTabView(i));
            mTabHost.addTab(tabSpec, mClass[i], null);
            mFragmentList.add(mFragment[i]);
            mTabHost.getTabWidget().getChildAt(i).setBackgroundColor(0xffffffff);
        }

        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        BarUtils.setStatusBarLightMode(this,false);

        //设置tabchanged响应事件
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {

                // Reloads only when the warning tab is selected and the shared
                // Constant.projectChaged flag is set; the flag is reset first, so later visits
                // skip the reload until another change sets it.
                if (tabId.equals("设备预警") && Constant.projectChaged){

                    Constant.projectChaged=false;

                    List<Fragment> fragments= getSupportFragmentManager().getFragments();

                    for (int i=0;i<fragments.size();i++){
                        // Finds the fragment by its tag, which must equal the tab title, and casts
                        // it to WarnFragment.
                        if (fragments.get(i).getTag().equals("设备预警")){
                            ((WarnFragment)fragments.get(i)).reload();
                        }
                    }
                }

                // Light status-bar mode goes on for any tab whose title is not one of these three,
                // which with the current titles means the tabs at indices 2 and 3.
                if (!tabId.equals("我的设备")&&!tabId.equals("个人中心")&&!tabId.equals("现场管理")){
                    BarUtils.setStatusBarLightMode(MainActivity.this,true);
                }else {
                    BarUtils.setStatusBarLightMode(MainActivity.this,false);
                }
            }


        });




        this.checkupdate();
    }

    //给Tab按钮设置图标和文字
    private View getTabView(int position) {
        // Inflates a fresh indicator per tab with no parent, filling its icon and title from the
        // arrays at the given index.
        View view = LayoutInflater.from(this).inflate(R.layout.tab_item_view, null);
        ImageView imageView = view.findViewById(R.id.image);
        TextView textView = view.findViewById(R.id.title);
        imageView.setImageResource(mImages[position]);
        textView.setText(mTitles[position]);
        return view;
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            // Example: a press at 10000 ms stores that time and returns true; a second at 11500 ms
            // is 1500 ms later, not over 2000, so the process exits; one at 12500 ms would show
            // the hint again.
            if (secondTime - firstTime > 2000) {//如果两次按键时间间隔大于2秒，则不退出
                Toasty.normal(getApplicationContext(), "再按一次退出程序").show();
                firstTime = secondTime;//更新firstTime
                // Returning true here means super.onKeyUp is not called for this press.
                return true;
            } else {
                System.exit(0);//两次按键小于2秒时，退出应用
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    private void checkupdate() {

        // Same update check as in LoginActivity, except that a failed version request is ignored
        // here.
        String versionName = null;
        try {
            PackageInfo packageInfo =
                    getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName= packageInfo.versionName;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        AllenVersionChecker.getInstance().requestVersion().setRequestUrl("http://update.example:8872/manage/update/update?type=1&version="+versionName).request(new RequestVersionListener() {
            @Nullable
            @Override
            public UIData onRequestVersionSuccess(DownloadBuilder downloadBuilder, String result) {
                UpdateRet ret= gson.fromJson(result,UpdateRet.class);
                // Only a successful UpdateRet produces UIData with its download URL; otherwise
                // null is returned.
                if (ret.isSuccess()){
                    return UIData.create().setDownloadUrl(ret.getData().getDownUrl()).setTitle("").setContent("");
                }
                return null;
            }

            @Override
            public void onRequestVersionFailure(String message) {

            }
        }).setForceUpdateListener(new ForceUpdateListener() {
            @Override
            public void onShouldForceUpdate() {
                finish();
            }
        }).setCustomVersionDialogListener((context, versionBundle) -> {
            BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.common_dialog_layout);
            TextView textView = baseDialog.findViewById(R.id.message);
            textView.setText("新版本发布了，点击更新");
            TextView  commit=  baseDialog.findViewById(R.id.versionchecklib_version_dialog_commit);
            TextView cancel= baseDialog.findViewById(R.id.versionchecklib_version_dialog_cancel);
            commit.setText("更新");
            cancel.setText("取消");

            return baseDialog;
        }).executeMission(this);


    }

    /**
     * Request code for the scanner launched after camera permission; onActivityResult matches it.
     */
    private static final int REQUEST_CODE_SCAN = 0;
    /**
     * Extra keys under which the scan result returns its decoded text and bitmap.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final String DECODED_BITMAP_KEY = "codedBitmap";

    /**
     * Request code matched in onRequestPermissionsResult; only this code starts the scanner.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 6;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA:
                // Only the first result is checked, so the grant of the first requested permission
                // decides whether the scanner opens.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(MainActivity.this, CaptureActivity.class), REQUEST_CODE_SCAN);
                } else {
                    Toast.makeText(MainActivity.this, "请打开权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only an OK result for the scan request with non-null data before reading the two
        // extras.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {

                String content = data.getStringExtra(DECODED_CONTENT_KEY);
                Bitmap bitmap = data.getParcelableExtra(DECODED_BITMAP_KEY);

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
