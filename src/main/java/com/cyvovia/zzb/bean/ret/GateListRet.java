/*
 * Adds a plain Equipment list as data, with no paging fields.
 */
package com.cyvovia.zzb.bean.ret;

import com.cyvovia.zzb.bean.Equipment;

import java.util.List;

public class GateListRet extends CommonRet {

    private List<Equipment> data;

    public List<Equipment> getData() {
        return data;
    }
}
