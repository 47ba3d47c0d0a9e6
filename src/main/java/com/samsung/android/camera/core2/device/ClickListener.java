/*
 * Supplier that returns, according to variant, the result of one of eight static
 * CamDeviceHandlerManager factory methods, or a new empty Rect for any other variant.
 */
package com.samsung.android.camera.core2.device;

import android.graphics.Rect;

import java.util.function.Supplier;

public final class ClickListener implements Supplier {
    // Selects which value this instance supplies.
    public final int variant;

    public ClickListener(int variant) {
        this.variant = variant;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.variant) {
            case 0:
                return CamDeviceHandlerManager.nullStoppedCaptureCallbackHandler();
            case 1:
                return CamDeviceHandlerManager.nullStoppedSendShutterHandler();
            case 2:
                return CamDeviceHandlerManager.nullStoppedSendPictureHandler();
            case 3:
                return CamDeviceHandlerManager.nullStoppedSendThumbnailHandler();
            case 4:
                return CamDeviceHandlerManager.nullSendPictureHandler();
            case 5:
                return CamDeviceHandlerManager.nullCaptureCallbackHandler();
            case 6:
                return CamDeviceHandlerManager.nullSendThumbnailHandler();
            case 7:
                return CamDeviceHandlerManager.nullSendShutterHandler();
            default:
                // A fresh Rect is built on every call, so a caller that changes it does not affect
                // the Rect given to any other caller. All four edges are 0, so the Rect is empty.
                return new Rect(0, 0, 0, 0);
        }
    }
}
