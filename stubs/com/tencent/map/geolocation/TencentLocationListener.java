/* Stand-in for Tencent's location SDK (a device with native libraries): where fixes go; error 0 is a fix. */
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
