/*
 * Pairs a public int id with an int status; it has no logic.
 */
package com.cyvovia.zzb.request;

public class PatrolStatusRequest extends BaseRequest {
    public int id;
    public int status;
}
