/*
 * Empty common supertype for the request classes; it declares no members.
 */
package com.cyvovia.zzb.request;

public class BaseRequest {
}
