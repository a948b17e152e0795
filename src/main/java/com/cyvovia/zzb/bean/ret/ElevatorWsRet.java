/*
 * Holds one live elevator message: front and back door states and the floor as ints, and weight,
 * height and speed as doubles. It does not extend CommonRet, so no success, code or msg are read,
 * only data.
 */
package com.cyvovia.zzb.bean.ret;

public class ElevatorWsRet {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int frontDoorState;
        private int backDoorState;
        private int floor;
        private double weight;
        private double height;
        private double speed;

        public int getFrontDoorState() {
            return frontDoorState;
        }

        public int getBackDoorState() {
            return backDoorState;
        }

        public int getFloor() {
            return floor;
        }

        public double getWeight() {
            return weight;
        }

        public double getHeight() {
            return height;
        }

        public double getSpeed() {
            return speed;
        }
    }
}
