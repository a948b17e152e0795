/*
 * A gate group with an id and a name; only the boolean state has a setter, so it alone changes
 * locally.
 */
package com.cyvovia.zzb.bean;

public class GateGroup {

    private int id;
    private String name;
    private boolean state;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
