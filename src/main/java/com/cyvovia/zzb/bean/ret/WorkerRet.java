/*
 * Response wrapper whose data is a list of Worker rows. Each row gives a work kind with its total
 * count and its on-duty count.
 */
package com.cyvovia.zzb.bean.ret;

import java.util.List;

public class WorkerRet extends CommonRet {

    private List<Worker> data;

    public List<Worker> getData() {
        return data;
    }

    public static class Worker {

        private int totalNum;
        private int onDutyNum;
        private String workKind;

        public int getTotalNum() {
            return totalNum;
        }

        public int getOnDutyNum() {
            return onDutyNum;
        }

        public String getWorkKind() {
            return workKind;
        }
    }
}
