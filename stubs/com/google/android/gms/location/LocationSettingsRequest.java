/*
 * Stand-in for Google Play services' LocationSettingsRequest (play-services-location, which no
 * registry here serves): the location requests whose settings an app wants checked.
 */
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocationSettingsRequest {

    private final List<LocationRequest> mLocationRequests;
    private final boolean mAlwaysShow;

    private LocationSettingsRequest(List<LocationRequest> locationRequests, boolean alwaysShow) {
        mLocationRequests = Collections.unmodifiableList(new ArrayList<>(locationRequests));
        mAlwaysShow = alwaysShow;
    }

    public List<LocationRequest> getLocationRequests() {
        return mLocationRequests;
    }

    public static final class Builder {
        private final List<LocationRequest> mLocationRequests = new ArrayList<>();
        private boolean mAlwaysShow;

        public Builder addLocationRequest(LocationRequest request) {
            mLocationRequests.add(request);
            return this;
        }

        /**
         * The flag is only stored and no settings check in these stubs reads it, whereas in Play
         * services it changes how the location resolution dialog looks and reads.
         */
        public Builder setAlwaysShow(boolean alwaysShow) {
            mAlwaysShow = alwaysShow;
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest(mLocationRequests, mAlwaysShow);
        }
    }
}
