/* Stand-in for Tencent's map SDK (a renderer with native libraries that can't run here): the my-location dot's style. */
package com.tencent.tencentmap.mapsdk.maps.model;

public class MyLocationStyle {
    BitmapDescriptor icon;

    public MyLocationStyle icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
