/*
 * Carries an elevator's registration data: online status, an integer boxNum, and elevatorWeight,
 * elevatorHeight and heightMax as doubles. Data is a static nested class, so a JSON reader can
 * build it alone. A missing data object leaves getData null, and missing numbers read as 0.
 */
package com.cyvovia.zzb.bean.ret;

public class ElevatorRegistRet extends CommonRet {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String onlineStatus;
        private int boxNum;
        private double elevatorWeight;
        private double elevatorHeight;
        private double heightMax;

        public String getOnlineStatus() {
            return onlineStatus;
        }

        public int getBoxNum() {
            return boxNum;
        }

        public double getElevatorWeight() {
            return elevatorWeight;
        }

        public double getElevatorHeight() {
            return elevatorHeight;
        }

        public double getHeightMax() {
            return heightMax;
        }
    }
}
