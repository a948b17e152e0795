/*
 * Holds one response: a status string in res and one nested Envirment object of readings. The
 * nested class keeps scalar readings next to three integer series and a matching list of string
 * labels. Both classes are only getters and setters, with no checks or derived values.
 */
package com.cyvovia.zzb.bean.ret;

import java.util.List;

public class EnvirmentRet1 {

    /**
     * Kept exactly as set; nothing here reads or interprets it.
     */
    private String res;
    /**
     * Stays null until setData is called, so callers of getData must handle null.
     */
    private Envirment data;

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public Envirment getData() {
        return data;
    }

    public void setData(Envirment data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer EnvirmentRet1 instance.
     */
    public static class Envirment {

        /**
         * Primitive doubles default to 0.0 when never set, so an unset reading looks the same as a
         * real zero.
         */
        private double temp;
        private double humi;
        private String windPower;
        private String windDir;
        private String curveTime;
        /**
         * The int readings also default to 0, so an absent value cannot be told apart from a
         * measured 0.
         */
        private int pm2d5Rt;
        private int pm10Rt;
        private int pm2d5Cmp;
        private int pm10Cmp;
        private int noiseRt;
        private int noiseCmp;
        /**
         * Each list is stored by reference and handed back by its getter, so changing the returned
         * list changes what this object holds.
         */
        private List<Integer> pm2d5Curve;
        private List<Integer> pm10Curve;
        private List<Integer> noiseCurve;
        /**
         * Nothing here checks that this label list has the same length as the three integer
         * series.
         */
        private List<String> timeAxis;

        public double getTemp() {
            return temp;
        }

        public void setTemp(double temp) {
            this.temp = temp;
        }

        public double getHumi() {
            return humi;
        }

        public void setHumi(double humi) {
            this.humi = humi;
        }

        public String getWindPower() {
            return windPower;
        }

        public void setWindPower(String windPower) {
            this.windPower = windPower;
        }

        public String getWindDir() {
            return windDir;
        }

        public void setWindDir(String windDir) {
            this.windDir = windDir;
        }

        public String getCurveTime() {
            return curveTime;
        }

        public void setCurveTime(String curveTime) {
            this.curveTime = curveTime;
        }

        public int getPm2d5Rt() {
            return pm2d5Rt;
        }

        public void setPm2d5Rt(int pm2d5Rt) {
            this.pm2d5Rt = pm2d5Rt;
        }

        public int getPm10Rt() {
            return pm10Rt;
        }

        public void setPm10Rt(int pm10Rt) {
            this.pm10Rt = pm10Rt;
        }

        public int getPm2d5Cmp() {
            return pm2d5Cmp;
        }

        public void setPm2d5Cmp(int pm2d5Cmp) {
            this.pm2d5Cmp = pm2d5Cmp;
        }

        public int getPm10Cmp() {
            return pm10Cmp;
        }

        public void setPm10Cmp(int pm10Cmp) {
            this.pm10Cmp = pm10Cmp;
        }

        public int getNoiseRt() {
            return noiseRt;
        }

        public void setNoiseRt(int noiseRt) {
            this.noiseRt = noiseRt;
        }

        public int getNoiseCmp() {
            return noiseCmp;
        }

        public void setNoiseCmp(int noiseCmp) {
            this.noiseCmp = noiseCmp;
        }

        public List<Integer> getPm2d5Curve() {
            return pm2d5Curve;
        }

        public void setPm2d5Curve(List<Integer> pm2d5Curve) {
            this.pm2d5Curve = pm2d5Curve;
        }

        public List<Integer> getPm10Curve() {
            return pm10Curve;
        }

        public void setPm10Curve(List<Integer> pm10Curve) {
            this.pm10Curve = pm10Curve;
        }

        public List<Integer> getNoiseCurve() {
            return noiseCurve;
        }

        public void setNoiseCurve(List<Integer> noiseCurve) {
            this.noiseCurve = noiseCurve;
        }

        public List<String> getTimeAxis() {
            return timeAxis;
        }

        /**
         * Replaces the reference only; a null argument leaves the field null.
         */
        public void setTimeAxis(List<String> timeAxis) {
            this.timeAxis = timeAxis;
        }
    }
}
