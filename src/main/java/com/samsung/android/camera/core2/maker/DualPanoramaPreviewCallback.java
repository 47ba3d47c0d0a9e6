/*
 * Lets one class serve as both the main and the sub preview callback of a dual panorama maker.
 * Each frame and the CamCapability delivered with it go straight to the matching static handler,
 * with nothing copied or closed here.
 */
package com.samsung.android.camera.core2.maker;

import android.media.Image;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;

/**
 * Forwards preview frames to the dual panorama handler chosen by {@code mSelector}.
 */
public final class DualPanoramaPreviewCallback implements CamDevice.PreviewCallback {
    public final DualPanoramaPhotoMaker mMaker;
    public final int mSelector;

    public DualPanoramaPreviewCallback(DualPanoramaPhotoMaker dualPanoramaPhotoMaker, int selector) {
        mMaker = dualPanoramaPhotoMaker;
        mSelector = selector;
    }

    @Override
    public void onPreviewFrame(Image image, CamCapability deviceId) {
        // Selector 0 feeds the main handler, and every other value, not just 1, feeds the sub
        // handler.
        switch (mSelector) {
            case 0:
                DualPanoramaPhotoMaker.onMainPreviewFrame(mMaker, image, deviceId);
                break;

            default:
            case 1:
                DualPanoramaPhotoMaker.onSubPreviewFrame(mMaker, image, deviceId);
                break;
        }
    }
}
