/* Stand-in for Tencent's map SDK (a renderer with native libraries that can't run here): a marker on the map, at a coordinate or pinned to a screen point. */
package com.tencent.tencentmap.mapsdk.maps.model;

public class Marker {
    private final LatLng position;
    private final BitmapDescriptor icon;
    private int fixingX;
    private int fixingY;
    private boolean fixingPointEnable;

    public Marker(MarkerOptions options) {
        this.position = options.position;
        this.icon = options.icon;
    }

    public void setFixingPoint(int x, int y) {
        fixingX = x;
        fixingY = y;
    }

    public void setFixingPointEnable(boolean enable) {
        fixingPointEnable = enable;
    }
}
