/*
 * Stand-in for the vendor cover SDK's com.samsung.android.sdk.cover.Scover (the entry point that
 * checks the device's flip-cover service). The host has no cover service, so initialize reports
 * the device as unsupported, as the SDK does on a phone without covers.
 */
package com.samsung.android.sdk.cover;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

public class Scover {

    private boolean initialized;

    public void initialize(Context context) throws SsdkUnsupportedException {
        if (context == null) {
            throw new IllegalArgumentException("context may not be null");
        }
        initialized = false;
        throw new SsdkUnsupportedException("Cover service is not available on this device",
                SsdkUnsupportedException.DEVICE_NOT_SUPPORTED);
    }

    public boolean isInitialized() {
        return initialized;
    }
}
