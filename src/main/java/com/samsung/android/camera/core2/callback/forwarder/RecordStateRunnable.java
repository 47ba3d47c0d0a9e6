/*
 * Carries one recording-state event for a RecordStateCallbackForwarder; when run, it passes its
 * reason and device to the forwarder's callbackTarget, and mode picks which recording callback is
 * called.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import com.samsung.android.camera.core2.CamDevice;

public final class RecordStateRunnable implements Runnable {

    public final RecordStateCallbackForwarder forwarder;
    public final int mode;
    public final int reason;
    public final CamDevice camDevice;

    /**
     * The arguments arrive in the order reason, device, mode, which is not the order the fields
     * are declared in.
     */
    public RecordStateRunnable(RecordStateCallbackForwarder forwarder, int reason, CamDevice camDevice, int mode) {
        this.forwarder = forwarder;
        this.mode = mode;
        this.reason = reason;
        this.camDevice = camDevice;
    }

    @Override
    public final void run() {
        // Mode 0 means paused and 1 means started; any other value, such as 2 or -1, means
        // stopped.
        switch (this.mode) {
            case 0:
                forwarder.callbackTarget.onRecordingPaused(reason, camDevice);
                break;
            case 1:
                forwarder.callbackTarget.onRecordingStarted(reason, camDevice);
                break;
            default:
                forwarder.callbackTarget.onRecordingStopped(reason, camDevice);
                break;
        }
    }
}
