/* Stand-in for AMap's location SDK: a fix with its address, or the error code and text of a failed one. */
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

public class AMapLocation extends Location {
    private String province;
    private String city;
    private String district;
    private String address;
    private int errorCode;
    private String errorInfo;

    AMapLocation(int errorCode, String errorInfo) {
        super("");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    AMapLocation(Location fix, Address place) {
        super(fix);
        if (place != null) {
            province = place.getAdminArea();
            city = place.getLocality();
            district = place.getSubLocality();
            address = place.getMaxAddressLineIndex() >= 0 ? place.getAddressLine(0) : null;
        }
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
