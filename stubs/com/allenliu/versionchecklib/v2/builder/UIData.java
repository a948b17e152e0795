package com.allenliu.versionchecklib.v2.builder;

/**
 * Stand-in for CheckVersionLib (not served by any registry here): what the update dialog shows and
 * where the new version is downloaded from.
 */
public class UIData {

    String downloadUrl;
    String title;
    String content;

    public static UIData create() {
        return new UIData();
    }

    public UIData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public UIData setTitle(String title) {
        this.title = title;
        return this;
    }

    public UIData setContent(String content) {
        this.content = content;
        return this;
    }
}
