/*
 * Shuts down the SmartScanRectify library and logs its start time, then its end time along with
 * the elapsed time.
 */
package com.sec.android.app.camera.scanner.single.util;

import logging.DebugLogger;

import android.util.Log;

import com.samsung.android.smartscan.SmartScanRectify;

public abstract class SmartScanRectifyWrapper {

    public static void deInitialize() {
        long start = System.currentTimeMillis();
        Log.i("SmartScanRectifyWrapper", "deInitialize : Start[" + start + "]");
        SmartScanRectify.deinitialize();
        long end = System.currentTimeMillis();
        // Elapsed time is end minus start, in wall-clock milliseconds.
        DebugLogger.appendAndLog(androidx.compose.foundation.text.a_2.newBuilderLongStrings(end, "deInitialize : End[", "] ["), end - start, "]", "SmartScanRectifyWrapper");
    }
}
