/*
 * Adds a PageResult of Person rows, with the total count.
 */
package com.cyvovia.zzb.bean.ret;

import com.cyvovia.zzb.bean.Person;

public class PersonListRet extends CommonRet {

    private PageResult<Person> data;

    public PageResult<Person> getData() {
        return data;
    }
}
