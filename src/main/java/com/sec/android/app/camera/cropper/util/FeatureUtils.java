/*
 * Static checks for whether optional features can be used: whether a package is enabled, and
 * whether text extraction is supported, which is decided by TextExtractionManager.
 */
package com.sec.android.app.camera.cropper.util;

import android.content.Context;
import android.util.Log;

import ocr.TextExtractionManager;

public class FeatureUtils {

    private static final String TAG = "FeatureUtils";

    /**
     * Checks only the package's enabled state, not its version or capabilities.
     */
    public static boolean isWelnetixVisionSupported(Context context) {
        return isPkgEnabled(context, "com.samsung.android.visionintelligence");
    }

    public static boolean isPkgEnabled(Context context, String pkg) {
        // Starts as true, so any state other than the two disabled ones, including the default
        // state, counts as enabled.
        boolean isEnabled = true;
        try {
            int state = context.getPackageManager().getApplicationEnabledSetting(pkg);
            // 2 = disabled, 3 = disabled by user
            if (2 == state || 3 == state) {
                isEnabled = false;
            }
            Log.v(TAG, pkg + " is " + (isEnabled ? "enabled" : "disabled"));
        } catch (IllegalArgumentException ex) {
            isEnabled = false;
            Log.e(TAG, pkg + " is not installed");
        }
        return isEnabled;
    }

    public static boolean isTextExtractionSupported(Context context) {
        return TextExtractionManager.isSupported(context);
    }

}
