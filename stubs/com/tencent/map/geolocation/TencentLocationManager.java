/* Stand-in for Tencent's location SDK (a device with native libraries): the fix comes from Android's
 * LocationManager, its city and address from android.location.Geocoder. */
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wraps Android's LocationManager: each TencentLocationListener gets one platform listener,
 * registered on every enabled provider, and each fix is wrapped with the first Geocoder address
 * for it. Unlike Tencent's SDK, it does no positioning or coordinate conversion of its own.
 */
public class TencentLocationManager {
    public static final int COORDINATE_TYPE_GCJ02 = 1;

    private static TencentLocationManager instance;
    private final Context context;
    private final LocationManager locationManager;
    private final Map<TencentLocationListener, LocationListener> listeners = new HashMap<>();
    private int coordinateType = COORDINATE_TYPE_GCJ02;

    private TencentLocationManager(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new TencentLocationManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The coordinate type is stored but never read, so fixes keep the platform's WGS-84
     * coordinates instead of GCJ-02.
     */
    public void setCoordinateType(int coordinateType) {
        this.coordinateType = coordinateType;
    }

    /** Answers 0 when updates were requested. */
    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener, Looper looper) {
        removeUpdates(listener);
        LocationListener fixListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(new Fix(location, addressOf(location)), 0, "OK");
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        listeners.put(listener, fixListener);
        for (String provider : locationManager.getProviders(true)) {
            locationManager.requestLocationUpdates(provider, request.interval, 0, fixListener, looper);
        }
        // Always 0 here, even when no provider is enabled, and the request level is ignored.
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        LocationListener fixListener = listeners.remove(listener);
        if (fixListener != null) {
            locationManager.removeUpdates(fixListener);
        }
    }

    private Address addressOf(Location location) {
        try {
            List<Address> places = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return places == null || places.isEmpty() ? null : places.get(0);
        } catch (IOException e) {
            return null;
        }
    }

    private static class Fix implements TencentLocation {
        private final Location location;
        private final Address place;

        Fix(Location location, Address place) {
            this.location = location;
            this.place = place;
        }

        @Override
        public String getProvider() {
            return location.getProvider();
        }

        @Override
        public double getLatitude() {
            return location.getLatitude();
        }

        @Override
        public double getLongitude() {
            return location.getLongitude();
        }

        @Override
        public float getAccuracy() {
            return location.getAccuracy();
        }

        @Override
        public String getCity() {
            return place == null ? null : place.getLocality();
        }

        @Override
        public String getAddress() {
            return place == null || place.getMaxAddressLineIndex() < 0 ? null : place.getAddressLine(0);
        }
    }
}
