package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

/**
 * Stand-in for OkGo (not served by any registry here): a small working replacement on the served
 * OkHttp, written from this app's calls; see Request.
 */
public class OkGo {

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
