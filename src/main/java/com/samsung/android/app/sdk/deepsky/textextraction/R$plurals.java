/*
 * Holds one plural string resource id, for the count of selected areas.
 */
package com.samsung.android.app.sdk.deepsky.textextraction;

public abstract class R$plurals {
    public static int multi_select_areas_selected = 2131820549;
}
