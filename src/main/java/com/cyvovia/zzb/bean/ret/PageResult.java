package com.cyvovia.zzb.bean.ret;

import java.util.List;

/**
 * The data of a paged search on the manage server: one page of rows and the total count.
 */
public class PageResult<T> {

    private List<T> result;
    private int total;

    public List<T> getResult() {
        return result;
    }

    public int getTotal() {
        return total;
    }
}
