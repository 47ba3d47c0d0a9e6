/*
 * Holds the package's layout resource ids as non-final public static int fields, sorted by name,
 * with values rising in that order.
 */
package com.samsung.android.app.sdk.deepsky.textextraction;

public abstract class R$layout {
    /**
     * Capsule layouts come in simple, expandable, composite and view-table forms, each with its
     * own id.
     */
    public static int capsule_layout = 2131558629;
    public static int composite_capsule_view = 2131558722;
    public static int expandable_capsule_item = 2131558753;
    public static int expandable_capsule_view = 2131558754;
    public static int language_item = 2131559127;
    public static int language_select_dialog_popup = 2131559128;
    public static int multi_select_bar = 2131559249;
    public static int safety_filter_message_dialog = 2131559860;
    public static int simple_capsule_view = 2131560054;
    public static int translate_lang_layout = 2131560076;
    public static int view_table_capsule_view = 2131560078;
    public static int view_table_cell = 2131560079;
    public static int view_table_result_view = 2131560081;
}
