/*
 * Reads once, at class load, whether the system property local.junit_test is true.
 */
package com.samsung.android.camera.core2.util;

public class JUnitTestUtils {
    private static final String SYSTEM_KEY_JUNIT_TEST = "local.junit_test";
    public static final boolean IS_JUNIT_TEST = Boolean.getBoolean(SYSTEM_KEY_JUNIT_TEST);
}
