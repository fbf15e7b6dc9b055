/* Stand-in for AMap's location SDK: a fix with its address. */
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

public class AMapLocation extends Location {
    private String province;
    private String city;
    private String district;
    private String address;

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
}
