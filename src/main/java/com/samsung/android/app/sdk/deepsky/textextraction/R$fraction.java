/*
 * Holds six view_table_ fraction resource ids as non-final public static ints, sorted by name,
 * with consecutive values 2131296282 to 2131296287.
 */
package com.samsung.android.app.sdk.deepsky.textextraction;

public abstract class R$fraction {
    public static int view_table_bottom_default_height_ratio = 2131296282;
    public static int view_table_landscape_min_column_width_ratio = 2131296283;
    public static int view_table_min_column_width_ratio = 2131296284;
    public static int view_table_side_margin_ratio = 2131296285;
    public static int view_table_side_max_width_ratio = 2131296286;
    public static int view_table_side_min_width_ratio = 2131296287;
}
