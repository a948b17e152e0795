/*
 * Splash screen that shows a background image and waits one second. It then opens the login screen
 * or the main screen, depending on the stored is_login flag. The back key is blocked while it
 * waits.
 */
package com.cyvovia.zzb.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.SharedPreferencesUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class WelcomeActivity extends Activity {

    private static final int ANIM_TIME = 2000;
    private static final float SCALE_END = 1.15F;

    @BindView(R.id.iv_entry)
    ImageView img;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);

        // Glide loads the drawable into the image view bound just above, so the bind call must
        // come first.
        Glide.with(this).load(R.drawable.wel_background).into(img);
        SharedPreferencesUtil.getBoolean(this, "first_open", true);
        startMainActivity();
    }

    private void getinfo(){
    }

    /**
     * 启动MainActivity
     */
    private void startMainActivity() {
        // The timer emits once after 1000 ms, and observeOn moves the callback to the main thread
        // before the next activity starts.
        Observable.timer(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        skipByLoginState();
                    }
                });
    }

    /**
     * 根据登录状态跳转页面
     */
    private void skipByLoginState() {
        // The flag defaults to false, so with nothing stored the user is sent to login.
        boolean isLogin = SharedPreferencesUtil.getBoolean(getApplicationContext(), "is_login", false);
        if (!isLogin) {
            ActivitySkipUtil.skipAnotherActivity(WelcomeActivity.this, LoginActivity.class, true);
        } else {
            ActivitySkipUtil.skipAnotherActivity(WelcomeActivity.this, MainActivity.class, true);
        }

    }

    /*重写onKeyDown进行屏蔽*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back press, so the splash can't be left before the
            // redirect.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
