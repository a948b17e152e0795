/*
 * Adds a PageResult of News rows, with the total count, as data.
 */
package com.cyvovia.zzb.bean.ret;

import com.cyvovia.zzb.bean.News;

public class NewsListRet extends CommonRet {

    private PageResult<News> data;

    public PageResult<News> getData() {
        return data;
    }
}
