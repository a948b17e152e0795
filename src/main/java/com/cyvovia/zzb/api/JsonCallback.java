/*
 * Base callback for every request made through Api. It adds the token header before sending,
 * converts the body through JsonConvert into the subclass's type argument, and on failure turns
 * the exception into a short toast. A MyException whose envelope has success false and code 11
 * clears the stored session, finishes all activities and opens the login screen.
 */
package com.cyvovia.zzb.api;

import android.content.Intent;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cyvovia.zzb.activity.LoginActivity;
import com.cyvovia.zzb.application.App;
import com.cyvovia.zzb.bean.response.BaseResponse;
import com.cyvovia.zzb.utils.AppManager;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.SharedPreferencesUtil;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.exception.StorageException;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Response;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    /**
     * Parse target; when neither type nor clazz is given, it is resolved once from the subclass's
     * generic argument and kept here for later responses.
     */
    private Type type;
    private Class<T> clazz;

    public JsonCallback() {
    }

    public JsonCallback(Type type) {
        this.type = type;
    }

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }


    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        // Constant.token is read as each request starts, so a token set after login applies to
        // every later request.
        request.headers("token", Constant.token);
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        int code = response.code();
        System.out.println("code值----" + code);
        // An explicit Type wins, then an explicit Class, then reflection. The reflection path
        // needs a subclass with a concrete argument: new JsonCallback<UploadResponse>(){...}
        // yields UploadResponse.
        if (type == null) {
            if (clazz == null) {
                Type genType = getClass().getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            } else
                return new JsonConvert<T>(clazz).convertResponse(response);
        }
        return new JsonConvert<T>(type).convertResponse(response);
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        super.onError(response);
        Throwable e = response.getException();
        if (e != null) {
            LogUtils.e("失败时解析异常----" + e.toString());
            e.printStackTrace();
        }
        //对这个error信息提示友好些
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            ToastUtils.showShort("网络连接失败，请连接网络");
        } else if (e instanceof SocketTimeoutException) {
            ToastUtils.showShort("网络请求超时");
        } else if (e instanceof IOException) {
            ToastUtils.showShort("网络信道错误");
        } else if (e instanceof HttpException) {
            ToastUtils.showShort(response.getRawResponse().code() + " " + e.getMessage());
        } else if (e instanceof StorageException) {
            ToastUtils.showShort("SD卡不存在在或无权限");
        } else if (e instanceof MyException) {
            BaseResponse errorBean = ((MyException) e).getErrorBean();
            ToastUtils.showShort(errorBean.msg);
            // Clears the saved uid, token, company and project ids and marks the user logged out
            // before returning to login. Starting an activity from the application context needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (!errorBean.success && errorBean.code == 11) {
                SharedPreferencesUtil.remove(App.getContext(), "uid");
                SharedPreferencesUtil.remove(App.getContext(), "token");
                SharedPreferencesUtil.remove(App.getContext(), "comId");
                SharedPreferencesUtil.remove(App.getContext(), "projectId");
                SharedPreferencesUtil.putBoolean(App.getContext(), "is_login", false);
                AppManager.getAppManager().finishAllActivity();
                Intent intent = new Intent(App.getContext(), LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getContext().startActivity(intent);
            }
        }
    }

}
