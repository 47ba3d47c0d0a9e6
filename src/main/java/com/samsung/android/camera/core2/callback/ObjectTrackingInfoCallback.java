/*
 * Reports keyed object tracking: regions, state and crop rectangle, packed in an
 * ObjectTrackingInfo that is set once through its constructor.
 */
package com.samsung.android.camera.core2.callback;

import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;

import com.samsung.android.camera.core2.CamDevice;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ObjectTrackingInfoCallback extends MakerCallback {

    void onObjectTrackingInfo(Long key, ObjectTrackingInfo info, CamDevice cameraDevice);

    /**
     * This is a source-retention marker. The compiler discards it.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ObjectTrackingState {}

    class ObjectTrackingInfo {
        public final MeteringRectangle[] regions;
        public final Integer state;
        public final Rect cropRegion;

        /**
         * Fields are final and are set only here. The array and Rect are kept by reference, so
         * their contents can still change. No toString is defined, so logging prints Object's
         * default text.
         */
        public ObjectTrackingInfo(MeteringRectangle[] regions, Integer state, Rect cropRegion) {
            this.regions = regions;
            this.state = state;
            this.cropRegion = cropRegion;
        }
    }
}
