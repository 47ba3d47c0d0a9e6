/*
 * Holds a multi-exposure result with an int code, a boxed Long and the device, then on run tells
 * the MultiExposurePictureCallback target whether the result was discarded or saved.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.MultiExposurePictureCallback;

public final class MultiExposureNotifyRunnable implements Runnable {
    public final int mJob;
    public final MultiExposurePictureCallbackForwarder mForwarder;
    public final int mWhat;
    /**
     * Kept as a boxed Long and passed on as is, so a null stored here reaches the callback as
     * null.
     */
    public final Long mSessionId;
    public final CamDevice mDevice;

    public MultiExposureNotifyRunnable(
            MultiExposurePictureCallbackForwarder forwarder,
            int what,
            Long extra,
            CamDevice device,
            int job) {
        mJob = job;
        mForwarder = forwarder;
        mWhat = what;
        mSessionId = extra;
        mDevice = device;
    }

    @Override
    public void run() {
        // Job 0 means discarded; any other value reports a save, so only 0 selects the discard
        // callback.
        switch (mJob) {
            case 0:
                ((MultiExposurePictureCallback) mForwarder.callbackTarget)
                        .onMultiExposureDiscarded(
                                mWhat,
                                mSessionId,
                                mDevice);
                break;
            default:
                ((MultiExposurePictureCallback) mForwarder.callbackTarget)
                        .onMultiExposureSaved(
                                mWhat,
                                mSessionId,
                                mDevice);
                break;
        }
    }
}
