/*
 * Holds the batch-submit body: the six location strings, a batch code and the list of CheckIn
 * items. The activity fills it through the setters, and fastjson reads it through the getters when
 * serializing it for SubmitInUrl. Each setter stores the given reference as is, so BarCodes is the
 * activity's own list.
 */
package com.ralnevik.uniapp.scaninstorage;

import java.util.List;

public class SubmitIn {
    private String Province;
    private String City;
    private String Area;
    private String ScanAddress;
    private String Longitude;
    private String Latitude;
    /**
     * Set by the activity to the submit time in milliseconds, as decimal text.
     */
    private String BatchCode;
    /**
     * The scanned items of the batch, in the order they were added.
     */
    private List<CheckIn> BarCodes;

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getScanAddress() {
        return ScanAddress;
    }

    public void setScanAddress(String scanAddress) {
        ScanAddress = scanAddress;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getBatchCode() {
        return BatchCode;
    }

    public void setBatchCode(String batchCode) {
        BatchCode = batchCode;
    }

    public List<CheckIn> getBarCodes() {
        return BarCodes;
    }

    public void setBarCodes(List<CheckIn> barCodes) {
        BarCodes = barCodes;
    }
}
