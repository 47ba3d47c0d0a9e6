/*
 * Stand-in for the phone platform's com.samsung.android.location.SemLocationManager, the vendor
 * location service ("sec_location") that reports fixes, with the address looked up when asked.
 * The host's Android has no such service; this one hands requests on to the framework's
 * LocationManager (network provider), and gives no address.
 */
package com.samsung.android.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SemLocationManager {

    private final LocationManager mLocationManager;
    private final Map<SemLocationListener, LocationListener> mListeners = new HashMap<>();

    public SemLocationManager(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public int requestLocationUpdates(boolean address, SemLocationListener listener) {
        if (mLocationManager == null || listener == null) {
            return -1;
        }
        LocationListener locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }
        };
        synchronized (mListeners) {
            mListeners.put(listener, locationListener);
        }
        mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000L, 0.0f, locationListener,
                Looper.getMainLooper());
        return 0;
    }

    public void removeLocationUpdates(SemLocationListener listener) {
        LocationListener locationListener;
        synchronized (mListeners) {
            locationListener = mListeners.remove(listener);
        }
        if (mLocationManager != null && locationListener != null) {
            mLocationManager.removeUpdates(locationListener);
        }
    }
}
