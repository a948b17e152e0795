/*
 * Holds a single public int id and nothing else.
 */
package com.cyvovia.zzb.request;

public class RectifyDetailRequest extends BaseRequest {
    public int id;
}
