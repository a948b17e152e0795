/*
 * Pairs a warnType code and its warnName with a warnNums count, all as plain fields behind getters
 * and setters with no validation. The ints default to 0.
 */
package com.cyvovia.zzb.bean;

public class WarnType {

    private int warnNums;
    private String warnName;
    private int warnType;

    public int getWarnNums() {
        return warnNums;
    }

    public void setWarnNums(int warnNums) {
        this.warnNums = warnNums;
    }

    public String getWarnName() {
        return warnName;
    }

    public void setWarnName(String warnName) {
        this.warnName = warnName;
    }

    public int getWarnType() {
        return warnType;
    }

    public void setWarnType(int warnType) {
        this.warnType = warnType;
    }
}
