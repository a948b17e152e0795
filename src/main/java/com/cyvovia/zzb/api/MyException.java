/*
 * Unchecked exception that carries the server's failure envelope, so JsonCallback.onError can read
 * its msg and code.
 */
package com.cyvovia.zzb.api;

import com.google.gson.Gson;
import com.cyvovia.zzb.bean.response.BaseResponse;

public class MyException extends IllegalStateException {
    private BaseResponse errorBean;

    /**
     * Expects the message itself to be the JSON text of a BaseResponse, which it parses into
     * errorBean.
     */
    public MyException(String detailMessage) {
        super(detailMessage);
        Gson gson = new Gson();
        errorBean = gson.fromJson(detailMessage, BaseResponse.class);
    }

    public MyException(BaseResponse errorBean) {
        // A null msg becomes the text "null" through the string concatenation.
        super("" + errorBean.msg);
        this.errorBean = errorBean;
    }

    public BaseResponse getErrorBean() {
        return errorBean;
    }


}
