/*
 * Supplier that, according to variant, calls one of four static CamDeviceHandlerManager methods on
 * the stored manager and returns the result: capture callback for 0, send picture for 1, send
 * thumbnail for 2, and send shutter for any other value.
 */
package com.samsung.android.camera.core2.device;

import java.util.function.Supplier;

public final class IntDefaultValueGetterP implements Supplier {
    // Selects which handler this instance starts.
    public final int variant;
    /**
     * Passed to the static method on every get call. Nothing is cached, so each call repeats the
     * method call.
     */
    public final CamDeviceHandlerManager manager;

    public IntDefaultValueGetterP(CamDeviceHandlerManager camDeviceHandlerManager, int variant) {
        this.variant = variant;
        this.manager = camDeviceHandlerManager;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.variant) {
            case 0:
                return CamDeviceHandlerManager.startCaptureCallbackHandlerFor(this.manager);
            case 1:
                return CamDeviceHandlerManager.startSendPictureHandlerFor(this.manager);
            case 2:
                return CamDeviceHandlerManager.startSendThumbnailHandlerFor(this.manager);
            default:
                return CamDeviceHandlerManager.startSendShutterHandlerFor(this.manager);
        }
    }
}
