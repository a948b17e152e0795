/*
 * Holds one environment reading of a device: online status and time as strings, and six double
 * measurements. Only getters exist, so the fields keep 0.0 or null unless a reflective reader,
 * such as a JSON mapper, fills them.
 */
package com.cyvovia.zzb.bean;

public class Envirment {

    private String onlineStatus;
    private String time;
    private double pm2d5;
    private double pm10;
    private double noise;
    private double humidity;
    private double temperature;
    private double windSpeed;

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public String getTime() {
        return time;
    }

    public double getPm2d5() {
        return pm2d5;
    }

    public double getPm10() {
        return pm10;
    }

    public double getNoise() {
        return noise;
    }

    public double getHumidity() {
        return humidity;
    }

    public double getTemperature() {
        return temperature;
    }

    public double getWindSpeed() {
        return windSpeed;
    }
}
