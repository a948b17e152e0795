/*
 * Adds a PageResult of UserInfo3 rows, with the total count, as data.
 */
package com.cyvovia.zzb.bean.ret;

import com.cyvovia.zzb.bean.UserInfo3;

public class PersonListRet2 extends CommonRet {

    private PageResult<UserInfo3> data;

    public PageResult<UserInfo3> getData() {
        return data;
    }
}
