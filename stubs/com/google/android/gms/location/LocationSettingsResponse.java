/*
 * Stand-in for Google Play services' LocationSettingsResponse (play-services-location, which no
 * registry here serves): the answer to a settings check that the device's settings satisfy.
 */
package com.google.android.gms.location;

public final class LocationSettingsResponse {

    private final boolean mGpsUsable;
    private final boolean mNetworkLocationUsable;

    LocationSettingsResponse(boolean gpsUsable, boolean networkLocationUsable) {
        mGpsUsable = gpsUsable;
        mNetworkLocationUsable = networkLocationUsable;
    }
}
