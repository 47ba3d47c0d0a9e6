/*
 * Passes one stored Bitmap to a ZoomMapViewListener through one of two ZoomMapPreviewCallback
 * dispatch methods picked by selector.
 */
package com.sec.android.app.camera.engine.core.callback;

import android.graphics.Bitmap;

import com.sec.android.app.camera.engine.interfaces.CallbackManager;

import java.util.function.Consumer;

public final class ZoomMapPreviewConsumer implements Consumer {
    // Chooses which callback the consumed listener is handed to
    public final int selector;
    public final Bitmap bitmap;

    /**
     * The Bitmap comes first and the selector second; 0 picks dispatchZoomMapFrame, and any other
     * value picks dispatchZoomMapFrameSecond.
     */
    public ZoomMapPreviewConsumer(Bitmap bitmap, int i) {
        this.selector = i;
        this.bitmap = bitmap;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.selector) {
            case 0:
                ZoomMapPreviewCallback.dispatchZoomMapFrame(this.bitmap, (CallbackManager.ZoomMapViewListener) obj);
                return;
            default:
                ZoomMapPreviewCallback.dispatchZoomMapFrameSecond(this.bitmap, (CallbackManager.ZoomMapViewListener) obj);
                return;
        }
    }
}
