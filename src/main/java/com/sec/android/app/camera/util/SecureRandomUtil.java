/*
 * Fills a caller's byte array in place from one SecureRandom shared by all callers.
 */
package com.sec.android.app.camera.util;

import java.security.SecureRandom;

public class SecureRandomUtil {
    private static final SecureRandom mSecureRandom = new SecureRandom();

    public static void nextBytes(byte[] bytes) {
        mSecureRandom.nextBytes(bytes);
    }
}
