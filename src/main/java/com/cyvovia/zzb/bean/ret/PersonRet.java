/*
 * Adds one Person object as data to the common envelope.
 */
package com.cyvovia.zzb.bean.ret;

import com.cyvovia.zzb.bean.Person;

public class PersonRet extends CommonRet {

    private Person data;

    public Person getData() {
        return data;
    }
}
