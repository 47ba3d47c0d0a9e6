/*
 * Holds a single integer resource id, view_table_max_fit_columns, as a non-final static int.
 */
package com.samsung.android.app.sdk.deepsky.textextraction;

public abstract class R$integer {
    public static int view_table_max_fit_columns = 2131427870;
}
