/*
 * Adds one EquipmentHard description as data to the common envelope.
 */
package com.cyvovia.zzb.bean.ret;

import com.cyvovia.zzb.bean.EquipmentHard;

public class EquipmentHardRet extends CommonRet {

    private EquipmentHard data;

    public EquipmentHard getData() {
        return data;
    }
}
