/*
 * A list of selectable items; each DataBean has a string id, a label and a checked flag. Only
 * checked has a setter, so callers mark choices locally while id and label stay as read.
 */
package com.cyvovia.zzb.bean.ret;

import java.util.List;

public class GroupWorkListRet extends CommonRet {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String label;
        private boolean checked;

        public String getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
