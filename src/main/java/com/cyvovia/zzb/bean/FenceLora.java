/*
 * A fence entry pairing a name with an integer rfid state.
 */
package com.cyvovia.zzb.bean;

public class FenceLora {

    private String name;
    private int rfidState;

    public String getName() {
        return name;
    }

    public int getRfidState() {
        return rfidState;
    }
}
