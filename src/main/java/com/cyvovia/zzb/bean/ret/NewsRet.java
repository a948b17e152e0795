/*
 * Adds one News item as data to the common envelope.
 */
package com.cyvovia.zzb.bean.ret;

import com.cyvovia.zzb.bean.News;

public class NewsRet extends CommonRet {

    private News data;

    public News getData() {
        return data;
    }
}
