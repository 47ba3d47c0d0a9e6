/*
 * Captures one burst-capture notification at construction and delivers it to a
 * BurstPictureCallback when run. The forwarder supplies the callback target, the container
 * supplies the value, and the flag picks which callback method receives them.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.BurstPictureCallback;

public final class BurstPictureNotifyRunnable implements Runnable {
    public final int mFlag;
    public final BurstPictureBufferCallbackForwarder$1 mForwarder;
    public final BurstPictureBufferCallbackForwarder.NotifyContainer mContainer;
    public final CamDevice mDevice;

    public BurstPictureNotifyRunnable(BurstPictureBufferCallbackForwarder$1 forwarder, BurstPictureBufferCallbackForwarder.NotifyContainer container, CamDevice device, int flag) {
        mFlag = flag;
        mForwarder = forwarder;
        mContainer = container;
        mDevice = device;
    }

    @Override
    public void run() {
        // Flag 0 reports a burst state change; any other value, not only 1, is delivered as a
        // capture count.
        switch (mFlag) {
            case 0:
                ((BurstPictureCallback) mForwarder.a.mTarget)
                        .onBurstStateChanged(mContainer.b, mDevice);
                break;
            default:
                ((BurstPictureCallback) mForwarder.a.mTarget)
                        .onBurstCaptureCount(mContainer.b, mDevice);
                break;
        }
    }
}
