/*
 * Adds a PageResult of Product rows, with the total count.
 */
package com.cyvovia.zzb.bean.ret;

import com.cyvovia.zzb.bean.Product;

public class ProductRet extends CommonRet {

    private PageResult<Product> data;

    public PageResult<Product> getData() {
        return data;
    }
}
