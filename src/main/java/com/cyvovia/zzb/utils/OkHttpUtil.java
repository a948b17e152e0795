/*
 * Shares one OkHttpClient, one Gson and one main-thread Handler across all requests. send reads
 * the body string once, so the session check, the error message and the result parsing all work
 * from the same text. Each public method differs only in HTTP verb, body and whether the token
 * header is added.
 */
package com.cyvovia.zzb.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.response.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求：GET / DELETE / JSON 的 POST、PUT，带登录 token；
 * 返回的 JSON 按回调声明的类型解析，回调都在主线程。
 * HTTP 2xx 且能解析 → onSuccess；HTTP 401 或 {success:false, code:11}（登录失效）→ onInvalid；
 * 其他 HTTP 状态码或无法解析 → onError；网络失败 → onFailure。
 */
public class OkHttpUtil {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpUtil instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized OkHttpUtil getInstance() {
        if (instance == null) {
            instance = new OkHttpUtil();
        }
        return instance;
    }

    public void Get(String url, MyCallBack<?> callBack) {
        send(builder(url, true).get().build(), callBack);
    }

    public void Delete(String url, MyCallBack<?> callBack) {
        send(builder(url, true).delete().build(), callBack);
    }

    public void PostWithJson(String url, String json, MyCallBack<?> callBack) {
        send(builder(url, true).post(RequestBody.create(JSON, json)).build(), callBack);
    }

    /**
     * 不带 token 的 JSON POST（登录前也能打开的页面用）
     */
    public void PostWithJson2(String url, String json, MyCallBack<?> callBack) {
        send(builder(url, false).post(RequestBody.create(JSON, json)).build(), callBack);
    }

    public void PutWithJson(String url, String json, MyCallBack<?> callBack) {
        send(builder(url, true).put(RequestBody.create(JSON, json)).build(), callBack);
    }

    private Request.Builder builder(String url, boolean withToken) {
        Request.Builder builder = new Request.Builder().url(url);
        // The header is left out while Constant.token is empty, for example before login, instead
        // of sending an empty value.
        if (withToken && !TextUtils.isEmpty(Constant.token)) {
            builder.header("token", Constant.token);
        }
        return builder;
    }

    private <T> void send(Request request, MyCallBack<T> callBack) {
        // onLoadingBefore always runs on the main thread, directly when already there and
        // otherwise posted, so it can update views.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callBack.onLoadingBefore(request);
        } else {
            handler.post(() -> callBack.onLoadingBefore(request));
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls back on a background thread, so every outcome is posted to the
                // main-thread handler.
                handler.post(() -> callBack.onFailure(request, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    // A response body can be read only once, so it is kept as a string for all the
                    // checks below.
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    handler.post(() -> callBack.onFailure(request, e));
                    return;
                }
                // The session check comes before the success check. A 200 reply whose body has
                // success false and code 11 therefore reaches onInvalid, not onSuccess.
                if (response.code() == 401 || isSessionExpired(body)) {
                    handler.post(() -> callBack.onInvalid(response));
                } else if (!response.isSuccessful()) {
                    // The fallback message is the status code and reason, for example "500
                    // Internal Server Error". It is used only when the body has no msg.
                    ErrorBean errorBean = errorBean(body, response.code() + " " + response.message());
                    handler.post(() -> callBack.onError(response, errorBean));
                } else {
                    T result = null;
                    try {
                        // Parse exceptions are swallowed and leave result null. Gson also returns
                        // null for an empty body, so both cases become the same onError.
                        result = gson.fromJson(body, callBack.getType());
                    } catch (RuntimeException ignored) {
                    }
                    if (result == null) {
                        ErrorBean errorBean = errorBean(null, "数据解析失败");
                        handler.post(() -> callBack.onError(response, errorBean));
                    } else {
                        // result is assigned twice and so is not effectively final; this copy lets
                        // the lambda capture it.
                        T data = result;
                        handler.post(() -> callBack.onSuccess(response, data));
                    }
                }
            }
        });
    }

    private boolean isSessionExpired(String body) {
        try {
            // A body that is not a BaseResponse object, such as plain text or a JSON array, counts
            // as not expired.
            BaseResponse base = gson.fromJson(body, BaseResponse.class);
            return base != null && !base.success && base.code == 11;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * 服务器给出的错误信息；没有时用 msg
     */
    private ErrorBean errorBean(String body, String msg) {
        try {
            ErrorBean bean = gson.fromJson(body, ErrorBean.class);
            if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                return bean;
            }
        } catch (RuntimeException ignored) {
        }
        // Builds an ErrorBean whose msg is the fallback by passing a JsonObject through Gson,
        // without calling any ErrorBean constructor or setter.
        JsonObject object = new JsonObject();
        object.addProperty("msg", msg);
        return gson.fromJson(object, ErrorBean.class);
    }

    /**
     * 请求回调，T 为返回 JSON 解析成的类型（取自匿名子类的泛型参数）
     */
    public abstract static class MyCallBack<T> {

        Type getType() {
            // Needs the callback to be a direct subclass with a concrete type argument. For
            // example, new MyCallBack<WorkerRet>() {...} yields WorkerRet. A raw subclass has no
            // ParameterizedType superclass, and the cast throws ClassCastException.
            return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        }

        public abstract void onLoadingBefore(Request request);

        public abstract void onSuccess(Response response, T t);

        public abstract void onFailure(Request request, Exception e);

        public abstract void onError(Response response, ErrorBean errorBean);

        public abstract void onInvalid(Response response);
    }
}
