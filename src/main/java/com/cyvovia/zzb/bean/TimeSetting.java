/*
 * Holds one integer, openTime, read from a time setting answer.
 */
package com.cyvovia.zzb.bean;

public class TimeSetting {

    private int openTime;

    public int getOpenTime() {
        return openTime;
    }
}
