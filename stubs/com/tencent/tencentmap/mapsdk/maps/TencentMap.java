/* Stand-in for Tencent's map SDK (a renderer with native libraries that can't run here): the map.
 * It draws nothing, but keeps its camera, markers and my-location fix, turns touches on its view
 * into gestures that pan the camera, and fires the camera-change and gesture listeners. */
package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;
import com.tencent.tencentmap.mapsdk.maps.model.TencentMapGestureListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the camera, markers and my-location fix in memory without drawing anything. A drag on the
 * view pans the target by a fixed number of degrees per pixel at the current zoom. Each move fires
 * onCameraChange, and the release fires onCameraChangeFinished.
 */
public class TencentMap {
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinished(CameraPosition cameraPosition);
    }

    View view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<TencentMapGestureListener> gestureListeners = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.908823, 116.39747), 10f, 0f, 0f);
    private OnCameraChangeListener cameraChangeListener;
    private LocationSource locationSource;
    private MyLocationStyle myLocationStyle;
    private Location myLocation;
    private float lastX;
    private float lastY;
    private boolean dragged;

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource locationSource) {
        this.locationSource = locationSource;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (locationSource == null) {
            return;
        }
        if (enabled) {
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    myLocation = location;
                }
            });
        } else {
            locationSource.deactivate();
        }
    }

    /**
     * The style is stored, but nothing here reads it.
     */
    public void setMyLocationStyle(MyLocationStyle myLocationStyle) {
        this.myLocationStyle = myLocationStyle;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public void addTencentMapGestureListener(TencentMapGestureListener listener) {
        gestureListeners.add(listener);
    }

    /**
     * The marker is only kept in this list; nothing draws it.
     */
    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public int getMapWidth() {
        return view == null ? 0 : view.getWidth();
    }

    public int getMapHeight() {
        return view == null ? 0 : view.getHeight();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position;
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinished(camera);
        }
    }

    boolean onTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = false;
                for (TencentMapGestureListener listener : gestureListeners) {
                    listener.onDown(x, y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                dragged = true;
                for (TencentMapGestureListener listener : gestureListeners) {
                    listener.onScroll(lastX - x, lastY - y);
                }
                if (uiSettings.allGesturesEnabled) {
                    // Web Mercator at this zoom: 256 * 2^zoom pixels span 360 degrees.
                    double degreesPerPixel = 360d / (256d * Math.pow(2, camera.zoom));
                    // Latitude shifts by the same degrees per pixel as longitude, without the
                    // Mercator scale at the current latitude.
                    camera = new CameraPosition(new LatLng(camera.target.latitude + (y - lastY) * degreesPerPixel,
                            camera.target.longitude - (x - lastX) * degreesPerPixel), camera.zoom, camera.tilt, camera.bearing);
                    if (cameraChangeListener != null) {
                        cameraChangeListener.onCameraChange(camera);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                for (TencentMapGestureListener listener : gestureListeners) {
                    listener.onUp(x, y);
                }
                if (dragged && cameraChangeListener != null) {
                    cameraChangeListener.onCameraChangeFinished(camera);
                }
                for (TencentMapGestureListener listener : gestureListeners) {
                    listener.onMapStable();
                }
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
