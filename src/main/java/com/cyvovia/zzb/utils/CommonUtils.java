/*
 * Lookups shared by screens. getFreq gives the unit for an inspection frequency type. getTitle and
 * getState give the name and on/off state of channel 0 to 4 of a multi-way controller, mapping the
 * index onto the fixed switch0 to switch4 getters.
 */
package com.cyvovia.zzb.utils;

import android.text.TextUtils;

import com.cyvovia.zzb.bean.Equipment;
import com.cyvovia.zzb.bean.ret.ActorRet;

/**
 * 页面共用的取值：巡检频率单位、多路控制器各路的名称与开关状态
 */
public class CommonUtils {

    /**
     * 巡检频率类型对应的单位：1 天，2 周，3 月，4 年
     */
    public static String getFreq(int freqType) {
        switch (freqType) {
            case 1:
                return "天";
            case 2:
                return "周";
            case 3:
                return "月";
            case 4:
                return "年";
            default:
                // Unknown frequency types give an empty unit instead of an error.
                return "";
        }
    }

    /**
     * 第 index 路的名称（设备里设置的名字，没有时为“第N路”）
     */
    public static String getTitle(int index, Equipment equipment) {
        String name;
        switch (index) {
            case 0:
                name = equipment.getSwitch0();
                break;
            case 1:
                name = equipment.getSwitch1();
                break;
            case 2:
                name = equipment.getSwitch2();
                break;
            case 3:
                name = equipment.getSwitch3();
                break;
            case 4:
                name = equipment.getSwitch4();
                break;
            default:
                // Indexes outside 0 to 4 have no stored name and fall through to the default
                // label.
                name = null;
        }
        // The default label is one-based: index 2 with an empty switch2 gives "第3路".
        return TextUtils.isEmpty(name) ? "第" + (index + 1) + "路" : name;
    }

    /**
     * 第 index 路的开关状态（1 开，0 关）
     */
    public static int getState(int index, ActorRet.Actor actor) {
        switch (index) {
            case 0:
                return actor.getSwitch0();
            case 1:
                return actor.getSwitch1();
            case 2:
                return actor.getSwitch2();
            case 3:
                return actor.getSwitch3();
            case 4:
                return actor.getSwitch4();
            default:
                // Indexes outside 0 to 4 read as off (0).
                return 0;
        }
    }
}
