/*
 * Holds a single public int id and nothing else.
 */
package com.cyvovia.zzb.request;

public class PatrolDetailRequest extends BaseRequest {
    public int id;
}
