/* Stand-in for AMap's location SDK: where fixes go. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation aMapLocation);
}
