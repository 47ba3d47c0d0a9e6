/*
 * Wraps one multi-exposure lifecycle event with an int argument and its device, and on run
 * delivers it to the forwarder's MultiExposurePictureCallback target. The job decides whether the
 * event is a capture, a start or a stop.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.MultiExposurePictureCallback;

public final class MultiExposureEventRunnable implements Runnable {
    public final int mJob;
    public final MultiExposurePictureCallbackForwarder mForwarder;
    /**
     * Passed unchanged as the first argument of whichever callback the job selects.
     */
    public final int mWhat;
    public final CamDevice mDevice;

    public MultiExposureEventRunnable(
            MultiExposurePictureCallbackForwarder forwarder, int what, CamDevice device, int job) {
        mJob = job;
        mForwarder = forwarder;
        mWhat = what;
        mDevice = device;
    }

    @Override
    public void run() {
        // Job 0 is captured, 1 started, and every other value stopped, so any job outside 0 and 1
        // is delivered as a stop.
        switch (mJob) {
            case 0:
                ((MultiExposurePictureCallback) mForwarder.callbackTarget)
                        .onMultiExposureCaptured(
                                mWhat,
                                mDevice);
                break;
            case 1:
                ((MultiExposurePictureCallback) mForwarder.callbackTarget)
                        .onMultiExposureStarted(
                                mWhat,
                                mDevice);
                break;
            default:
                ((MultiExposurePictureCallback) mForwarder.callbackTarget)
                        .onMultiExposureStopped(
                                mWhat,
                                mDevice);
                break;
        }
    }
}
