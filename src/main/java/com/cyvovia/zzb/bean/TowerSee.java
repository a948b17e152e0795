/*
 * A view entry holding a URL and install text, plus a state flag that callers set.
 */
package com.cyvovia.zzb.bean;

public class TowerSee {

    private String url;
    private String install;
    private boolean state;

    public String getUrl() {
        return url;
    }

    public String getInstall() {
        return install;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
