/*
 * Adds a list of id and employeeName items, each starting with isChecked false unless set
 * otherwise.
 */
package com.cyvovia.zzb.bean.response;

import java.io.Serializable;
import java.util.List;

public class JobTagResponse extends BaseResponse {
    public List<DataEntity> data;

    public static class DataEntity implements Serializable {
        public String id;
        public String employeeName;
        public boolean isChecked = false;
    }
}
