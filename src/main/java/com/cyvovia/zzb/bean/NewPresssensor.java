/*
 * Holds one snapshot for a device: time, device id and online status strings, then eight groups p0
 * to p7, and finally totalAlertState and alarmTimes. Each group has a press value, an X and a Y
 * lean value and a dist value, plus an int alert state for press, for lean and for dist. Every
 * getter returns its field exactly as stored and every setter overwrites a single field, so no
 * value is derived from another. A caller filling an instance must set each field it needs;
 * anything left unset reads as 0, 0.0 or null.
 */
package com.cyvovia.zzb.bean;

public class NewPresssensor {

    /**
     * Time, device id and online status are free-form strings with no format check, and they stay
     * null until set.
     */
    private String time;
    private String deviceId;
    private String onlineStatus;
    /**
     * Group p0 has seven fields: press data and its alert state, X and Y lean data sharing one
     * lean alert state, and dist data with its own alert state.
     */
    private double p0PressData;
    private int p0PressAlertState;
    /**
     * X and Y are stored separately but share p0LeanAlertState, so nothing in this class tells
     * which axis a lean state relates to.
     */
    private double p0LeanXData;
    private double p0LeanYData;
    private int p0LeanAlertState;
    private double p0DistData;
    private int p0DistAlertState;

    /**
     * Group p1 repeats the p0 layout field for field. There is no array or index, so code that
     * walks the groups must name each of the seven fields per group.
     */
    private double p1PressData;
    private int p1PressAlertState;
    private double p1LeanXData;
    private double p1LeanYData;
    private int p1LeanAlertState;
    private double p1DistData;
    private int p1DistAlertState;

    /**
     * In group p2, the alert-state ints take any int value, since no setter checks a range.
     */
    private double p2PressData;
    private int p2PressAlertState;
    private double p2LeanXData;
    private double p2LeanYData;
    private int p2LeanAlertState;
    private double p2DistData;
    private int p2DistAlertState;

    /**
     * In group p3, the doubles are not clamped the way ChaoZai's p values are, so a negative press
     * or dist reading is kept and returned.
     */
    private double p3PressData;
    private int p3PressAlertState;
    private double p3LeanXData;
    private double p3LeanYData;
    private int p3LeanAlertState;
    private double p3DistData;
    private int p3DistAlertState;

    /**
     * Group p4 follows the same seven-field order as the others; adding a field to one group
     * leaves the rest unchanged unless each is edited.
     */
    private double p4PressData;
    private int p4PressAlertState;
    private double p4LeanXData;
    private double p4LeanYData;
    private int p4LeanAlertState;
    private double p4DistData;
    private int p4DistAlertState;

    /**
     * Group p5's values are independent of p4 and p6, as no field or method links one group to
     * another.
     */
    private double p5PressData;
    private int p5PressAlertState;
    private double p5LeanXData;
    private double p5LeanYData;
    private int p5LeanAlertState;
    private double p5DistData;
    private int p5DistAlertState;


    /**
     * Group p6 has the same seven fields; with eight groups, the class holds 56 per-group fields
     * in all.
     */
    private double p6PressData;
    private int p6PressAlertState;
    private double p6LeanXData;
    private double p6LeanYData;
    private int p6LeanAlertState;
    private double p6DistData;
    private int p6DistAlertState;


    /**
     * Group p7 is the highest index held; the class has no slot for a p8.
     */
    private double p7PressData;
    private int p7PressAlertState;
    private double p7LeanXData;
    private double p7LeanYData;
    private int p7LeanAlertState;
    private double p7DistData;
    private int p7DistAlertState;

    /**
     * totalAlertState is a separate stored int, not computed from the 24 per-group alert states,
     * so it can disagree with them. For example, every group state at 0 with totalAlertState at 2
     * is accepted.
     */
    private int totalAlertState;
    /**
     * alarmTimes is a plain counter field; nothing here increments it, so it changes only through
     * setAlarmTimes.
     */
    private int alarmTimes;


