/*
 * Holds only an error message string taken from a response.
 */
package com.cyvovia.zzb.bean;

public class ErrorBean {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
