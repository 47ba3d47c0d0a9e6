/*
 * Passes the OCR engine's debug and error lines straight to the platform log under the caller's
 * tag.
 */
package com.samsung.android.ocr;

import android.util.Log;

/** The OCR engine's log. */
public final class MOCRLog {

    private MOCRLog() {}

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
