/*
 * Response wrapper whose data field holds one WisdomWater, read through getData.
 */
package com.cyvovia.zzb.bean.ret;

import com.cyvovia.zzb.bean.WisdomWater;

public class WisdomWaterRet extends CommonRet {

    private WisdomWater data;

    public WisdomWater getData() {
        return data;
    }
}
