/*
 * One project entry with public identity fields and a private list of keyCode and optionKey pairs,
 * reached through getFuns.
 */
package com.cyvovia.zzb.bean.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProjectListEntity implements Serializable {

    public int id;
    public String comId;
    public String power;
    public String projectName;
    public String comParent;
    public String job;//是否是管理人

    private List<FunsEntity> funs;

    public static class FunsEntity implements Serializable {
        public String keyCode;
        public String optionKey;
    }

    /**
     * Creates and stores an empty list when funs is null, so this never returns null and items
     * added to the result stay attached.
     */
    public List<FunsEntity> getFuns() {
        if (funs == null)
            funs = new ArrayList<>();
        return funs;
    }

    public void setFuns(List<FunsEntity> funs) {
        this.funs = funs;
    }
}
