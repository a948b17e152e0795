package com.cyvovia.zzb.bean.ret;

/**
 * Live values of an environment box; EnvironmentActivity only holds fields of this type and reads no member.
 */
public class WbEnvirmentRet {
}
