/*
 * Derives a key by replacing every colon and slash with an underscore, so "a:b/c" becomes "a_b_c".
 */
package com.samsung.android.sum.core.cache;

public class KeyGenerator {
    public static String getSimpleKey(String str) {
        return str.replaceAll("[:/]", "_");
    }
}
