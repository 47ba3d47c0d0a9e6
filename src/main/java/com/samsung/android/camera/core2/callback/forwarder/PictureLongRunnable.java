/*
 * Defers a picture event carrying an int, a boxed Long and the device, delivering it on run to the
 * PictureCallback target as either a capture-available or a shutter event.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PictureCallback;

public final class PictureLongRunnable implements Runnable {
    public final int mJob;
    public final PictureCallbackForwarder mForwarder;
    public final int mWhat;
    /**
     * Kept boxed and handed over unchanged, so a null here reaches the callback as null.
     */
    public final Long mSessionId;
    public final CamDevice mDevice;

    public PictureLongRunnable(
            PictureCallbackForwarder forwarder,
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
        // Job 0 reports capture available; every other value is a shutter event, so only 0 selects
        // the first callback.
        switch (mJob) {
            case 0:
                ((PictureCallback) mForwarder.callbackTarget)
                        .onCaptureAvailable(
                                mWhat,
                                mSessionId,
                                mDevice);
                break;
            default:
                ((PictureCallback) mForwarder.callbackTarget)
                        .onShutter(
                                mWhat,
                                mSessionId,
                                mDevice);
                break;
        }
    }
}
