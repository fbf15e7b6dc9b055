/*
 * Mutable holder with no logic: each field keeps its Java default (0, null or false) until its
 * setter runs, and no value is checked or derived.
 */
package io.dcloud.uniplugin;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * 地点搜索结果的一行
 */
public class ResultData {
    private double _distance;
    private int adcode;
    /**
     * Address, city, district, province and title are stored and returned as given, without
     * trimming or null checks.
     */
    private String address;
    private String city;
    private String district;
    private String id;
    private String province;
    private String title;
    private int type;
    /**
     * Position as the map SDK's LatLng; null until setLatLng is called.
     */
    private LatLng latLng;
    /**
     * Starts false, so a new row is unselected until setSelect(true).
     */
    private boolean select;

    public void set_distance(double _distance) {
        this._distance = _distance;
    }

    public void setAdcode(int adcode) {
        this.adcode = adcode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
