/*
 * Defers a burst-picture start or completion notification: the constructor captures a dispatcher,
 * a count container, a device and a type code, and run() later passes the container's count and
 * the device to the callback reached through the dispatcher's outer forwarder.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import com.samsung.android.camera.core2.CamDevice;

public final class BurstPictureContainerTask implements Runnable {
    public final BurstPictureBufferCallbackForwarder.NotifyContainer container;
    public final CamDevice device;

    // Selects which callback method run() invokes
    public final int type;

    public final BurstPictureBufferCallbackForwarder.ContainerDispatcher forwarder;

    public BurstPictureContainerTask(BurstPictureBufferCallbackForwarder.ContainerDispatcher forwarder,
            BurstPictureBufferCallbackForwarder.NotifyContainer container, CamDevice device, int type) {
        this.type = type;
        this.forwarder = forwarder;
        this.container = container;
        this.device = device;
    }

    @Override
    public final void run() {
        // Type 0 reports a start, while 1 and any other value report a completion. The count is
        // read from the container when run() executes, not when the task is built.
        switch (type) {
            case 0:
                forwarder.outer.callback.onBurstPictureStarted(container.count, device);
                break;
            case 1:
            default:
                forwarder.outer.callback.onBurstPictureCompleted(container.count, device);
                break;

        }
    }
}
