/*
 * Keeps one shared instance that gathers custom dimension key/value pairs for an analytics event
 * and sends them together. Callers add pairs with updateLoggingData, possibly over several calls,
 * and sendLoggingData then hands the gathered map and an event id to SaLogUtil and empties it.
 * clear() drops the instance, so the next getInstance builds a new one with no data.
 */
package com.sec.android.app.camera.logging;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogEventKey;

import java.util.HashMap;
import java.util.Map;

public class CaptureLogger {
    private static CaptureLogger mInstance;
    private static final Object mInstanceLock = new Object();
    /**
     * Null until the first update, and null again after each send or clearLoggingData; a send
     * while it is null does nothing.
     */
    private HashMap<SaLogEventKey, String> mCustomDimension;

    private CaptureLogger() {
    }

    public static void clear() {
        synchronized (mInstanceLock) {
            mInstance = null;
        }
    }

    public static CaptureLogger getInstance() {
        synchronized (mInstanceLock) {
            if (mInstance == null) {
                mInstance = new CaptureLogger();
            }
            return mInstance;
        }
    }

    public void clearLoggingData() {
        this.mCustomDimension = null;
    }

    public void sendLoggingData(SaLogEventId eventId) {
        HashMap<SaLogEventKey, String> hashMap = this.mCustomDimension;
        if (hashMap != null) {
            SaLogUtil.sendSaLog(eventId, hashMap);
            clearLoggingData();
        }
    }

    public void updateLoggingData(Map<SaLogEventKey, String> customDimension) {
        if (this.mCustomDimension == null) {
            this.mCustomDimension = new HashMap<>();
        }
        // putAll overwrites earlier values for repeated keys, so the last update for a key wins
        // until the next send.
        this.mCustomDimension.putAll(customDimension);
    }
}
