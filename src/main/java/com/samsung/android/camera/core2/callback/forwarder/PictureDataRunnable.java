/*
 * Hands a picture buffer with its PictureDataInfo and device to the PictureCallback target on run,
 * as either a taken picture or a processing picture.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PictureCallback;
import com.samsung.android.camera.core2.container.PictureDataInfo;

import java.nio.ByteBuffer;

public final class PictureDataRunnable implements Runnable {
    public final int mJob;
    public final PictureCallbackForwarder mForwarder;
    /**
     * Held by reference, so the buffer's position and contents at run time, not at construction,
     * are what reach the callback.
     */
    public final ByteBuffer mObject;
    public final PictureDataInfo mInfo;
    public final CamDevice mDevice;

    public PictureDataRunnable(PictureCallbackForwarder forwarder, ByteBuffer buffer, PictureDataInfo info, CamDevice device, int job) {
        mJob = job;
        mForwarder = forwarder;
        mObject = buffer;
        mInfo = info;
        mDevice = device;
    }

    @Override
    public void run() {
        // Job 0 is a taken picture; any other value is reported as a processing picture.
        switch (mJob) {
            case 0:
                ((PictureCallback) mForwarder.callbackTarget)
                        .onPictureTaken(mObject, mInfo, mDevice);
                break;
            default:
                ((PictureCallback) mForwarder.callbackTarget)
                        .onProcessingPictureTaken(mObject, mInfo, mDevice);
                break;
        }
    }
}
