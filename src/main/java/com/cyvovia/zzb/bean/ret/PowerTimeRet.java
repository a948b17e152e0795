/*
 * Its data holds a single double power value, which reads as 0.0 when the field is absent.
 */
package com.cyvovia.zzb.bean.ret;

public class PowerTimeRet extends CommonRet {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private double power;

        public double getPower() {
            return power;
        }
    }
}
