/*
 * A product with an id, a name, a picture, two integer type fields and the list of its Equipment.
 * The list is returned as stored, so a caller's changes show in this object, and it is null if
 * never filled.
 */
package com.cyvovia.zzb.bean;

import java.util.List;

public class Product {

    private int id;
    private String pName;
    private String pic;
    private int pType;
    private int pIsFeel;
    private List<Equipment> eqlist;

    public int getId() {
        return id;
    }

    public String getpName() {
        return pName;
    }

    public String getPic() {
        return pic;
    }

    public int getpType() {
        return pType;
    }

    public int getpIsFeel() {
        return pIsFeel;
    }

    public List<Equipment> getEqlist() {
        return eqlist;
    }
}
