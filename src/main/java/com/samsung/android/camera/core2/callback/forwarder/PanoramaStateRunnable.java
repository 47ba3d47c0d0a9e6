/*
 * Delivers a panorama notification that needs only the device, calling the PanoramaEventCallback
 * target on run.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PanoramaEventCallback;

public final class PanoramaStateRunnable implements Runnable {
    public final int mJob;
    public final PanoramaEventCallbackForwarder mForwarder;
    /**
     * Passed as the only argument to whichever of the three callbacks the job selects.
     */
    public final CamDevice mDevice;

    public PanoramaStateRunnable(PanoramaEventCallbackForwarder forwarder, CamDevice device, int job) {
        mJob = job;
        mForwarder = forwarder;
        mDevice = device;
    }

    @Override
    public void run() {
        // Job 0 means capture finished, 1 preview started, and every other value preview stopped.
        switch (mJob) {
            case 0:
                ((PanoramaEventCallback) mForwarder.callbackTarget).onPanoramaCaptureFinished(mDevice);
                break;
            case 1:
                ((PanoramaEventCallback) mForwarder.callbackTarget).onPanoramaPreviewStarted(mDevice);
                break;
            default:
                ((PanoramaEventCallback) mForwarder.callbackTarget).onPanoramaPreviewStopped(mDevice);
                break;
        }
    }
}
