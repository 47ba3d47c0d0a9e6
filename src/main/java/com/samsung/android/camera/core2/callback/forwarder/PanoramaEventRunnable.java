/*
 * Defers a panorama event carrying one int value, delivering it on run to the
 * PanoramaEventCallback target as a direction change, a progress update or a state change.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PanoramaEventCallback;

public final class PanoramaEventRunnable implements Runnable {
    public final int mJob;
    public final PanoramaEventCallbackForwarder mForwarder;
    public final int mWhat;
    public final CamDevice mDevice;

    public PanoramaEventRunnable(
            PanoramaEventCallbackForwarder forwarder, int what, CamDevice device, int job) {
        mJob = job;
        mForwarder = forwarder;
        mWhat = what;
        mDevice = device;
    }

    @Override
    public void run() {
        // Job 0 is direction, 1 progress, and all other values a state change; mWhat is passed
        // straight through, so its meaning depends on the chosen callback.
        switch (mJob) {
            case 0:
                ((PanoramaEventCallback) mForwarder.callbackTarget)
                        .onPanoramaDirectionChanged(
                                mWhat,
                                mDevice);
                break;
            case 1:
                ((PanoramaEventCallback) mForwarder.callbackTarget)
                        .onPanoramaProgress(mWhat, mDevice);
                break;
            default:
                ((PanoramaEventCallback) mForwarder.callbackTarget)
                        .onPanoramaStateChanged(mWhat, mDevice);
                break;
        }
    }
}
