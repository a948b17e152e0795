/*
 * Holds shared helpers: a permission check against lists kept in Constant, a page-count
 * calculation, and a wind-speed to wind-level mapping.
 */
package com.cyvovia.zzb.utils;

public class MyCommonUtil {
    /**
     * 本类用于公共方法，尽量用静态方法和内部类
     */

    public static boolean checkPower(int type, String operation) {

        // Grade "1" passes every check regardless of type or operation.
        if (Constant.grade.equals("1")) {
            return true;
        }
        // Types 1 to 6 each select one Constant collection to search for the operation; any other
        // type falls through to false.
        switch (type) {
            case 1://智慧绿色
                if (Constant.wisdomGreen.contains(operation)) {
                    return true;
                }
                break;
            case 2://设备注册
                if (Constant.deviceRegister.contains(operation)) {
                    return true;
                }
                break;
            case 3://安全整改
                if (Constant.safeRectify.contains(operation)) {
                    return true;
                }
                break;
            case 4://影像备案
                if (Constant.shot.contains(operation)) {
                    return true;
                }
                break;
            case 5://安全巡查
                if (Constant.safePatrol.contains(operation)) {
                    return true;
                }
                break;
            case 6://用户创建
                if (Constant.userCreate.contains(operation)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    public static int getPage(int pageSize, int count) {
        // Ceiling division: pageSize 10 with count 25 gives 2 + 1 = 3 pages, count 20 gives 2, and
        // count 0 gives 0; pageSize must not be 0.
        if (count % pageSize > 0)
            return count / pageSize + 1;
        return count / pageSize;
    }

    /**
     * 根据风速返回风力等级(0-12)
     */
    public static int getwind(double speed) {
        // Each bound is the upper limit of a Beaufort level in metres per second, checked in
        // ascending order: 0.3 itself is level 1, 5.5 is 3, 5.6 is 4, anything above 32.7 is 12,
        // and negatives give 0. NaN fails every comparison and falls through to 12.
        if (speed < 0.3) {
            return 0;
        }
        if (speed <= 1.6) {
            return 1;
        }
        if (speed <= 3.4) {
            return 2;
        }
        if (speed <= 5.5) {
            return 3;
        }
        if (speed <= 8.0) {
            return 4;
        }
        if (speed <= 10.8) {
            return 5;
        }
        if (speed <= 13.9) {
            return 6;
        }
        if (speed <= 17.2) {
            return 7;
        }
        if (speed <= 20.8) {
            return 8;
        }
        if (speed <= 24.5) {
            return 9;
        }
        if (speed <= 28.5) {
            return 10;
        }
        if (speed <= 32.7) {
            return 11;
        }
        return 12;
    }
}
