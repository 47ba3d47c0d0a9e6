package com.sec.android.app.camera.scanner.single.util;

/**
 * The initialization vector with which the translate toggles' token step
 * (translation.TranslationHashUtil.hashSigningKey) decrypts the app's encrypted translation token.
 */
public final class CryptoUtil {

    /**
     * The IV of the app's encrypted translation token is not part of this tree, so it is null: the
     * translate toggle's token step fails as any token failure there does (new IvParameterSpec(null)
     * rejects it with a NullPointerException, which escapes the click handler like the step's other
     * crypto failures).
     */
    public static final byte[] IV = null;

    private CryptoUtil() {
    }
}
