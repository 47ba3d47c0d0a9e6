/*
 * Supplies the handler manager's stopped-handler fallbacks by type, or an empty rectangle. Types 0
 * to 4 return the stopped capture callback, shutter, picture, draft and thumbnail handlers. Any
 * other value returns a zero-size Rect at the origin.
 */
package com.samsung.android.camera.core2.device;

import android.graphics.Rect;

import java.util.function.Supplier;

public final class FallbackValueSupplier implements Supplier {

    // Selects which fallback value is supplied
    public final int type;

    public FallbackValueSupplier(int type) {
        this.type = type;
    }

    @Override
    public final Object get() {
        switch (type) {
            case 0:
                return CamDeviceHandlerManager.getDefaultStoppedCaptureCallbackHandler();
            case 1:
                return CamDeviceHandlerManager.getDefaultStoppedShutterHandler();
            case 2:
                return CamDeviceHandlerManager.getDefaultStoppedPictureHandler();
            case 3:
                return CamDeviceHandlerManager.getDefaultStoppedDraftHandler();
            case 4:
                return CamDeviceHandlerManager.getDefaultStoppedThumbnailHandler();
            default:
                // A new Rect is built on each call, so a caller may modify the result without
                // affecting later calls.
                return new Rect(0, 0, 0, 0);
        }
    }
}
