/*
 * Holds one style resource id, ViewTableResultViewDialog, as a non-final static int.
 */
package com.samsung.android.app.sdk.deepsky.textextraction;

public abstract class R$style {
    public static int ViewTableResultViewDialog = 2132018449;
}
