/*
 * Routes every JSON POST to a server chosen from the path prefix and sends the serialized body
 * through OkGo with the caller's tag and callback.
 */
package com.cyvovia.zzb.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyvovia.zzb.request.BaseRequest;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

public class OKGOHttpClient {

    public static final String UPLOAD_PORT = "8870";
    public static final String ACCOUNT_PORT = "8871";
    public static final String MANAGE_PORT = "8872";

    /**
     * Paths starting with /account use the account port and the exact path /upload uses the upload
     * port. Everything else, such as /manage/shot/create, goes to the manage host, and the caller
     * appends the path itself.
     */
    public static String getBASEURL(String url) {
        String baseUrl;
        if (url.startsWith("/account"))
            baseUrl = "http://203.0.113.10:" + ACCOUNT_PORT;
        else if ("/upload".equals(url))
            baseUrl = "http://203.0.113.10:" + UPLOAD_PORT;
        else
            baseUrl = "http://zh.example:" + MANAGE_PORT;
        return baseUrl;
    }


    public static <T> void postRequest(String url, Object tag, Map<String, Object> map, JsonCallback<T> jsonCallback) {
        Map<String,String> params = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet())
            params.put(entry.getKey(),entry.getValue()+"");
        // serializeNulls keeps null map values, so a null status is sent rather than dropped; the
        // date format matches the one Convert reads.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").serializeNulls().create();

        String param = gson.toJson(map);

        // upJson sends the text as the JSON request body.
        OkGo.<T>post(getBASEURL(url) + url).tag(tag)
                .upJson(param)
                .execute(jsonCallback);

    }



    public static <T> void postRequest(String url, Object tag, BaseRequest request, JsonCallback<T> jsonCallback) {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").serializeNulls().create();

        // Gson serializes the runtime class of request, so fields declared in BaseRequest
        // subclasses are included.
        String param = gson.toJson(request);

        OkGo.<T>post(getBASEURL(url) + url).tag(tag)
                .upJson(param)
                .execute(jsonCallback);

    }

}
