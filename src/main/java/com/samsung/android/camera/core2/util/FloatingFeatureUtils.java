package com.samsung.android.camera.core2.util;

import com.samsung.android.feature.SemFloatingFeature;

/**
 * Reads the device's floating features (camera and vision configuration) for the camera core.
 * Missing features read as false, 0 or an empty string.
 */
public final class FloatingFeatureUtils {
    /**
     * The camera core feature level the device declares; -1 when it declares none.
     */
    public static final int featureLevel = getInt("SEC_FLOATING_FEATURE_CAMERA_CONFIG_CORE_FEATURE_LEVEL", -1);

    private FloatingFeatureUtils() {
    }

    public static boolean getBoolean(String key) {
        return SemFloatingFeature.getInstance().getBoolean(key);
    }

    public static int getInt(String key) {
        return SemFloatingFeature.getInstance().getInt(key);
    }

    public static int getInt(String key, int defaultValue) {
        return SemFloatingFeature.getInstance().getInt(key, defaultValue);
    }

    public static String getString(String key) {
        return SemFloatingFeature.getInstance().getString(key, "");
    }
}