    /**
     * Online status is returned as a string exactly as set, with no mapping to a boolean.
     */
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
     * Returns p0PressData unmodified: after setP0PressData(-3.0) this gives -3.0, where ChaoZai's
     * getP0 would give 0.0.
     */
    public double getP0PressData() {
        return p0PressData;
    }

    /**
     * Overwrites only the press value; p0PressAlertState keeps whatever it held before. Until both
     * are set, a new reading can sit beside an old state.
     */
    public void setP0PressData(double p0PressData) {
        this.p0PressData = p0PressData;
    }

    public int getP0PressAlertState() {
        return p0PressAlertState;
    }

    public void setP0PressAlertState(int p0PressAlertState) {
        this.p0PressAlertState = p0PressAlertState;
    }

    /**
     * Worked case: setP0LeanXData(1.5) and setP0LeanYData(-0.7) leave getP0LeanXData() at 1.5 and
     * getP0LeanYData() at -0.7, with the lean alert state still 0 if it was never set.
     */
    public double getP0LeanXData() {
        return p0LeanXData;
    }

    public void setP0LeanXData(double p0LeanXData) {
        this.p0LeanXData = p0LeanXData;
    }

    public double getP0LeanYData() {
        return p0LeanYData;
    }

    public void setP0LeanYData(double p0LeanYData) {
        this.p0LeanYData = p0LeanYData;
    }

    public int getP0LeanAlertState() {
        return p0LeanAlertState;
    }

    public void setP0LeanAlertState(int p0LeanAlertState) {
        this.p0LeanAlertState = p0LeanAlertState;
    }

    public double getP0DistData() {
        return p0DistData;
    }

    public void setP0DistData(double p0DistData) {
        this.p0DistData = p0DistData;
    }

    public int getP0DistAlertState() {
        return p0DistAlertState;
    }

    public void setP0DistAlertState(int p0DistAlertState) {
        this.p0DistAlertState = p0DistAlertState;
    }

    /**
     * The p1 accessors mirror the p0 ones, with direct field reads and writes and no defaults
     * beyond Java's 0 and 0.0.
     */
    public double getP1PressData() {
        return p1PressData;
    }

    public void setP1PressData(double p1PressData) {
        this.p1PressData = p1PressData;
    }

    public int getP1PressAlertState() {
        return p1PressAlertState;
    }

    public void setP1PressAlertState(int p1PressAlertState) {
        this.p1PressAlertState = p1PressAlertState;
    }

    public double getP1LeanXData() {
        return p1LeanXData;
    }

    public void setP1LeanXData(double p1LeanXData) {
        this.p1LeanXData = p1LeanXData;
    }

    public double getP1LeanYData() {
        return p1LeanYData;
    }

    public void setP1LeanYData(double p1LeanYData) {
        this.p1LeanYData = p1LeanYData;
    }

    public int getP1LeanAlertState() {
        return p1LeanAlertState;
    }

    public void setP1LeanAlertState(int p1LeanAlertState) {
        this.p1LeanAlertState = p1LeanAlertState;
    }

    public double getP1DistData() {
        return p1DistData;
    }

    public void setP1DistData(double p1DistData) {
        this.p1DistData = p1DistData;
    }

    public int getP1DistAlertState() {
        return p1DistAlertState;
    }

    public void setP1DistAlertState(int p1DistAlertState) {
        this.p1DistAlertState = p1DistAlertState;
    }

    /**
     * In the p2 accessors, a value such as NaN is stored and returned as is, since no getter here
     * compares against zero.
     */
    public double getP2PressData() {
        return p2PressData;
    }

    public void setP2PressData(double p2PressData) {
        this.p2PressData = p2PressData;
    }

    public int getP2PressAlertState() {
        return p2PressAlertState;
    }

    public void setP2PressAlertState(int p2PressAlertState) {
        this.p2PressAlertState = p2PressAlertState;
    }

    public double getP2LeanXData() {
        return p2LeanXData;
    }

    public void setP2LeanXData(double p2LeanXData) {
        this.p2LeanXData = p2LeanXData;
    }

    public double getP2LeanYData() {
        return p2LeanYData;
    }

    public void setP2LeanYData(double p2LeanYData) {
        this.p2LeanYData = p2LeanYData;
    }

