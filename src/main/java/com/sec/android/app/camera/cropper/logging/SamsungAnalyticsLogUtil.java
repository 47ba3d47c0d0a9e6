/*
 * Sends analytics logs through AnalyticsLogger. The static screen id is shared state:
 * setSAScreenId replaces it and logs a screen view, and every later event log is tagged with it
 * until the next call.
 */
package com.sec.android.app.camera.cropper.logging;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import logging.AnalyticsLogger;
import logging.LogBuilder;

public class SamsungAnalyticsLogUtil {
    private static final String TAG = "SALogUtil";

    /**
     * Until setSAScreenId runs, events are tagged with the scan adjustment screen.
     */
    private static String mScreenId = SamsungAnalyticsLogId.SCREEN_SCAN_ADJUSTMENT;

    public static void setSAScreenId(String screenId) {
        Log.d(TAG, "setSAScreenId screenID = " + screenId);
        mScreenId = screenId;
        AnalyticsLogger.getInstance().sendLog(new LogBuilder(LogBuilder.TYPE_SCREEN_VIEW).setScreenView(mScreenId).build());
    }

    public static void sendSALog(String eventId) {
        Log.d(TAG, "sendSALog screenID = " + mScreenId + ", eventId = " + eventId);
        AnalyticsLogger.getInstance().sendLog(new LogBuilder(LogBuilder.TYPE_EVENT).setScreenView(mScreenId).setEventName(eventId).build());
    }

    public static void sendSALog(String eventId, String details) {
        Log.d(TAG, "sendSALog screenID = " + mScreenId + ", eventId = " + eventId + ", detail = " + details);
        Map<String, String> map = new HashMap<>();
        // The details string is sent as a one-entry dimension map under the key "det".
        map.put("det", details);

        AnalyticsLogger.getInstance().sendLog(new LogBuilder(LogBuilder.TYPE_EVENT).setScreenView(mScreenId).setEventName(eventId).setDimension(map).build());
    }
}
