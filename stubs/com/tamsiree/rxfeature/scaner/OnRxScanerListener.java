package com.tamsiree.rxfeature.scaner;

import com.google.zxing.Result;

/**
 * Stand-in for RxFeature's scanner listener (not served by any registry here): hears the scanner's
 * result.
 */
public interface OnRxScanerListener {

    void onSuccess(String type, Result result);

    void onFail(String type, String message);
}
