/*
 * Stand-in for com.samsung.vcore.sum.core.Def, the shared definitions of the vendor's bundled media
 * library (vcore SUM), whose own sources are not in the tree. Only what the app's files call: the
 * log tag of a class.
 */
package com.samsung.vcore.sum.core;

public final class Def {

    private Def() {
    }

    public static String tagOf(Class<?> cls) {
        return cls.getSimpleName();
    }
}
