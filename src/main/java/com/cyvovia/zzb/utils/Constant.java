package com.cyvovia.zzb.utils;

/**
 * Values of the signed-in session shared by the screens. BaseActivity loads token, uid, comId,
 * projectId, grade and isManager from SharedPreferences; HomeFragment sets the current project
 * and, for grade "2", the option keys of each function of that project (read by
 * MyCommonUtil.checkPower).
 */
public class Constant {

    public static String token = "";
    public static String uid = "";
    public static String comId = "";
    public static String projectId = "";
    //用户级别，"1"有全部权限，"2"按项目功能的optionKey
    public static String grade = "2";
    public static String isManager = "0";

    //当前项目各功能的权限（optionKey）
    public static String wisdomGreen = "";
    public static String deviceRegister = "";
    public static String safeRectify = "";
    public static String shot = "";
    public static String safePatrol = "";
    public static String userCreate = "";

    //项目已切换，预警页需刷新
    public static boolean projectChaged = false;
    //人员信息已修改，人员列表需刷新
    public static boolean domodify = false;
    //1：体验设备
    public static int istiyan = 0;
    //拍照保存的图片路径
    public static String savePicName = "";
}
