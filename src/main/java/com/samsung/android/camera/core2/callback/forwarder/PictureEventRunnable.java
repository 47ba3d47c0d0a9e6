package com.samsung.android.camera.core2.callback.forwarder;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PictureCallback;

/**
 * Reports a capture event with an int code: job 0 is completed, 1 is error, 2 is started and
 * anything else is shutter fired.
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
                ((PictureCallback) mForwarder.mTarget)
                        .onCaptureCompleted(mWhat, mDevice);
                break;
            case 1:
                ((PictureCallback) mForwarder.mTarget)
                        .onCaptureError(mWhat, mDevice);
                break;
            case 2:
                ((PictureCallback) mForwarder.mTarget)
                        .onCaptureStarted(mWhat, mDevice);
                break;
            // Because this is the default branch, an unexpected job value is reported as a shutter
            // event rather than failing.
            default:
                ((PictureCallback) mForwarder.mTarget)
                        .onShutterFired(mWhat, mDevice);
                break;
        }
    }
}
