/*
 * Keeps a live tower message in one DataBean field, with no success, code or msg envelope.
 * DataBean has ten values: frequency, warning and windPower as ints, and windSpeed, weight, force,
 * carRange, angle, height and tiltAngle as doubles. Each has a getter and setter pair named after
 * its JSON key, so renaming a setter changes which key fills the value.
 */
package com.cyvovia.zzb.bean.ret;

/**
 * One tower crane's live values as the demo socket sends them (read with fastjson, hence the setters).
 */
public class WbBamTowerRet {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * fastjson places the parsed DataBean here; until then getData returns null.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so fastjson can create it without a WbBamTowerRet instance; a key missing from the
     * message leaves its value at 0 or 0.0.
     */
    public static class DataBean {

        private int frequency;
        /**
         * An int rather than a boolean, so callers compare its value instead of testing it.
         */
        private int warning;
        private int windPower;
        /**
         * windSpeed is a double while windPower is an int, so the two are separate values and
         * neither is derived from the other in this class.
         */
        private double windSpeed;
        private double weight;
        private double force;
        private double carRange;
        private double angle;
        private double height;
        /**
         * tiltAngle is kept apart from angle; both are plain doubles with no unit or range check
         * here.
         */
        private double tiltAngle;

        public int getFrequency() {
            return frequency;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }

        public int getWarning() {
            return warning;
        }

        public void setWarning(int warning) {
            this.warning = warning;
        }

        public int getWindPower() {
            return windPower;
        }

        public void setWindPower(int windPower) {
            this.windPower = windPower;
        }

        public double getWindSpeed() {
            return windSpeed;
        }

        public void setWindSpeed(double windSpeed) {
            this.windSpeed = windSpeed;
        }

        public double getWeight() {
            return weight;
        }

        public void setWeight(double weight) {
            this.weight = weight;
        }

        public double getForce() {
            return force;
        }

        public void setForce(double force) {
            this.force = force;
        }

        public double getCarRange() {
            return carRange;
        }

        public void setCarRange(double carRange) {
            this.carRange = carRange;
        }

        public double getAngle() {
            return angle;
        }

        public void setAngle(double angle) {
            this.angle = angle;
        }

        public double getHeight() {
            return height;
        }

        public void setHeight(double height) {
            this.height = height;
        }

        public double getTiltAngle() {
            return tiltAngle;
        }

        public void setTiltAngle(double tiltAngle) {
            this.tiltAngle = tiltAngle;
        }
    }
}
