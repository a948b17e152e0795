/*
 * Holds a single public int id and nothing else.
 */
package com.cyvovia.zzb.request;

public class ShotDeleteRequest extends BaseRequest {
    public int id;
}
