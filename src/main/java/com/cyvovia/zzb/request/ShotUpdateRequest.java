/*
 * Adds id to ShotCreateRequest's fields; the inherited toString omits id.
 */
package com.cyvovia.zzb.request;

public class ShotUpdateRequest extends ShotCreateRequest {
    public int id;
}
