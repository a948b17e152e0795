/*
 * A worker group with an id, a name and a server state. checked is separate and settable, so a
 * selection can change without touching state.
 */
package com.cyvovia.zzb.bean;

public class WorkerGroup {

    private int id;
    private String wgName;
    private boolean state;
    private boolean checked;

    public int getId() {
        return id;
    }

    public String getWgName() {
        return wgName;
    }

    public boolean getState() {
        return state;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
