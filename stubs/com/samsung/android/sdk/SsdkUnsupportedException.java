/*
 * Stand-in for the vendor SDK base's com.samsung.android.sdk.SsdkUnsupportedException: thrown by
 * an SDK's initialize when the device (or its firmware) does not offer the SDK's service; the
 * type tells why (vendor device not supported, library missing, library update needed).
 */
package com.samsung.android.sdk;

public class SsdkUnsupportedException extends Exception {

    public static final int VENDOR_NOT_SUPPORTED = 0;
    public static final int DEVICE_NOT_SUPPORTED = 1;
    public static final int LIBRARY_NOT_INSTALLED = 2;
    public static final int LIBRARY_UPDATE_IS_REQUIRED = 3;

    private final int type;

    public SsdkUnsupportedException(String message, int type) {
        super(message);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
