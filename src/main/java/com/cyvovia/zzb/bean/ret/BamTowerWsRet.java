/*
 * Holds one live tower message: run and alarm counts as ints, and wind speed, weight, range,
 * angle, height and lean as doubles. It does not extend CommonRet, so there is no success, code or
 * msg to read, only data. DataBean is static, so a reader can build it on its own.
 */
package com.cyvovia.zzb.bean.ret;

public class BamTowerWsRet {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int runTimes;
        private int alarmTimes;
        private double windSpeed;
        private double weight;
        private double range;
        private double angle;
        private double height;
        private double lean;

        public int getRunTimes() {
            return runTimes;
        }

        public int getAlarmTimes() {
            return alarmTimes;
        }

        public double getWindSpeed() {
            return windSpeed;
        }

        public double getWeight() {
            return weight;
        }

        public double getRange() {
            return range;
        }

        public double getAngle() {
            return angle;
        }

        public double getHeight() {
            return height;
        }

        public double getLean() {
            return lean;
        }
    }
}
