package com.samsung.android.documentscan.v2;

import android.util.Log;

/**
 * Utility for reading Android SystemProperties via reflection.
 * Used for debug toggles in the multi-document detection pipeline.
 */
final class SystemPropertyReader {
    private static final String TAG = SystemPropertyReader.class.getSimpleName();

    // Debug property keys
    static final String PROPERTY_PARSER_VERBOSE = "debug.documentscan.parser.verbose";
    static final String PROPERTY_RECTIFY_SKIP_RESIZE = "debug.documentscan.rectify.skip_resize";
    static final String PROPERTY_RECTIFY_TARGET_RESOLUTION = "debug.documentscan.rectify.target_resolution";

    private SystemPropertyReader() {
        // Utility class - not instantiable
    }

    /**
     * Reads a system property value via reflection.
     *
     * @param name         property name
     * @param defaultValue value to return on any error
     * @return property value, or {@code defaultValue} if unavailable
     */
    public static String get(String name, String defaultValue) {
        try {
            // Any failure to find or call the method, including a thrown exception, falls back to
            // defaultValue.
            Class<?> c = Class.forName("android.os.SystemProperties");
            java.lang.reflect.Method m = c.getDeclaredMethod("get", String.class, String.class);
            String v = (String) m.invoke(null, name, defaultValue);
            // Only values that differ from the default are logged, so the default case stays
            // silent.
            if (v != null && !v.isEmpty() && !v.equals(defaultValue)) {
                Log.i(TAG, name + " = " + v);
            }
            return v;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Reads an integer system property via reflection.
     *
     * @param name         property name
     * @param defaultValue value to return on any error or empty result
     * @return parsed integer value, or {@code defaultValue} if unavailable
     */
    public static int getInt(String name, int defaultValue) {
        // An empty default is passed so that an unset or empty property maps to defaultValue.
        // Surrounding whitespace is trimmed, and a non-numeric value also falls back.
        String v = get(name, "");
        if (v == null || v.isEmpty()) return defaultValue;
        try { return Integer.parseInt(v.trim()); } catch (NumberFormatException e) { return defaultValue; }
    }
}
