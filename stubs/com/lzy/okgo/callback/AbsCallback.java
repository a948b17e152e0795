package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Stand-in for OkGo's callback (not served by any registry here), written from this app's calls:
 * onStart before the request is sent, convertResponse (the app's converter) on OkHttp's thread,
 * then onSuccess or onError and onFinish on the main thread.
 */
public abstract class AbsCallback<T> implements Converter<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }
}
