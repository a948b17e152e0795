package com.lzy.okgo.convert;

/**
 * Stand-in for OkGo's converter (not served by any registry here): turns the raw OkHttp answer into
 * the callback's type.
 */
public interface Converter<T> {

    T convertResponse(okhttp3.Response response) throws Throwable;
}
