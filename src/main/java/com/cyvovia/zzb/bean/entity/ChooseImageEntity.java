/*
 * Tracks one chosen image's local path, remote path and upload flag as public fields.
 */
package com.cyvovia.zzb.bean.entity;

import java.io.Serializable;

public class ChooseImageEntity implements Serializable {
    public boolean isUploaded = false;//是否已上传
    public String localPath;//本地地址
    public String remotePath;//远程地址
}
