/*
 * Holds one snapshot for a device: twelve double readings p0 to p11, an alert weight and an alert
 * state, plus time, device id and online status strings. Setters store values as given, while each
 * of the twelve pN getters clamps on read. The field keeps the raw value, but a caller going
 * through a pN getter sees only zero or a positive number.
 */
package com.cyvovia.zzb.bean;

public class ChaoZai {
    /**
     * Raw values live here and may be negative; only the getters below clamp them.
     */
    private double p0;
    private double p1;
    private double p2;
    private double p3;
    private double p4;
    private double p5;
    private double p6;
    private double p7;
    private double p8;
    private double p9;
    private double p10;
    private double p11;
    /**
     * Unlike p0 to p11, alertWeight and alertState come back exactly as stored, negatives
     * included.
     */
    private double alertWeight;
    private int alertState;

    private String time;
    private String deviceId;
    private String onlineStatus;

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Returns p0 if it is greater than zero, else 0.0: setP0(-2.5) then getP0() gives 0.0, while
     * setP0(4.2) gives 4.2. NaN fails the comparison, so it also reads as 0.0, as does -0.0.
     */
    public double getP0() {
        return p0 > 0 ? p0 : 0;
    }

    /**
     * Stores the value unclamped; a later getP0() applies the clamp, so the field can still hold a
     * negative number.
     */
    public void setP0(double p0) {
        this.p0 = p0;
    }

    public double getP1() {
        return p1 > 0 ? p1 : 0;
    }

    public void setP1(double p1) {
        this.p1 = p1;
    }

    public double getP2() {
        return p2 > 0 ? p2 : 0;
    }

    public void setP2(double p2) {
        this.p2 = p2;
    }

    public double getP3() {
        return p3 > 0 ? p3 : 0;
    }

    public void setP3(double p3) {
        this.p3 = p3;
    }

    public double getP4() {
        return p4 > 0 ? p4 : 0;
    }

    public void setP4(double p4) {
        this.p4 = p4;
    }

    public double getP5() {
        return p5 > 0 ? p5 : 0;
    }

    public void setP5(double p5) {
        this.p5 = p5;
    }

    public double getP6() {
        return p6 > 0 ? p6 : 0;
    }

    public void setP6(double p6) {
        this.p6 = p6;
    }

    public double getP7() {
        return p7 > 0 ? p7 : 0;
    }

    public void setP7(double p7) {
        this.p7 = p7;
    }

    public double getP8() {
        return p8 > 0 ? p8 : 0;
    }

    public void setP8(double p8) {
        this.p8 = p8;
    }

    public double getP9() {
        return p9 > 0 ? p9 : 0;
    }

    public void setP9(double p9) {
        this.p9 = p9;
    }

    public double getP10() {
        return p10 > 0 ? p10 : 0;
    }

    public void setP10(double p10) {
        this.p10 = p10;
    }

    /**
     * This is the same clamp as getP0, the last of twelve copies, so changing the rule means
     * editing each of them.
     */
    public double getP11() {
        return p11 > 0 ? p11 : 0;
    }

    public void setP11(double p11) {
        this.p11 = p11;
    }

    public double getAlertWeight() {
        return alertWeight;
    }

    public void setAlertWeight(double alertWeight) {
        this.alertWeight = alertWeight;
    }

    public int getAlertState() {
        return alertState;
    }

    public void setAlertState(int alertState) {
        this.alertState = alertState;
    }
}
