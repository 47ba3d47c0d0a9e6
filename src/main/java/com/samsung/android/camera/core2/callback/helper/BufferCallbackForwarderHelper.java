/*
 * Null-tolerant static helpers for the life of a BufferCallbackForwarder: createForwarder releases
 * the old forwarder and builds a new one matched to the callback's type, forwardBuffer asks an
 * enabled forwarder to prepare for forwarding, and releaseForwarder releases one if present.
 */
package com.samsung.android.camera.core2.callback.helper;

import android.os.Handler;

import com.samsung.android.camera.core2.callback.BurstPictureCallback;
import com.samsung.android.camera.core2.callback.PreviewCallback;
import com.samsung.android.camera.core2.callback.forwarder.BufferCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.BurstPictureBufferCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.PreviewBufferCallbackForwarder;
import com.samsung.android.camera.core2.callbackutil.BufferForwarder;

public final class BufferCallbackForwarderHelper {
    public static void forwardBuffer(BufferCallbackForwarder bufferCallbackForwarder, int i, BufferForwarder.ForwardMode forwardMode) {
        // A null or disabled forwarder is skipped, so callers need not check either before asking
        // it to prepare.
        if (bufferCallbackForwarder != null && bufferCallbackForwarder.enabled) {
            bufferCallbackForwarder.prepareForwarder(i, forwardMode);
        }
    }

    public static BufferCallbackForwarder createForwarder(BufferCallbackForwarder bufferCallbackForwarder, Object obj, Handler handler) {
        if (bufferCallbackForwarder != null) {
            // The old forwarder is released before the type check, so it is released even when no
            // new one is made and null is returned.
            bufferCallbackForwarder.releaseForwarder();
        }
        BufferCallbackForwarder previewBufferCallbackForwarder = null;
        // A PreviewCallback gets a preview forwarder and a BurstPictureCallback a burst one; any
        // other object, a null object, or a null handler yields null.
        if (obj instanceof PreviewCallback) {
            PreviewCallback previewCallback = (PreviewCallback) obj;
            if (handler != null) {
                previewBufferCallbackForwarder = new PreviewBufferCallbackForwarder(previewCallback, handler);
            }
        } else if (obj instanceof BurstPictureCallback) {
            BurstPictureCallback burstPictureCallback = (BurstPictureCallback) obj;
            if (handler != null) {
                previewBufferCallbackForwarder = new BurstPictureBufferCallbackForwarder(burstPictureCallback, handler);
            }
        }
        return previewBufferCallbackForwarder;
    }

    public static void releaseForwarder(BufferCallbackForwarder bufferCallbackForwarder) {
        if (bufferCallbackForwarder != null) {
            bufferCallbackForwarder.releaseForwarder();
        }
    }
}
