/*
 * Stand-in for Google Play services' LocationServices (play-services-location, which no registry
 * here serves): the entry to the location settings client.
 */
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {

    private LocationServices() {
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
