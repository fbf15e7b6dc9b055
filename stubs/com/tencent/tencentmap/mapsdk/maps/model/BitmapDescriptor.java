/* Stand-in for Tencent's map SDK (a renderer with native libraries that can't run here): an image for a marker or the my-location dot. */
package com.tencent.tencentmap.mapsdk.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    public final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
