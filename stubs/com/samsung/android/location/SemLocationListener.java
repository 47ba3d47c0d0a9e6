/*
 * Stand-in for the phone platform's com.samsung.android.location.SemLocationListener: told of each
 * new fix that the vendor location service (SemLocationManager) delivers.
 */
package com.samsung.android.location;

import android.location.Location;

public interface SemLocationListener {
    void onLocationChanged(Location location);
}
