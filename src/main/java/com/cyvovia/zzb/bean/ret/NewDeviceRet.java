/*
 * Adds a plain list of NewDevice entries as data, with no paging.
 */
package com.cyvovia.zzb.bean.ret;

import com.cyvovia.zzb.bean.NewDevice;

import java.util.List;

public class NewDeviceRet extends CommonRet {

    private List<NewDevice> data;

    public List<NewDevice> getData() {
        return data;
    }
}
