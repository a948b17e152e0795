package com.lzy.okgo.model;

/**
 * Stand-in for OkGo's Response (not served by any registry here): the converted body, or the
 * exception, with the raw OkHttp answer.
 */
public class Response<T> {

    private T body;
    private Throwable exception;
    private okhttp3.Response rawResponse;

    public static <T> Response<T> success(T body, okhttp3.Response raw) {
        Response<T> response = new Response<>();
        response.body = body;
        response.rawResponse = raw;
        return response;
    }

    public static <T> Response<T> error(Throwable exception, okhttp3.Response raw) {
        Response<T> response = new Response<>();
        response.exception = exception;
        response.rawResponse = raw;
        return response;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }
}
