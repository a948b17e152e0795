/*
 * Adds a PageDatas page of Photo rows, with the page count.
 */
package com.cyvovia.zzb.bean.ret;

import com.cyvovia.zzb.bean.Photo;

public class PhotoRet extends CommonRet {

    private PageDatas<Photo> data;

    public PageDatas<Photo> getData() {
        return data;
    }
}
