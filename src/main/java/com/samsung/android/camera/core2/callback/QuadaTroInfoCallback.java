/*
 * Reports keyed QuadaTro tracking in one mutable QuadaTroInfo. It holds manual regions as
 * MeteringRectangle, tracked regions as SecMeteringRect, a tracking state and a crop rectangle.
 */
package com.samsung.android.camera.core2.callback;

import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.container.SecMeteringRect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.Locale;

public interface QuadaTroInfoCallback extends MakerCallback {

    void onQuadaTroInfo(Long key, QuadaTroInfo info, CamDevice cameraDevice);

    /**
     * These two are source-retention markers. Neither survives into the class file.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface QuadaTroTrackingState {}

    @Retention(RetentionPolicy.SOURCE)
    @interface QuadaTroRectState {}

    class QuadaTroInfo {
        public MeteringRectangle[] manualTrackingRegions;
        /**
         * This uses a different element type from manualTrackingRegions. Arrays.deepToString
         * prints each element through SecMeteringRect's own toString.
         */
        public SecMeteringRect[] trackingRegions;
        public Integer trackingState;
        public Rect cropRegion;

        @Override
        public final String toString() {
            // The tracking state comes third in the output, after both region arrays. A null array
            // or Integer prints as null, and the crop rectangle prints through Rect's toString.
            return String.format(Locale.UK,
                "QuadaTroManualTrackingRegions(%s), "
                    + "QuadaTroTrackingRegions(%s), "
                    + "QuadaTroTrackingState(%d), "
                    + "CropRegion(%s)",
                Arrays.deepToString(manualTrackingRegions),
                Arrays.deepToString(trackingRegions), trackingState, cropRegion);
        }
    }
}
