/*
 * A water device's state: online status text, an integer switch status, and integer maximum and
 * measured values, so the readings carry no fractions.
 */
package com.cyvovia.zzb.bean;

public class WisdomWater {

    private String onlineStatus;
    private int switchStatus;
    private int maxValue;
    private int measuredValue;

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public int getSwitchStatus() {
        return switchStatus;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMeasuredValue() {
        return measuredValue;
    }
}
