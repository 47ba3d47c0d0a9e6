package com.samsung.vcore.sum.core.channel;

import com.samsung.vcore.sum.core.buffer.MediaBuffer;

/**
 * A read channel that can be detached from its source; while detached, what arrives is dropped.
 */
public class DetachableSurfaceReadChannel extends SurfaceReadChannel {

    private volatile boolean detached;

    public void detach() {
        detached = true;
    }

    public void attach() {
        detached = false;
    }

    public boolean isDetached() {
        return detached;
    }

    /** Takes in one buffer from the source while attached. */
    public static void d(DetachableSurfaceReadChannel channel, MediaBuffer buffer) {
        if (!channel.isDetached()) {
            channel.send(buffer);
        }
    }
}