    public int getP2LeanAlertState() {
        return p2LeanAlertState;
    }

    public void setP2LeanAlertState(int p2LeanAlertState) {
        this.p2LeanAlertState = p2LeanAlertState;
    }

    public double getP2DistData() {
        return p2DistData;
    }

    public void setP2DistData(double p2DistData) {
        this.p2DistData = p2DistData;
    }

    public int getP2DistAlertState() {
        return p2DistAlertState;
    }

    public void setP2DistAlertState(int p2DistAlertState) {
        this.p2DistAlertState = p2DistAlertState;
    }

    /**
     * The p3 accessors follow the same pattern. If property names are derived from the accessors,
     * renaming a field means renaming its getter and setter too.
     */
    public double getP3PressData() {
        return p3PressData;
    }

    public void setP3PressData(double p3PressData) {
        this.p3PressData = p3PressData;
    }

    public int getP3PressAlertState() {
        return p3PressAlertState;
    }

    public void setP3PressAlertState(int p3PressAlertState) {
        this.p3PressAlertState = p3PressAlertState;
    }

    public double getP3LeanXData() {
        return p3LeanXData;
    }

    public void setP3LeanXData(double p3LeanXData) {
        this.p3LeanXData = p3LeanXData;
    }

    public double getP3LeanYData() {
        return p3LeanYData;
    }

    public void setP3LeanYData(double p3LeanYData) {
        this.p3LeanYData = p3LeanYData;
    }

    public int getP3LeanAlertState() {
        return p3LeanAlertState;
    }

    public void setP3LeanAlertState(int p3LeanAlertState) {
        this.p3LeanAlertState = p3LeanAlertState;
    }

    public double getP3DistData() {
        return p3DistData;
    }

    public void setP3DistData(double p3DistData) {
        this.p3DistData = p3DistData;
    }

    public int getP3DistAlertState() {
        return p3DistAlertState;
    }

    public void setP3DistAlertState(int p3DistAlertState) {
        this.p3DistAlertState = p3DistAlertState;
    }

    /**
     * In the p4 accessors, each setter touches one field, so setting all seven for a group takes
     * seven calls.
     */
    public double getP4PressData() {
        return p4PressData;
    }

    public void setP4PressData(double p4PressData) {
        this.p4PressData = p4PressData;
    }

    public int getP4PressAlertState() {
        return p4PressAlertState;
    }

    public void setP4PressAlertState(int p4PressAlertState) {
        this.p4PressAlertState = p4PressAlertState;
    }

    public double getP4LeanXData() {
        return p4LeanXData;
    }

    public void setP4LeanXData(double p4LeanXData) {
        this.p4LeanXData = p4LeanXData;
    }

    public double getP4LeanYData() {
        return p4LeanYData;
    }

    public void setP4LeanYData(double p4LeanYData) {
        this.p4LeanYData = p4LeanYData;
    }

    public int getP4LeanAlertState() {
        return p4LeanAlertState;
    }

    public void setP4LeanAlertState(int p4LeanAlertState) {
        this.p4LeanAlertState = p4LeanAlertState;
    }

    public double getP4DistData() {
        return p4DistData;
    }

    public void setP4DistData(double p4DistData) {
        this.p4DistData = p4DistData;
    }

    public int getP4DistAlertState() {
        return p4DistAlertState;
    }

    public void setP4DistAlertState(int p4DistAlertState) {
        this.p4DistAlertState = p4DistAlertState;
    }

    /**
     * The p5 accessors use the same direct pass-through as the other groups.
     */
    public double getP5PressData() {
        return p5PressData;
    }

    public void setP5PressData(double p5PressData) {
        this.p5PressData = p5PressData;
    }

    public int getP5PressAlertState() {
        return p5PressAlertState;
    }

    public void setP5PressAlertState(int p5PressAlertState) {
        this.p5PressAlertState = p5PressAlertState;
    }

    public double getP5LeanXData() {
        return p5LeanXData;
    }

    public void setP5LeanXData(double p5LeanXData) {
        this.p5LeanXData = p5LeanXData;
    }

    public double getP5LeanYData() {
        return p5LeanYData;
    }

