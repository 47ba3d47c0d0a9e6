/*
 * Encodes strings for logs by XOR-ing their bytes with the app's package signing key and wrapping
 * the Base64 result in a marked form that decrypt recognises and reverses. Both directions cut the
 * key to KEY_LENGTH characters and use the default charset.
 */
package com.sec.android.app.camera.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.nio.charset.Charset;
import java.util.Base64;

public class StringEncryptor {
    private static final String TAG = "StringEncryptor";
    private static final String ENCRYPT_HEADER = "#C$E";
    private static final String EMPTY_STRING = "";
    private static final boolean IS_DEBUG_BINARY = "eng".equals(Build.TYPE)
            || "userdebug".equals(Build.TYPE);
    private static final int KEY_LENGTH = 128;

    private StringEncryptor() {
    }

    /**
     * Text without the header, or any text when no key is available, comes back trimmed. The trim
     * also strips the spaces encrypt adds, which the header check needs.
     */
    public static String decrypt(Context context, String text) {
        String trimmedText = text.trim();
        if (!trimmedText.startsWith(ENCRYPT_HEADER)) {
            return trimmedText;
        }

        String key = PackageUtil.getPackageSigningKey(context.getApplicationContext());
        if (key == null) {
            Log.w(TAG, "decrypt: key is null");
            return trimmedText;
        }

        // The header is followed by one build type digit
        byte[] encryptedTextArray = Base64.getDecoder().decode(trimmedText.substring(
                ENCRYPT_HEADER.length() + 1));

        if (key.length() > KEY_LENGTH) {
            key = key.substring(0, KEY_LENGTH);
        }

        byte[] keyArray = key.getBytes(Charset.defaultCharset());

        byte[] decryptedTextArray = xorWithKey(encryptedTextArray, keyArray);

        return new String(decryptedTextArray, Charset.defaultCharset());
    }

    /**
     * Empty or null text is returned as is, and a missing key yields an empty string. The output
     * is a space, the header, a 0 or 1 build digit, the Base64 bytes and a space.
     */
    public static String encrypt(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }

        String key = PackageUtil.getPackageSigningKey(context.getApplicationContext());
        if (key == null) {
            Log.w(TAG, "encrypt: key is null");
            return EMPTY_STRING;
        }

        if (key.length() > KEY_LENGTH) {
            key = key.substring(0, KEY_LENGTH);
        }

        byte[] textArray = text.getBytes(Charset.defaultCharset());
        byte[] keyArray = key.getBytes(Charset.defaultCharset());

        byte[] encryptedTextArray = xorWithKey(textArray, keyArray);

        return " " + ENCRYPT_HEADER + (IS_DEBUG_BINARY ? "0" : "1")
                + Base64.getEncoder().encodeToString(encryptedTextArray) + " ";
    }

    /**
     * The key repeats over the input: a 5-byte input with a 3-byte key uses key bytes 0, 1, 2, 0,
     * 1. Applying it twice with the same key restores the input.
     */
    private static byte[] xorWithKey(byte[] array, byte[] key) {
        byte[] result = new byte[array.length];
        for (int i = 0; i < array.length; i++) {
            result[i] = (byte) (array[i] ^ key[i % key.length]);
        }
        return result;
    }
}
