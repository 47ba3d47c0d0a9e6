/*
 * Reports keyed auto-framing data to a MakerCallback. It carries a manual-tracking state, manual
 * and automatic tracking regions as separate arrays, and a crop rectangle, in one mutable
 * AutoFramingInfo.
 */
package com.samsung.android.camera.core2.callback;

import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;

import com.samsung.android.camera.core2.CamDevice;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.Locale;

public interface AutoFramingInfoCallback extends MakerCallback {

    void onAutoFramingInfo(Long key, AutoFramingInfo info, CamDevice cameraDevice);

    /**
     * This is a source-retention marker. The compiler discards it.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface AutoFramingManualTrackingState {}

    class AutoFramingInfo {
        public Integer manualTrackingState;
        public MeteringRectangle[] manualTrackingRegions;
        /**
         * Kept apart from manualTrackingRegions. toString prints each array on its own through
         * Arrays.deepToString.
         */
        public MeteringRectangle[] trackingRegions;
        /**
         * Printed through %s, so Rect's toString is used, or null when unset.
         */
        public Rect cropRegion;

        @Override
        public final String toString() {
            // The compiler joins the concatenated pieces into one format constant. Keep the four
            // placeholders matched to the four arguments that follow.
            return String.format(Locale.UK,
                "AutoFramingManualTrackingState(%d), "
                    + "AutoFramingManualTrackingRegions(%s), "
                    + "AutoFramingTrackingRegions(%s), "
                    + "CropRegion(%s)",
                manualTrackingState,
                Arrays.deepToString(manualTrackingRegions),
                Arrays.deepToString(trackingRegions),
                cropRegion);
        }
    }
}
