/*
 * One product a device can be added under: product id, name and image, plus a device name, all
 * read-only once filled.
 */
package com.cyvovia.zzb.bean;

public class NewDevice {

    private int productId;
    private String productName;
    private String productImage;
    private String deviceName;

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductImage() {
        return productImage;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
