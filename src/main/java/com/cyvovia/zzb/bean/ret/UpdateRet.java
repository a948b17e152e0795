/*
 * Its data holds one downUrl string; getData returns null when the answer carries no data.
 */
package com.cyvovia.zzb.bean.ret;

public class UpdateRet extends CommonRet {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String downUrl;

        public String getDownUrl() {
            return downUrl;
        }
    }
}
