/*
 * Holds state for one named unit: an alert count, two nested door beans each carrying a color
 * string and a boolean, the integers wCheck and lean, and the double sCheck. Every accessor passes
 * values straight through, and the door beans stay null until set.
 */
package com.cyvovia.zzb.bean;

public class Elevator {

    private String name;
    private int alertTimes;
    private OutDoorBean outDoor;
    private InDoorBean inDoor;
    /**
     * Under java.beans.Introspector rules, getWCheck and getSCheck yield the properties WCheck and
     * SCheck, because two leading capitals are kept as they are.
     */
    private int wCheck;
    private double sCheck;
    private int lean;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAlertTimes() {
        return alertTimes;
    }

    public void setAlertTimes(int alertTimes) {
        this.alertTimes = alertTimes;
    }

    public OutDoorBean getOutDoor() {
        return outDoor;
    }

    public void setOutDoor(OutDoorBean outDoor) {
        this.outDoor = outDoor;
    }

    public InDoorBean getInDoor() {
        return inDoor;
    }

    public void setInDoor(InDoorBean inDoor) {
        this.inDoor = inDoor;
    }

    public int getWCheck() {
        return wCheck;
    }

    public void setWCheck(int wCheck) {
        this.wCheck = wCheck;
    }

    public double getSCheck() {
        return sCheck;
    }

    public void setSCheck(double sCheck) {
        this.sCheck = sCheck;
    }

    public int getLean() {
        return lean;
    }

    public void setLean(int lean) {
        this.lean = lean;
    }

    /**
     * The class is static, so it can be built without an Elevator. It has the same shape as
     * InDoorBean but is a separate type, so one cannot be assigned to the other.
     */
    public static class OutDoorBean {

        private String color;
        private boolean val;

        public boolean isVal() {
            return val;
        }

        public void setVal(boolean val) {
            this.val = val;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }

    public static class InDoorBean {

        private String color;
        private boolean val;

        public boolean isVal() {
            return val;
        }

        public void setVal(boolean val) {
            this.val = val;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }

}
