/*
 * Carries six float figures for today and for the month: an electricity value, a compare value and
 * a diff for each, all stored and returned without computation. All six default to 0.0f until set.
 */
package com.cyvovia.zzb.bean;

public class PowerBean {

    /**
     * Floats keep about seven significant digits, so setTodayElectricity(123456.78f) holds exactly
     * 123456.78125, and large totals lose fractional precision.
     */
    private float todayElectricity;
    private float monthElectricity;
    private float todayCompareElectricity;
    private float monthCompareElectricity;
    /**
     * The diff fields are set directly, not derived from the electricity and compare fields, so
     * updating either of those leaves the diffs as they were.
     */
    private float todayElectricityDiff;
    private float monthElectricityDiff;

    public float getTodayElectricity() {
        return todayElectricity;
    }

    public void setTodayElectricity(float todayElectricity) {
        this.todayElectricity = todayElectricity;
    }

    public float getMonthElectricity() {
        return monthElectricity;
    }

    public void setMonthElectricity(float monthElectricity) {
        this.monthElectricity = monthElectricity;
    }

    public float getTodayCompareElectricity() {
        return todayCompareElectricity;
    }

    public void setTodayCompareElectricity(float todayCompareElectricity) {
        this.todayCompareElectricity = todayCompareElectricity;
    }

    public float getMonthCompareElectricity() {
        return monthCompareElectricity;
    }

    public void setMonthCompareElectricity(float monthCompareElectricity) {
        this.monthCompareElectricity = monthCompareElectricity;
    }

    public float getTodayElectricityDiff() {
        return todayElectricityDiff;
    }

    public void setTodayElectricityDiff(float todayElectricityDiff) {
        this.todayElectricityDiff = todayElectricityDiff;
    }

    public float getMonthElectricityDiff() {
        return monthElectricityDiff;
    }

    public void setMonthElectricityDiff(float monthElectricityDiff) {
        this.monthElectricityDiff = monthElectricityDiff;
    }
}
