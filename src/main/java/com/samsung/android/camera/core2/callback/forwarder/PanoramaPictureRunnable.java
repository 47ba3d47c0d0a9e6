/*
 * Carries two int values and a device for one of two different callbacks, so the forwarder is held
 * as a plain CallbackForwarder and cast to the concrete forwarder on run.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PanoramaEventCallback;
import com.samsung.android.camera.core2.callback.PictureCallback;

public final class PanoramaPictureRunnable implements Runnable {
    public final int mJob;
    public final CallbackForwarder mForwarder;
    public final int mWhat;
    public final int mExtra;
    public final CamDevice mDevice;

    public PanoramaPictureRunnable(
            CallbackForwarder forwarder, int what, int extra, CamDevice device, int job) {
        mJob = job;
        mForwarder = forwarder;
        mWhat = what;
        mExtra = extra;
        mDevice = device;
    }

    @Override
    public void run() {
        // Job 0 needs a PanoramaEventCallbackForwarder for a size change; any other job needs a
        // PictureCallbackForwarder for collected processing frames, and the wrong pairing throws
        // ClassCastException.
        switch (mJob) {
            case 0:
                ((PanoramaEventCallback) ((PanoramaEventCallbackForwarder) mForwarder).callbackTarget)
                        .onPanoramaSizeChanged(mWhat, mExtra, mDevice);
                break;
            default:
                ((PictureCallback) ((PictureCallbackForwarder) mForwarder).callbackTarget)
                        .onProcessingFrameCollected(mWhat, mExtra, mDevice);
                break;
        }
    }
}
