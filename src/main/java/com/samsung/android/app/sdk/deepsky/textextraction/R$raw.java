/*
 * Holds two raw resource ids, a plain form and a _dark form of one entry.
 */
package com.samsung.android.app.sdk.deepsky.textextraction;

public abstract class R$raw {
    public static int translation_auto_detecting = 2131886208;
    public static int translation_auto_detecting_dark = 2131886209;
}
