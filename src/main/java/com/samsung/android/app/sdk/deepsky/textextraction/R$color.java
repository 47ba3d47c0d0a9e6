/*
 * Holds the package's color resource ids as public static int fields, named by prefix for
 * capsules, drag and drop, language controls and text extraction, with values rising in the same
 * order as the alphabetical names.
 */
package com.samsung.android.app.sdk.deepsky.textextraction;

/**
 * Being abstract with only static fields, the class is a namespace; the fields are not final, so
 * they are not compile-time constants, and every use reads the current value at run time.
 */
public abstract class R$color {
    public static int capsule_entity_background = 2131099989;
    public static int capsule_entity_tint_color = 2131099990;
    public static int capsule_general_background = 2131099991;
    public static int capsule_general_tint_color = 2131099992;
    public static int capsule_ripple_background_color = 2131099995;
    public static int capsule_toggle_on_background = 2131099996;
    public static int capsule_toggle_on_tint_color = 2131099997;
    public static int capsule_view_table_select_all_border_end_color = 2131100004;
    public static int capsule_view_table_select_all_border_start_color = 2131100005;
    public static int drag_and_drop_text_color = 2131100114;
    public static int lang_change_close_tint_color = 2131100254;
    /**
     * Each _default_dark name repeats the name above it with that suffix added.
     */
    public static int lang_change_close_tint_color_default_dark = 2131100255;
    public static int lang_code_button_ambient_shadow_color = 2131100259;
    public static int lang_code_button_key_shadow_color = 2131100260;
    public static int lang_select_checked_button_color = 2131100263;
    public static int language_layout_text_color = 2131100269;
    public static int language_layout_text_color_default_dark = 2131100270;
    public static int textextraction_clear_color = 2131102029;
    public static int textextraction_dim_color = 2131102038;
    public static int textextraction_entity_area_color = 2131102039;
    public static int textextraction_handle_shadow_color = 2131102041;
    public static int textextraction_handle_tint_color = 2131102042;
    public static int textextraction_selection_area_color = 2131102043;
}
