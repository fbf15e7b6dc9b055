/* Stand-in for Tencent's location SDK (a device with native libraries): how often and how much to locate. */
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    long interval = 10000;
    int requestLevel;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }
}
