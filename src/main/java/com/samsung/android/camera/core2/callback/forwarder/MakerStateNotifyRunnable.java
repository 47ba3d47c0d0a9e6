/*
 * Captures one MakerBase lifecycle notification and, when run, delivers it to a MakerStateCallback
 * with the maker and device it was created with.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.MakerStateCallback;
import com.samsung.android.camera.core2.maker.MakerBase;

public final class MakerStateNotifyRunnable implements Runnable {
    public final int mFlag;
    public final MakerStateCallbackForwarder mForwarder;
    public final MakerBase mMakerBase;
    public final CamDevice mDevice;

    public MakerStateNotifyRunnable(
            MakerStateCallbackForwarder forwarder, MakerBase makerBase, CamDevice device, int flag) {
        mFlag = flag;
        mForwarder = forwarder;
        mMakerBase = makerBase;
        mDevice = device;
    }

    @Override
    public void run() {
        // Flag 0 reports the maker as opened; any other value is reported as an update, so only 0
        // means the open event.
        switch (mFlag) {
            case 0:
                ((MakerStateCallback) mForwarder.callbackTarget)
                        .onMakerBaseOpened(mMakerBase, mDevice);
                break;
            default:
                ((MakerStateCallback) mForwarder.callbackTarget)
                        .onMakerBaseUpdated(mMakerBase, mDevice);
                break;
        }
    }
}
