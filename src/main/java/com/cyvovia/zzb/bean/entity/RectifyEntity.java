/*
 * A reduced rectification row, used by the list response, with rectifyDate held as a string rather
 * than a Date.
 */
package com.cyvovia.zzb.bean.entity;

import java.io.Serializable;

public class RectifyEntity implements Serializable {
    public int id;
    public String rectifyName;
    public String rectifyConUser;
    public String rectifyCheckUser;
    public String no;
    public String rectifyDate;
    public int status;
}
