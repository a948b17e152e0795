/*
 * Holds time text, float load and maxLoad values, and an integer alertstate; the floats keep only
 * about seven significant digits.
 */
package com.cyvovia.zzb.bean;

public class Xieliao {

    private String time;
    private float load;
    private float maxLoad;
    private int alertstate;

    public String getTime() {
        return time;
    }

    public float getLoad() {
        return load;
    }

    public float getMaxLoad() {
        return maxLoad;
    }

    public int getAlertstate() {
        return alertstate;
    }
}
