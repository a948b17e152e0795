/*
 * Keeps login credentials, the user profile, the project list and the selected project in the
 * app's default SharedPreferences, behind static string, int and boolean accessors. Objects are
 * turned into JSON with Gson on write and parsed back on read, so they are stored as plain strings
 * under fixed keys. Every method goes through the static mPrefs field, so getInstance must run
 * with a Context before any other call; until then the field is null. Writes use apply, so new
 * values are visible to reads at once while the disk write finishes in the background.
 */
package com.cyvovia.zzb.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvovia.zzb.bean.Project;
import com.cyvovia.zzb.bean.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 本地SharedPreference
 */
public class LocalPreference {
    /**
     * Shared by every accessor; set only by getInstance and replaced on each call to it.
     */
    private static SharedPreferences mPrefs;

    public static void getInstance(Context context) {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void clearAll() {
        // Wipes every key in the default preferences file, the username included, not just the
        // keys named in this class.
        mPrefs.edit().clear().apply();
    }

    /**
     * 除用户名外都删除
     */
    public static void clearAllExceptUsername() {
        // Only these three keys are removed, since an empty value makes setPreference delete the
        // key; the user info and project entries stay.
        setPwd("");
        setToken("");
        setUid("");
    }

    //用户名
    public static void setUsername(String username) {
        setPreference("local.username", username);
    }

    public static String getUsername() {
        return getPreference("local.username");
    }

    //密码
    public static void setPwd(String pwd) {
        setPreference("local.password", pwd);
    }

    public static String getPwd() {
        return getPreference("local.password");
    }

    //token
    public static void setToken(String token) {
        setPreference("local.token", token);
    }

    public static String getToken() {
        return getPreference("local.token");
    }

    //uid
    public static void setUid(String uid) {
        setPreference("local.uid", uid);
    }

    public static String getUid() {
        return getPreference("local.uid");
    }

    //用户信息
    public static void setAllUserInfo(UserEntity allUserInfo) {
        setPreference("local.all.userinfo", new Gson().toJson(allUserInfo));
    }

    public static UserEntity getAllUserInfo() {
        UserEntity datas = null;
        try {
            Gson gson = new Gson();
            // An absent key reads as an empty string, which Gson parses to null, so the fallback
            // below also covers a profile that was never saved.
            datas = gson.fromJson(getPreference("local.all.userinfo"), UserEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Callers always get an object, never null, even after a parse failure.
        if (datas == null) datas = new UserEntity();
        return datas;
    }

    //所有项目
    public static void setAllProjectList(List<Project> datas) {
        setPreference("local.all.projectList", new Gson().toJson(datas));
    }

    public static List<Project> getAllProjectList() {
        List<Project> datas = null;
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(getPreference("local.all.projectList"), new TypeToken<List<Project>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same fallback as the profile: a missing or unreadable list becomes an empty mutable
        // list.
        if (datas == null) datas = new ArrayList<>();
        return datas;
    }

    //当前项目
    public static void setCurrentProject(Project project) {
        setPreference("local.current.project", new Gson().toJson(project));
    }

    public static Project getCurrentProject() {
        Project datas = null;
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(getPreference("local.current.project"), Project.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Unlike the getters above, this one has no fallback and returns null when no project was
        // saved or the JSON fails to parse.
        return datas;

    }


    public static void setPreference(String key, String value) {
        // Null or empty strings remove the key instead of storing "", so getPreference then
        // returns its default; for example setToken("") followed by getPreference("local.token",
        // "x") yields "x".
        if (TextUtils.isEmpty(value)) {
            mPrefs.edit().remove(key).apply();
        } else {
            mPrefs.edit().putString(key, value).apply();
        }
    }

    public static String getPreference(String key) {
        return getPreference(key, "");
    }

    public static String getPreference(String key, String defaultValue) {
        return mPrefs.getString(key, defaultValue);
    }

    /********************* Preference Setters/Getters **********************/
    public static void setPreference(String key, int value) {
        // Zero removes the key, matching getIntPreference's default of 0, so storing 0 and reading
        // it back still gives 0 unless a different default is passed.
        if (value == 0) {
            mPrefs.edit().remove(key).apply();
        } else {
            mPrefs.edit().putInt(key, value).apply();
        }
    }

    public static int getIntPreference(String key) {
        return mPrefs.getInt(key, 0);
    }

    public static int getIntPreference(String key, int defaultValue) {
        return mPrefs.getInt(key, defaultValue);
    }

    public static void setPreference(String key, boolean value) {
        // Booleans are always written, false included, since there is no removal case here.
        mPrefs.edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanPreference(String key, boolean defaultValue) {
        return mPrefs.getBoolean(key, defaultValue);
    }
}
