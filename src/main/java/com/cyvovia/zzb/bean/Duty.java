/*
 * Pairs two strings, keyCode and optionKey, with plain getters and setters; both start null and
 * are stored unchecked.
 */
package com.cyvovia.zzb.bean;

public class Duty {

    private String keyCode;
    private String optionKey;

    public String getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(String keyCode) {
        this.keyCode = keyCode;
    }

    public String getOptionKey() {
        return optionKey;
    }

    public void setOptionKey(String optionKey) {
        this.optionKey = optionKey;
    }
}
