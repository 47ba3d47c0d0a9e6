/*
 * Keeps the last usable fix and status flags for one provider, which CameraLocationManager reads
 * in getCurrentLocation. A status of 2 marks a usable fix and 1 marks none. onLocationChanged and
 * onStatusChanged raise or overwrite the flags, and onProviderDisabled resets them.
 */
package app.camera.device;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;


public final class ProviderLocationListener implements LocationListener {
    public final CameraLocationManager manager;

    public int networkStatus;
    public int gpsStatus;
    public final Location lastLocation;

    public ProviderLocationListener(final CameraLocationManager cameraLocationManager, final String providerName) {
        this.manager = cameraLocationManager;
        this.gpsStatus = 1;
        this.networkStatus = 1;
        // Created once and updated with set, so lastLocation is never null and carries this
        // provider name until a fix is copied in.
        this.lastLocation = new Location(providerName);
    }

    @Override // android.location.LocationListener
    public final void onLocationChanged(final Location location) {
        Log.i("CameraLocationManager", "onLocationChanged");
        final double latitude = location.getLatitude();
        // A fix at exactly 0,0 is dropped without touching the flags or lastLocation.
        final boolean valid = Double.compare(latitude, 0.0) != 0 || Double.compare(location.getLongitude(), 0.0) != 0;
        if (!valid) {
            return;
        }
        if ("gps".equals(location.getProvider())) {
            this.gpsStatus = 2;
        } else if ("network".equals(location.getProvider())) {
            this.networkStatus = 2;
        }
        this.lastLocation.set(location);
    }

    @Override // android.location.LocationListener
    public final void onProviderDisabled(final String str) {
        Log.v("CameraLocationManager", "onProviderDisabled " + str);
        if ("gps".equals(str)) {
            this.gpsStatus = 1;
        } else if ("network".equals(str)) {
            this.networkStatus = 1;
        }
        final CameraLocationManager cameraLocationManager = this.manager;
        cameraLocationManager.initManagers();
        // Without the network provider, getCurrentLocation returns null anyway, so both flags are
        // reset whichever provider was disabled.
        if (!cameraLocationManager.locationManager.isProviderEnabled("network")) {
            this.gpsStatus = 1;
            this.networkStatus = 1;
        }
    }

    @Override // android.location.LocationListener
    public final void onProviderEnabled(final String str) {
        Log.v("CameraLocationManager", "onProviderEnabled " + str);
    }

    @Override
    public final void onStatusChanged(final String str, final int i, final Bundle bundle) {
        Log.v("CameraLocationManager", "onStatusChanged - status[" + i + "] - provider[" + str + "]");
        // Ignored once the manager has no camera; otherwise the raw status is stored for the
        // matching provider.
        if (this.manager.camera == null) {
            return;
        }
        if ("gps".equals(str)) {
            this.gpsStatus = i;
        }
        if ("network".equals(str)) {
            this.networkStatus = i;
        }
    }
}
