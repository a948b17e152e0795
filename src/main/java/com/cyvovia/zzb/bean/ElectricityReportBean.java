/*
 * One electricity report row: the collection time as text and the current reading as a double.
 */
package com.cyvovia.zzb.bean;

public class ElectricityReportBean {

    private String collectTime;
    private double currentElectricity;

    public String getCollectTime() {
        return collectTime;
    }

    public double getCurrentElectricity() {
        return currentElectricity;
    }
}
