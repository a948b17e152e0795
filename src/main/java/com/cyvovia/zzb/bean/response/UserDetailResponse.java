/*
 * Wraps one user's detail. id is a String while employeeId is an int, and employeeGender reads 0
 * until assigned, with no code stated here for its values.
 */
package com.cyvovia.zzb.bean.response;

public class UserDetailResponse extends BaseResponse {
    public UserDetailEntity data;

    public static class UserDetailEntity {
        public String id;
        public String employeeCode;
        public String jobName;
        public String employeePhoto;
        public String employeeName;
        public String employeeTel;
        public int employeeGender;
        public String job;
        public String project;
        public String powerPic;
        public int employeeId;
    }
}
