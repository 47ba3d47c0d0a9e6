/*
 * Supplies one of the handler manager's default handlers, picked by type, on each get call. Types
 * 0 to 3 pick the general, shutter, picture and draft handlers. Any other value, including
 * negatives, picks the thumbnail handler. Nothing is cached here, so every call asks the manager
 * again.
 */
package com.samsung.android.camera.core2.device;

import java.util.function.Supplier;

public final class DefaultValueSupplier implements Supplier {

    // Selects which default handler is supplied
    public final int type;

    public DefaultValueSupplier(int type) {
        this.type = type;
    }

    @Override
    public final Object get() {
        switch (type) {
            case 0:
                return CamDeviceHandlerManager.getDefaultHandler();
            case 1:
                return CamDeviceHandlerManager.getDefaultShutterHandler();
            case 2:
                return CamDeviceHandlerManager.getDefaultPictureHandler();
            case 3:
                return CamDeviceHandlerManager.getDefaultDraftHandler();
            default:
                return CamDeviceHandlerManager.getDefaultThumbnailHandler();
        }
    }
}
