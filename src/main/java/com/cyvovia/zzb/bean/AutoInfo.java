/*
 * Read-only holder of an id and an integer enabled value, with no setters.
 */
package com.cyvovia.zzb.bean;

public class AutoInfo {

    private int id;
    private int enabled;

    public int getId() {
        return id;
    }

    public int getEnabled() {
        return enabled;
    }
}
