/* Stand-in for Tencent's location SDK (a device with native libraries): a fix with its address. */
package com.tencent.map.geolocation;

public interface TencentLocation {
    String getProvider();

    double getLatitude();

    double getLongitude();

    float getAccuracy();

    String getCity();

    String getAddress();
}
