/*
 * Its data is a bare int, which reads as 0 when the field is absent.
 */
package com.cyvovia.zzb.bean.ret;

public class CheckRet extends CommonRet {

    private int data;

    public int getData() {
        return data;
    }
}
