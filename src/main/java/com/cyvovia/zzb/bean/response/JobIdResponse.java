/*
 * Adds a list of id and label items, each starting with isChecked false unless set otherwise.
 */
package com.cyvovia.zzb.bean.response;

import java.io.Serializable;
import java.util.List;

public class JobIdResponse extends BaseResponse {
    public List<DataEntity> data;

    public static class DataEntity implements Serializable {
        public String id;
        public String label;
        public boolean isChecked = false;
    }
}
