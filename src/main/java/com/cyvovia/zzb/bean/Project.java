/*
 * A project with an id, a name, a list of Duty entries in funs, and a boolean state that callers
 * may set. funs is returned as stored and may be null.
 */
package com.cyvovia.zzb.bean;

import java.util.List;

public class Project {

    private int id;
    private String projectName;
    private List<Duty> funs;
    private boolean state;

    public int getId() {
        return id;
    }

    public String getProjectName() {
        return projectName;
    }

    public List<Duty> getFuns() {
        return funs;
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
