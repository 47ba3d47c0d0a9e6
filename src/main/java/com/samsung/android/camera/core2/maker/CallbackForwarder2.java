/*
 * Wraps a stored target and integer argument as a Consumer, so that a callback passed to accept is
 * forwarded to one of three static dispatch methods, chosen by the selector fixed at construction.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.callback.AgifEventCallback;
import com.samsung.android.camera.core2.callback.PanoramaEventCallback;

import java.util.function.Consumer;

public final class CallbackForwarder2 implements Consumer {
    public final int selector; // 0: BurstStarted, 1: BurstCompleted, else: Error
    public final Object target;
    public final int argument;

    public CallbackForwarder2(final Object target, final int argument, final int selector) {
        this.selector = selector;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void accept(Object callback) {
        switch (selector) {
            case 0:
                AutoPhotoMaker$2.invokeBurstStarted((AutoPhotoMaker$2) target, argument, (AgifEventCallback) callback);
                break;
            case 1:
                AutoPhotoMaker$2.invokeBurstCompleted((AutoPhotoMaker$2) target, argument, (AgifEventCallback) callback);
                break;
            // Every other selector value, negatives included, takes this route, so the target must
            // then be a PanoramaPhotoMaker and the callback a PanoramaEventCallback, or the casts
            // throw ClassCastException.
            default:
                PanoramaPhotoMaker.notifyError((PanoramaPhotoMaker) target, argument, (PanoramaEventCallback) callback);
        }
    }
}
