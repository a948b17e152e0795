/*
 * A fence group with an id, a name and a picture URL. Its state flag is the only field with a
 * setter, so callers can toggle it locally.
 */
package com.cyvovia.zzb.bean;

public class FenceGroup {

    private int id;
    private String name;
    private String fencePicUrl;
    private boolean state;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFencePicUrl() {
        return fencePicUrl;
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
