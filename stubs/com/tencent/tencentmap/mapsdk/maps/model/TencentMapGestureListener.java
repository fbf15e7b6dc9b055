/* Stand-in for Tencent's map SDK (a renderer with native libraries that can't run here): touch gestures on the map. */
package com.tencent.tencentmap.mapsdk.maps.model;

public interface TencentMapGestureListener {
    boolean onSingleTap(float x, float y);

    boolean onDoubleTap(float x, float y);

    boolean onScroll(float distanceX, float distanceY);

    boolean onDown(float x, float y);

    boolean onUp(float x, float y);

    boolean onFling(float velocityX, float velocityY);

    void onMapStable();

    boolean onLongPress(float x, float y);
}
