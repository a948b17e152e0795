package com.cyvovia.zzb.bean.ret;

import java.util.List;

/**
 * The data of a paged query on the device server: one page of rows and the page count.
 */
public class PageDatas<T> {

    private List<T> datas;
    private Page page;

    public List<T> getDatas() {
        return datas;
    }

    public Page getPage() {
        return page;
    }

    public static class Page {

        private int totalPages;

        public int getTotalPages() {
            return totalPages;
        }
    }
}
