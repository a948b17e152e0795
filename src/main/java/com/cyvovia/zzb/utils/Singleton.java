/*
 * Process-wide holder of the selected person ids and names, kept as two separate lists. Callers
 * must add and remove ids and names in step, because nothing pairs them. setIds and setNames load
 * from a comma-separated string, and the get…String methods join back with commas.
 */
package com.cyvovia.zzb.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 多选责任人时共用的已选人员 id 与姓名（逗号分隔）
 */
public class Singleton {

    private static final Singleton instance = new Singleton();
    private final List<String> ids = new ArrayList<>();
    private final List<String> names = new ArrayList<>();

    private Singleton() {
    }

    public static Singleton getInstance() {
        return instance;
    }

    public List<String> getIds() {
        // Returns the live list, so a caller's changes alter the shared selection.
        return ids;
    }

    public void addId(String id) {
        ids.add(id);
    }

    public void removeId(String id) {
        // remove(Object) drops only the first match, so an id added twice stays once.
        ids.remove(id);
    }

    public void clearIds() {
        ids.clear();
    }

    public void setIds(String idString) {
        ids.clear();
        // For example, "a,b" gives [a, b]; an empty or null string just clears the list.
        ids.addAll(split(idString));
    }

    public String getIdString() {
        return TextUtils.join(",", ids);
    }

    public void addName(String name) {
        names.add(name);
    }

    public void removeName(String name) {
        names.remove(name);
    }

    public void clearNames() {
        names.clear();
    }

    public void setNames(String nameString) {
        names.clear();
        names.addAll(split(nameString));
    }

    public String getNameString() {
        return TextUtils.join(",", names);
    }

    private static List<String> split(String s) {
        return TextUtils.isEmpty(s) ? new ArrayList<>() : Arrays.asList(s.split(","));
    }
}
