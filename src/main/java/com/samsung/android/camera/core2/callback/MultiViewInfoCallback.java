/*
 * Reports keyed multi-view crop regions, held in a MultiViewInfo whose single field cannot be
 * reassigned.
 */
package com.samsung.android.camera.core2.callback;

import android.hardware.camera2.params.MeteringRectangle;

import com.samsung.android.camera.core2.CamDevice;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface MultiViewInfoCallback extends MakerCallback {

   void onMultiViewInfo(Long key, MultiViewInfo info, CamDevice cameraDevice);

    /**
     * This is a source-retention marker. Nothing of it survives into the class file.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface MultiViewCropRoiStates {}

    class MultiViewInfo {
        public final MeteringRectangle[] cropRois;

        /**
         * Keeps the caller's array itself, not a copy, so later writes to that array show through
         * cropRois.
         */
        public MultiViewInfo(MeteringRectangle[] cropRois) {
            this.cropRois = cropRois;
        }
    }
}
