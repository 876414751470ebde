/*
 * A place chosen by the user: a name, a detail line and coordinates. It is passed between screens
 * by Java serialization, so every field must stay serializable.
 */
package com.cynotor.model;

import java.io.Serializable;

/**
 * 选定的地点：名称、详细地址和坐标。通过 Intent 的 "address" extra 传递，所以可序列化。
 */
public class Address implements Serializable {

    /**
     * A fixed id keeps instances readable across builds as long as the fields remain compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 地点名称（列表中的主行）
     */
    private String address;
    /**
     * 详细地址（列表中的副行）
     */
    private String detail;
    /**
     * Defaults to 0.0 when not set, so an unset place reads as coordinates 0,0 rather than as
     * missing.
     */
    private double latitude;
    private double longitude;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
