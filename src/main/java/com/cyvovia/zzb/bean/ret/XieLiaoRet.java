/*
 * Holds one Xieliao as data; it does not extend CommonRet.
 */
package com.cyvovia.zzb.bean.ret;

import com.cyvovia.zzb.bean.Xieliao;

public class XieLiaoRet {

    private Xieliao data;

    public Xieliao getData() {
        return data;
    }
}
