/*
 * Shared success flag, code and msg, which each response class in this package extends.
 */
package com.cyvovia.zzb.bean.response;

import java.io.Serializable;

public class BaseResponse implements Serializable {
    public boolean success;
    public int code;
    public String msg;
}
