/*
 * An enum of four constants, one of which, NONE, marks no source.
 */
package com.cyvovia.zzb.zxing.android;

public enum IntentSource {
  NATIVE_APP_INTENT, PRODUCT_SEARCH_LINK, ZXING_LINK, NONE
}
