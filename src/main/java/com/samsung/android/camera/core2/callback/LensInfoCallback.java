/*
 * Reports keyed lens data in one mutable LensInfo: aperture, current position, focus distance and
 * state.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

public interface LensInfoCallback extends MakerCallback {

    void onLensInfo(Long key, LensInfo info, CamDevice cameraDevice);

    /**
     * This is a source-retention marker. The compiler discards it.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface LensState {}

    class LensInfo {
        public Float aperture;
        public Integer currentPosition;
        public Float focusDistance;
        public Integer state;

        @Override
        public final String toString() {
            // With Locale.UK, %f prints a dot and six decimals, so aperture 1.8 shows as
            // LensAperture(1.800000). Fields are separated by spaces, not commas, and a null Float
            // prints null.
            return String.format(Locale.UK,
                "LensAperture(%f) LensCurrentPosition(%d) LensFocusDistance(%f) LensState(%d)",
                aperture, currentPosition, focusDistance, state);
        }
    }
}
