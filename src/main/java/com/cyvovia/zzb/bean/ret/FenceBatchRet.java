/*
 * Returns the state of several fence devices at once; each Fence has a device id, an online status
 * and an integer state. These match Equipment's netstatus and switchstatus fields by type.
 */
package com.cyvovia.zzb.bean.ret;

import java.util.List;

public class FenceBatchRet extends CommonRet {

    private List<Fence> data;

    public List<Fence> getData() {
        return data;
    }

    public static class Fence {

        private String deviceId;
        private String onlineStatus;
        private int state;

        public String getDeviceId() {
            return deviceId;
        }

        public String getOnlineStatus() {
            return onlineStatus;
        }

        public int getState() {
            return state;
        }
    }
}
