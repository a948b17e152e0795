/*
 * Sends the request once on its own OkHttpClient, with only the headers and params set on it.
 * OkGo's Request also takes the client and the common headers and params set up through OkGo, and
 * applies a cache mode and a retry count; this stub has none of these.
 */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.exception.StorageException;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/**
 * Stand-in for OkGo's request (not served by any registry here): a small working replacement on the
 * served OkHttp, written from this app's calls. execute() calls the callback's onStart, sends the
 * request, converts the answer with the callback's convertResponse on OkHttp's thread, and calls
 * onSuccess or onError and then onFinish on the main thread.
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** A plain client, so the default proxy settings (http.proxyHost / http.proxyPort) are honoured. */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;
    private Object tag;
    private String json;
    private final Headers.Builder headers = new Headers.Builder();
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    public R params(String key, File file) {
        files.put(key, file);
        return (R) this;
    }

    public R params(String key, int value) {
        params.put(key, String.valueOf(value));
        return (R) this;
    }

    public R headers(String key, String value) {
        if (key != null && value != null) headers.set(key, value);
        return (R) this;
    }

    public void execute(final AbsCallback<T> callback) {
        callback.onStart(this);
        okhttp3.Request request;
        try {
            request = new okhttp3.Request.Builder().url(url).tag(tag).headers(headers.build())
                    .post(body()).build();
        } catch (StorageException e) {
            finish(callback, Response.<T>error(e, null));
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(callback, Response.<T>error(e, null));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                if (!raw.isSuccessful()) {
                    raw.close();
                    finish(callback, Response.<T>error(new HttpException(raw.message()), raw));
                    return;
                }
                try {
                    finish(callback, Response.success(callback.convertResponse(raw), raw));
                } catch (Throwable e) {
                    finish(callback, Response.<T>error(e, raw));
                } finally {
                    raw.close();
                }
            }
        });
    }

    private RequestBody body() throws StorageException {
        if (json != null) return RequestBody.create(JSON, json);
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) form.add(e.getKey(), e.getValue());
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) multipart.addFormDataPart(e.getKey(), e.getValue());
        for (Map.Entry<String, File> e : files.entrySet()) {
            File file = e.getValue();
            if (file == null || !file.canRead()) throw new StorageException("文件不存在或无权限读取：" + file);
            multipart.addFormDataPart(e.getKey(), file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        return multipart.build();
    }

    private void finish(final AbsCallback<T> callback, final Response<T> response) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (response.isSuccessful()) callback.onSuccess(response);
                else callback.onError(response);
                callback.onFinish();
            }
        });
    }
}
