/*
 * Static guards that turn a null value into a CamDeviceException of the given type, with or
 * without a message; a non-null value passes silently.
 */
package com.samsung.android.camera.core2.device;

import com.samsung.android.camera.core2.exception.CamDeviceException;

class CamDeviceChecker {
    public static void throwIfNull(Object object, CamDeviceException.Type type) throws CamDeviceException {
        if (object == null) {
            throw new CamDeviceException(type);
        }
    }

    public static void throwIfNullWithMessage(Object object, CamDeviceException.Type type, String message)
            throws CamDeviceException {
        if (object == null) {
            throw new CamDeviceException(type, message);
        }
    }
}
