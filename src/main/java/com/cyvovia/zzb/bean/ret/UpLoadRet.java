/*
 * Its data is a single string, which is null when the field is absent.
 */
package com.cyvovia.zzb.bean.ret;

public class UpLoadRet extends CommonRet {

    private String data;

    public String getData() {
        return data;
    }
}
