/*
 * Not a CommonRet: this answer has a res string and a FenceLora list in place of success, code and
 * msg.
 */
package com.cyvovia.zzb.bean.ret;

import com.cyvovia.zzb.bean.FenceLora;

import java.util.List;

public class FenceRet {

    private String res;
    private List<FenceLora> data;

    public String getRes() {
        return res;
    }

    public List<FenceLora> getData() {
        return data;
    }
}
