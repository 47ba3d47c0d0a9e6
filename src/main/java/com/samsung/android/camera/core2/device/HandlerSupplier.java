/*
 * Supplies one of the manager's send handlers by type, calling the manager's static start method
 * for it on every get. Types 0 to 3 select the capture callback, shutter, picture and
 * draft-picture handlers, and any other value selects thumbnail. As a Supplier it lets the start
 * be deferred until a caller actually asks for the value.
 */
package com.samsung.android.camera.core2.device;

import java.util.function.Supplier;

public final class HandlerSupplier implements Supplier {

    // Selects which handler of the manager is supplied
    public final int type;
    /**
     * Passed as-is to each static start method and never null-checked here.
     */
    public final CamDeviceHandlerManager handlerManager;

    public HandlerSupplier(CamDeviceHandlerManager manager, int type) {
        this.type = type;
        this.handlerManager = manager;
    }

    @Override
    public final Object get() {
        switch (type) {
            case 0:
                return CamDeviceHandlerManager.startCaptureCallbackHandler(handlerManager);
            case 1:
                return CamDeviceHandlerManager.startSendShutterHandler(handlerManager);
            case 2:
                return CamDeviceHandlerManager.startSendPictureHandler(handlerManager);
            case 3:
                return CamDeviceHandlerManager.startSendDraftPictureHandler(handlerManager);
            default:
                return CamDeviceHandlerManager.startSendThumbnailHandler(handlerManager);
        }
    }
}
