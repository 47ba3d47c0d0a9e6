/*
 * Beauty photo maker that feeds the preview through a private surface built over the app's preview
 * surface. The private surface is set to NV21, to a fixed scaling mode, and to an orientation
 * based on the sensor orientation. Everything else comes from BeautyPhotoMaker.
 */
package com.samsung.android.camera.core2.maker;

import android.content.Context;
import android.graphics.ImageFormat;
import android.os.Handler;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.NativeUtils;

/**
 * Selfie photography maker using Rear camera device
 */

class RearCamSelfiePhotoMaker extends BeautyPhotoMaker {
    private static final CLog.Tag REARCAM_SELFIE_PHOTO_TAG = new CLog.Tag(RearCamSelfiePhotoMaker.class.getSimpleName());

    public RearCamSelfiePhotoMaker(@NonNull Handler deviceHandler, @NonNull Context appContext) {
        super(deviceHandler, appContext);
    }

    @Override
    protected Surface createPrivatePreviewSurface(Surface previewSurface, CamCapability camCapability, int surfaceFormat) {
        // The lens-facing value logged is the same literal 0 passed to setSurfaceOrientation
        // below.
        CLog.v(REARCAM_SELFIE_PHOTO_TAG, "createPrivatePreviewSurface - %s, lensFacing %d, sensorOrientation %d",
                previewSurface, 0, camCapability.getSensorOrientation());
        Surface privatePreviewSurface = null;
        // With a null preview surface nothing is created and null is returned.
        if (previewSurface != null) {
            try {
                privatePreviewSurface = NativeUtils.createPrivateSurface(previewSurface);
                NativeUtils.setSurfaceFormat(privatePreviewSurface, ImageFormat.NV21, true);
                NativeUtils.setScalingMode(privatePreviewSurface, 1);
                NativeUtils.setSurfaceOrientation(privatePreviewSurface, 0, camCapability.getSensorOrientation());
            } catch (NativeUtils.BufferQueueAbandonedException e) {
                throw new IllegalArgumentException("set attribute for privatePreviewSurface fail - " + e);
            }
        }

        return privatePreviewSurface;
    }

    @Override
    protected CLog.Tag getMakerTag() {
        return REARCAM_SELFIE_PHOTO_TAG;
    }

    @Override
    protected int getMakerIndex() {
        return 27;
    }
}
