package com.samsung.android.camera.core2.callback.forwarder;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PictureCallback;

/**
 * Reports a capture event with an int code: job 0 is a post-processing error, 1 an error, 2 frame
 * collection stopped and anything else frame collection completed.
 */
public final class PictureEventRunnable implements Runnable {
    public final int mJob;
    public final PictureCallbackForwarder mForwarder;
    public final int mWhat;
    public final CamDevice mDevice;

    public PictureEventRunnable(PictureCallbackForwarder forwarder, int what, CamDevice device, int job) {
        mJob = job;
        mForwarder = forwarder;
        mWhat = what;
        mDevice = device;
    }

    @Override
    public void run() {
        switch (mJob) {
            case 0:
                ((PictureCallback) mForwarder.callbackTarget)
                        .onPostProcessingError(mWhat, mDevice);
                break;
            case 1:
                ((PictureCallback) mForwarder.callbackTarget)
                        .onError(mWhat, mDevice);
                break;
            case 2:
                ((PictureCallback) mForwarder.callbackTarget)
                        .onPostProcessingFrameCollectionStopped(mWhat, mDevice);
                break;
            // Because this is the default branch, an unexpected job value is reported as frame
            // collection completed rather than failing.
            default:
                ((PictureCallback) mForwarder.callbackTarget)
                        .onPostProcessingFrameCollectionCompleted(mWhat, mDevice);
                break;
        }
    }
}
