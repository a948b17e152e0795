/*
 * Turns an OkHttp response body into the requested Java type and rejects any body whose success
 * flag is false. Each parse method reads the body text once, checks it as a BaseResponse and
 * throws MyException on failure, so JsonCallback.onError can show the server message. Otherwise it
 * parses the same text again into the target type with Convert's Gson. convertResponse picks the
 * parse method from the shape of the target type.
 */
package com.cyvovia.zzb.api;

import com.blankj.utilcode.util.LogUtils;
import com.cyvovia.zzb.bean.response.BaseResponse;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConvert<T> implements Converter<T> {

    private Type type;
    private Class<T> clazz;

    public JsonConvert() {
    }

    public JsonConvert(Type type) {
        this.type = type;
    }

    public JsonConvert(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        // Same resolution order as JsonCallback. The ParameterizedType test comes first because a
        // type such as List<Foo> is not a Class.
        if (type == null) {
            if (clazz == null) {
                Type genType = getClass().getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            } else {
                return parseClass(response, clazz);
            }
        }
        if (type instanceof ParameterizedType) {
            return parseParameterizedType(response, (ParameterizedType) type);
        } else if (type instanceof Class) {
            return parseClass(response, (Class) type);
        } else {
            return parseType(response, type);
        }
    }


    /**
     * 对返回数据进行解析
     */
    private T parseClass(Response response, Class<?> rawType) throws Exception {
        if (rawType == null)
            return null;
        ResponseBody body = response.body();
        if (body == null)
            return null;
        // body.string() consumes the stream, so the text is kept in s and reused for both the
        // success check and the final parse.
        String s = body.string();
        //这里提前判断是否有错误码，有错误码直接抛异常，返回服务器返回的错误信息
        LogUtils.i("解析前------------>" + s);
        BaseResponse baseResponse = Convert.fromJson(s, BaseResponse.class);

        if (!baseResponse.success)
            throw new MyException(baseResponse);

        T t;
        // String returns the raw text, JSONObject and JSONArray wrap it with org.json, and any
        // other class goes through Gson.
        if (rawType == String.class) {
            //noinspection unchecked
            return (T) s;
        } else if (rawType == JSONObject.class) {
            //noinspection unchecked
            return (T) new JSONObject(s);
        } else if (rawType == JSONArray.class) {
            //noinspection unchecked
            return (T) new JSONArray(s);
        } else {
            //noinspection unchecked
            t = (T) Convert.fromJson(s, rawType);
        }
        response.close();
        return t;
    }

    /**
     * 对返回数据进行解析
     */
    private T parseType(Response response, Type type) throws Exception {
        if (type == null)
            return null;
        ResponseBody body = response.body();
        if (body == null)
            return null;
        String s = body.string();
        //这里提前判断是否有错误码，有错误码直接抛异常，返回服务器返回的错误信息
        BaseResponse baseResponse = Convert.fromJson(s, BaseResponse.class);
        if (!baseResponse.success)
            throw new MyException(baseResponse);
        T t = Convert.fromJson(s, type);
        response.close();
        return t;
    }

    /**
     * 对返回数据进行解析
     */
    private T parseParameterizedType(Response response, ParameterizedType type) throws Exception {
        if (type == null)
            return null;

        ResponseBody body = response.body();
        if (body == null)
            return null;

        String s = body.string();
        //这里提前判断是否有错误码，有错误码直接抛异常，返回服务器返回的错误信息
        BaseResponse baseResponse = Convert.fromJson(s, BaseResponse.class);
        if (!baseResponse.success)
            throw new MyException(baseResponse);
        BaseResponse collectionResponse;
        // For List<Foo>, rawType is List and typeArgument is Foo; only BaseResponse as raw type
        // gets special handling.
        Type rawType = type.getRawType();
        Type typeArgument = type.getActualTypeArguments()[0];
        if (rawType == BaseResponse.class) {
            //自定义的BaseResponse解析--不解析data
            if (typeArgument==Void.class) {
                collectionResponse = Convert.fromJson(s, BaseResponse.class);
                response.close();
                //noinspection unchecked
                return (T) collectionResponse;
            }else {
                // Otherwise the whole generic envelope is parsed, including data.
                collectionResponse = Convert.fromJson(s, type);
                response.close();
                if (!collectionResponse.success)
                    throw new MyException(collectionResponse);
                //noinspection unchecked
                return (T) collectionResponse;
            }
        }
        // Other generic types, such as a list, are parsed directly from the text.
        T t = Convert.fromJson(s, type);
        response.close();
        return t;
    }
}
