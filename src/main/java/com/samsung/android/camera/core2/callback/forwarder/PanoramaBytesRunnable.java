/*
 * Delivers raw panorama bytes with their device to the PanoramaEventCallback target, as either a
 * captured image or a preview frame.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PanoramaEventCallback;

public final class PanoramaBytesRunnable implements Runnable {
    public final int mJob;
    public final PanoramaEventCallbackForwarder mForwarder;
    public final byte[] mBytes;
    public final CamDevice mDevice;

    /**
     * Takes job and device before forwarder and bytes, an order unlike the other runnables here;
     * the array is stored by reference, so changes made to it before run are what the callback
     * sees.
     */
    public PanoramaBytesRunnable(
            int job,
            CamDevice device,
            PanoramaEventCallbackForwarder forwarder,
            byte[] bytes) {
        mJob = job;
        mForwarder = forwarder;
        mBytes = bytes;
        mDevice = device;
    }

    @Override
    public void run() {
        switch (mJob) {
            case 0:
                ((PanoramaEventCallback) mForwarder.callbackTarget)
                        .onPanoramaImageCaptured(mBytes, mDevice);
                break;
            default:
                ((PanoramaEventCallback) mForwarder.callbackTarget)
                        .onPanoramaPreviewFrame(mBytes, mDevice);
                break;
        }
    }
}
