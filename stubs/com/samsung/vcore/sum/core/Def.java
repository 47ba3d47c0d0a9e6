/*
 * Stand-in for com.samsung.vcore.sum.core.Def, the shared definitions of the vendor's bundled media
 * library (vcore SUM), whose own sources are not in the tree. Only what the app's files call: the
 * log tag of a class, log text formatting and a state check.
 */
package com.samsung.vcore.sum.core;

import java.util.Locale;

public final class Def {

    private Def() {
    }

    public static String tagOf(Class<?> cls) {
        return cls.getSimpleName();
    }

    /** Formats log text the same on every device locale. */
    public static String fmtstr(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }

    /** Fails with IllegalStateException when the condition does not hold. */
    public static void check(boolean condition) {
        if (!condition) {
            throw new IllegalStateException("check failed");
        }
    }
}
