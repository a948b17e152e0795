/*
 * Adds a plain Project list as data; getSuccess returns the same value as isSuccess for callers or
 * readers that expect a get prefix.
 */
package com.cyvovia.zzb.bean.ret;

import com.cyvovia.zzb.bean.Project;

import java.util.List;

public class ProjectListRet extends CommonRet {

    private List<Project> data;

    public boolean getSuccess() {
        return isSuccess();
    }

    public List<Project> getData() {
        return data;
    }
}
