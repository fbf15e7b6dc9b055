/* Stand-in for Tencent's map SDK (a renderer with native libraries that can't run here): the map's UI switches. */
package com.tencent.tencentmap.mapsdk.maps;

public class UiSettings {
    boolean myLocationButtonEnabled;
    boolean allGesturesEnabled = true;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }
}
