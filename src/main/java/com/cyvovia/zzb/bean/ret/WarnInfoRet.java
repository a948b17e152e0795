/*
 * Adds nothing to CommonRet, so only success, code and msg are read.
 */
package com.cyvovia.zzb.bean.ret;

public class WarnInfoRet extends CommonRet {
}
