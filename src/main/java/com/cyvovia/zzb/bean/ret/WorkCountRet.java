/*
 * Response wrapper carrying a Data object with a total count plus manager and worker figures; the
 * two figures are held as doubles, not integers.
 */
package com.cyvovia.zzb.bean.ret;

public class WorkCountRet extends CommonRet {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private int total;
        private double managerNum;
        private double workerNum;

        public int getTotal() {
            return total;
        }

        public double getManagerNum() {
            return managerNum;
        }

        public double getWorkerNum() {
            return workerNum;
        }
    }
}
