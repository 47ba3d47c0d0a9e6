/*
 * Relays the three burst capture events (started, each picture taken, and completed) from the
 * thread that raises them to a wrapped BurstPictureCallback on a given Handler's thread. Every
 * public method only posts a lambda, and a matching private deliver method makes the real call
 * when the handler runs it. Posts to one handler run in the order they were queued, so the
 * listener sees started, taken and completed events in the order they were raised.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.BurstPictureCallback;
import com.samsung.android.camera.core2.container.PictureDataInfo;

import java.nio.ByteBuffer;

public class BurstPictureCallbackForwarder extends CallbackForwarder<BurstPictureCallback>
        implements BurstPictureCallback {
    public BurstPictureCallbackForwarder(BurstPictureCallback callback,
                                         Handler handler) {
        super(callback, handler);
    }

    /**
     * A null callback yields null rather than a forwarder, so the caller must check for null; the
     * handler is passed through unchecked.
     */
    public static BurstPictureCallbackForwarder create(BurstPictureCallback callback,
                                                        Handler handler) {
        if (callback == null) {
            return null;
        }

        return new BurstPictureCallbackForwarder(callback, handler);
    }

    @Override
    public void onBurstPictureStarted(int totalfitCount, CamDevice device) {
        handler.post(() -> deliverPictureStarted(totalfitCount, device));
    }

    @Override
    public void onBurstPictureTaken(ByteBuffer bb, PictureDataInfo info, CamDevice device) {
        // The ByteBuffer is handed on as the same object, so its position, limit and contents at
        // delivery time are whatever the producer has left them as; nothing here copies or rewinds
        // it.
        handler.post(() -> deliverPictureTaken(bb, info, device));
    }

    @Override
    public void onBurstPictureCompleted(int totalfitCount, CamDevice device) {
        // Completion is queued behind any earlier taken events on the same handler, so it cannot
        // overtake pictures still waiting to be delivered.
        handler.post(() -> deliverPictureCompleted(totalfitCount, device));
    }

    private void deliverPictureStarted(int totalfitCount, CamDevice device) {
        ((BurstPictureCallback) callbackTarget).onBurstPictureStarted(totalfitCount, device);
    }

    private void deliverPictureTaken(ByteBuffer bb,
                                     PictureDataInfo info,
                                     CamDevice device) {
        ((BurstPictureCallback) callbackTarget).onBurstPictureTaken(bb, info, device);
    }

    private void deliverPictureCompleted(int totalfitCount, CamDevice device) {
        ((BurstPictureCallback) callbackTarget).onBurstPictureCompleted(totalfitCount, device);
    }
}
