/*
 * Defers a burst-picture start or completion notification: the constructor fixes the forwarder,
 * count, device and type code, and run() passes that count and device to the forwarder's callback.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import com.samsung.android.camera.core2.CamDevice;

public final class BurstPictureStateTask implements Runnable {
    public final BurstPictureBufferCallbackForwarder forwarder;
    public final int count;
    public final CamDevice device;

    // Selects which callback method run() invokes
    public final int type;

    public BurstPictureStateTask(BurstPictureBufferCallbackForwarder forwarder, int count,
            CamDevice device, int type) {
        this.type = type;
        this.forwarder = forwarder;
        this.count = count;
        this.device = device;
    }

    @Override
    public final void run() {
        // Type 0 calls onBurstPictureStarted, while 1 and any unrecognised value fall through to
        // onBurstPictureCompleted.
        switch (type) {
            case 0:
                forwarder.callback.onBurstPictureStarted(count, device);
                break;
            case 1:
            default:
                forwarder.callback.onBurstPictureCompleted(count, device);
                break;

        }
    }
}
