/*
 * Adds a data list of id and name pairs, which stays null until assigned.
 */
package com.cyvovia.zzb.bean.response;

import java.io.Serializable;
import java.util.List;

public class DictDataResponse extends BaseResponse {
    public List<DataEntity> data;

    public static class DataEntity implements Serializable {
        public int id;
        public String name;
    }
}
