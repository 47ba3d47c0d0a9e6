/*
 * Static helper that forwards a string and two ints to b.e, with the string moved to the last
 * argument.
 */
package com.samsung.android.sdk.routines.v3.internal.obfuscated;

import androidx.compose.animation.b;

public abstract class IndexHelper {
    public static int indexOfRange(String target, int idx, int sz) {
        return b.e(idx, sz, target);
    }
}