    public void setP5LeanYData(double p5LeanYData) {
        this.p5LeanYData = p5LeanYData;
    }

    public int getP5LeanAlertState() {
        return p5LeanAlertState;
    }

    public void setP5LeanAlertState(int p5LeanAlertState) {
        this.p5LeanAlertState = p5LeanAlertState;
    }

    public double getP5DistData() {
        return p5DistData;
    }

    public void setP5DistData(double p5DistData) {
        this.p5DistData = p5DistData;
    }

    public int getP5DistAlertState() {
        return p5DistAlertState;
    }

    public void setP5DistAlertState(int p5DistAlertState) {
        this.p5DistAlertState = p5DistAlertState;
    }

    /**
     * In the p6 accessors, dist data and dist alert state are set independently, like press and
     * lean.
     */
    public double getP6PressData() {
        return p6PressData;
    }

    public void setP6PressData(double p6PressData) {
        this.p6PressData = p6PressData;
    }

    public int getP6PressAlertState() {
        return p6PressAlertState;
    }

    public void setP6PressAlertState(int p6PressAlertState) {
        this.p6PressAlertState = p6PressAlertState;
    }

    public double getP6LeanXData() {
        return p6LeanXData;
    }

    public void setP6LeanXData(double p6LeanXData) {
        this.p6LeanXData = p6LeanXData;
    }

    public double getP6LeanYData() {
        return p6LeanYData;
    }

    public void setP6LeanYData(double p6LeanYData) {
        this.p6LeanYData = p6LeanYData;
    }

    public int getP6LeanAlertState() {
        return p6LeanAlertState;
    }

    public void setP6LeanAlertState(int p6LeanAlertState) {
        this.p6LeanAlertState = p6LeanAlertState;
    }

    public double getP6DistData() {
        return p6DistData;
    }

    public void setP6DistData(double p6DistData) {
        this.p6DistData = p6DistData;
    }

    public int getP6DistAlertState() {
        return p6DistAlertState;
    }

    public void setP6DistAlertState(int p6DistAlertState) {
        this.p6DistAlertState = p6DistAlertState;
    }

    /**
     * The p7 accessors close the per-group section; the two totals below are not tied to them.
     */
    public double getP7PressData() {
        return p7PressData;
    }

    public void setP7PressData(double p7PressData) {
        this.p7PressData = p7PressData;
    }

    public int getP7PressAlertState() {
        return p7PressAlertState;
    }

    public void setP7PressAlertState(int p7PressAlertState) {
        this.p7PressAlertState = p7PressAlertState;
    }

    public double getP7LeanXData() {
        return p7LeanXData;
    }

    public void setP7LeanXData(double p7LeanXData) {
        this.p7LeanXData = p7LeanXData;
    }

    public double getP7LeanYData() {
        return p7LeanYData;
    }

    public void setP7LeanYData(double p7LeanYData) {
        this.p7LeanYData = p7LeanYData;
    }

    public int getP7LeanAlertState() {
        return p7LeanAlertState;
    }

    public void setP7LeanAlertState(int p7LeanAlertState) {
        this.p7LeanAlertState = p7LeanAlertState;
    }

    public double getP7DistData() {
        return p7DistData;
    }

    public void setP7DistData(double p7DistData) {
        this.p7DistData = p7DistData;
    }

    public int getP7DistAlertState() {
        return p7DistAlertState;
    }

    public void setP7DistAlertState(int p7DistAlertState) {
        this.p7DistAlertState = p7DistAlertState;
    }

    /**
     * Returns the stored total exactly; it does not scan the per-group alert states.
     */
    public int getTotalAlertState() {
        return totalAlertState;
    }

    public void setTotalAlertState(int totalAlertState) {
        this.totalAlertState = totalAlertState;
    }

    public int getAlarmTimes() {
        return alarmTimes;
    }

    /**
     * Replaces the count outright. A caller that wants to add one must read the count, add to it
     * and set it back, and that sequence is not atomic across threads.
     */
    public void setAlarmTimes(int alarmTimes) {
        this.alarmTimes = alarmTimes;
    }
}
