/*
 * Static helper that hands a StringBuilder, a string chunk and a delimiter char to
 * b.appendStringAndChar and returns its String result.
 */
package com.samsung.android.sdk.routines.v3.internal.obfuscated;

import androidx.compose.animation.b;

public abstract class StringBuilderHelper {
    public static String appendDelimited(StringBuilder working, String chunk, char delim) {
        return b.appendStringAndChar(working, chunk, delim);
    }
}
