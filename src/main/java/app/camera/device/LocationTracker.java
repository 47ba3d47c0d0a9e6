/*
 * Keeps the latest non-null location update in the camera location manager's semLocation field.
 */
package app.camera.device;

import android.location.Location;

import com.samsung.android.location.SemLocationListener;

public final class LocationTracker implements SemLocationListener {
    public final CameraLocationManager camera;

    public LocationTracker(CameraLocationManager cameraLocationManager) {
        this.camera = cameraLocationManager;
    }

    @Override
    public final void onLocationChanged(Location location) {
        // A null update leaves the previously stored location in place.
        if (location != null) {
            this.camera.semLocation = location;
        }
    }
}
