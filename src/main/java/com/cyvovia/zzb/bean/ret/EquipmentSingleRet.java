/*
 * Adds one Equipment object as data to the common envelope.
 */
package com.cyvovia.zzb.bean.ret;

import com.cyvovia.zzb.bean.Equipment;

public class EquipmentSingleRet extends CommonRet {

    private Equipment data;

    public Equipment getData() {
        return data;
    }
}
