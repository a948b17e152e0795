/*
 * Checks how OkHttpUtil.Get sends each kind of server answer to its own callback. get() sends the
 * request, records the callback's name and message in the shared outcome buffer, and blocks until
 * something is recorded. The routes are set on the base's stub server, and a second test makes the
 * connection itself fail.
 */
package com.cyvovia.zzb.utils;

import static org.junit.Assert.assertEquals;

import com.cyvovia.zzb.ServerTestBase;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.ret.CommonRet;

import org.junit.Test;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import stubserver.StubServer;

public class OkHttpUtilTest extends ServerTestBase {

    /** Which callback the answer reached, and with what. */
    private final StringBuilder outcome = new StringBuilder();

    /**
     * Returns only after a callback has written to outcome; onLoadingBefore writes nothing, so it
     * cannot end the wait early.
     */
    private void get(String url) {
        OkHttpUtil.getInstance().Get(url, new OkHttpUtil.MyCallBack<CommonRet>() {
            @Override
            public void onLoadingBefore(Request request) {
            }

            @Override
            public void onSuccess(Response response, CommonRet ret) {
                outcome.append("success ").append(ret.getMsg());
            }

            @Override
            public void onFailure(Request request, Exception e) {
                outcome.append("failure");
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                outcome.append("error ").append(errorBean.getMsg());
            }

            @Override
            public void onInvalid(Response response) {
                outcome.append("invalid");
            }
        });
        waitUntil(() -> outcome.length() > 0);
    }

    @Test
    public void eachKindOfAnswerReachesItsCallback() {
        server.route("/test/page", call -> new MockResponse().setBody("<html>维护中</html>"));
        server.route("/test/expired", call -> StubServer.fail(StubServer.SESSION_EXPIRED, "登录失效"));
        get("http://zh.example:8872/test/page");
        // A body that is not JSON reaches onError with the parse-failure message, not onFailure.
        assertEquals("error 数据解析失败", outcome.toString());
        // outcome is cleared between calls, because the next wait ends as soon as it is non-empty.
        outcome.setLength(0);
        get("http://zh.example:8872/test/expired");
        // The session-expired code goes to onInvalid, which carries no message.
        assertEquals("invalid", outcome.toString());
        outcome.setLength(0);
        get("http://zh.example:8872/test/missing");
        // An unknown path gets the stub server's error answer, whose message names the path.
        assertEquals("error 没有这个接口: /test/missing", outcome.toString());
    }

    @Test
    public void aCallThatCannotBeMadeIsAFailure() {
        String port = System.getProperty("http.proxyPort");
        // Port 1 makes the connection fail, so onFailure runs. The old value is put back in
        // finally so later tests keep the proxy setting.
        System.setProperty("http.proxyPort", "1");
        try {
            get("http://zh.example:8872/test/page");
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        assertEquals("failure", outcome.toString());
    }
}
