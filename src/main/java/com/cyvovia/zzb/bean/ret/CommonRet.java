package com.cyvovia.zzb.bean.ret;

/**
 * Envelope of every server answer read through OkHttpUtil: success, code (200 = done) and msg.
 * The other rets extend it with their own data field.
 */
public class CommonRet {

    private boolean success;
    private int code;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
