/*
 * Builds the buffer callback forwarder that matches a target's callback type, releasing any
 * previous forwarder first. It also offers null-tolerant release and forward-mode helpers.
 */
package com.samsung.android.camera.core2.callbackutil;

import android.os.Handler;

import com.samsung.android.camera.core2.callback.BurstPictureCallback;
import com.samsung.android.camera.core2.callback.PreviewCallback;
import com.samsung.android.camera.core2.callback.forwarder.BufferCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.BurstPictureBufferCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.PreviewBufferCallbackForwarder;

public class BufferCallbackForwarderHelper {
    /**
     * The old forwarder is released before the type check, so it is gone even when this returns
     * null. A null handler gives null, as does a target that is neither a PreviewCallback nor a
     * BurstPictureCallback. PreviewCallback is tested first, so a target implementing both gets a
     * preview forwarder.
     */
    public static BufferCallbackForwarder createForwarder(BufferCallbackForwarder forwarder, Object forwardTarget, Handler forwardHandler) {
        if (forwarder != null) {
            forwarder.release();
        }

        if (forwardTarget instanceof PreviewCallback) {
            return forwardHandler != null
                    ? new PreviewBufferCallbackForwarder((PreviewCallback) forwardTarget, forwardHandler) : null;
        } else if (forwardTarget instanceof BurstPictureCallback) {
            return forwardHandler != null
                    ? new BurstPictureBufferCallbackForwarder((BurstPictureCallback) forwardTarget, forwardHandler) : null;
        }

        return null;
    }

    public static void releaseForwarder(BufferCallbackForwarder forwarder) {
        if (forwarder != null) {
            forwarder.release();
        }
    }

    public static void applyForwardMode(PreviewBufferCallbackForwarder forwarder, int mode, BufferForwarder.ForwardMode forwardMode) {
        if (forwarder != null) {
            // When the forwarder's FEATURE flag is false, the mode is left unchanged.
            if (false == forwarder.FEATURE) {
                return;
            }

            forwarder.setForwardMode(mode, forwardMode);
        }
    }
}
