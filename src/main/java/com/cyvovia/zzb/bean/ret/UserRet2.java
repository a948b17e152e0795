/*
 * Adds one UserInfo2 profile as data to the common envelope.
 */
package com.cyvovia.zzb.bean.ret;

import com.cyvovia.zzb.bean.UserInfo2;

public class UserRet2 extends CommonRet {

    private UserInfo2 data;

    public UserInfo2 getData() {
        return data;
    }
}
