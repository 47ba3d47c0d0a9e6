/*
 * Holds the package's dimension resource ids as public static int fields, sorted by name, with
 * values that rise in the same order.
 */
package com.samsung.android.app.sdk.deepsky.textextraction;

/**
 * The fields are not final, so uses read them at run time rather than inlining a constant.
 */
public abstract class R$dimen {
    /**
     * The six capsule_extract_text_action_ names cover the widths, heights and margins of one
     * action view and its icons.
     */
    public static int capsule_extract_text_action_expanded_max_width = 2131165382;
    public static int capsule_extract_text_action_icon_width_height = 2131165384;
    public static int capsule_extract_text_action_margin_between_text_more_icon = 2131165386;
    public static int capsule_extract_text_action_view_expanded_margin_start = 2131165394;
    public static int capsule_extract_text_action_view_height = 2131165395;
    public static int capsule_extract_text_action_view_icon_margin = 2131165396;
    public static int capsule_layout_margin_end = 2131165398;
    /**
     * Both dialog_simple_message margins and both multi_select_bar margins come as a plain name
     * and a _capsule name.
     */
    public static int dialog_simple_message_margin_bottom = 2131165639;
    public static int dialog_simple_message_margin_bottom_capsule = 2131165640;
    public static int drag_and_drop_shadow_max_height = 2131165697;
    public static int drag_and_drop_shadow_max_width = 2131165698;
    public static int drag_and_drop_shadow_padding = 2131165699;
    public static int drag_and_drop_text_size = 2131165700;
    /**
     * The lang_change_layout_ widths include a _foldable variant, and lang_code_button_ has a
     * _foldable_main margin beside the plain one.
     */
    public static int lang_change_layout_horizontal_margin = 2131166098;
    public static int lang_change_layout_min_width = 2131166102;
    public static int lang_change_layout_text_max_width = 2131166104;
    public static int lang_change_layout_width = 2131166105;
    public static int lang_change_layout_width_foldable = 2131166106;
    public static int lang_change_layout_without_text_width = 2131166107;
    /**
     * Three lang_code_button_ entries describe shadows: ambient blur, key blur and key vertical
     * offset.
     */
    public static int lang_code_button_ambient_shadow_blur = 2131166110;
    public static int lang_code_button_base_margin = 2131166111;
    public static int lang_code_button_key_shadow_blur = 2131166112;
    public static int lang_code_button_key_shadow_offset_y = 2131166113;
    public static int lang_code_button_margin = 2131166114;
    public static int lang_code_button_margin_foldable_main = 2131166115;
    public static int lang_code_button_size = 2131166118;
    public static int language_dialog_divider_margin_horizontal = 2131166129;
    public static int language_dialog_divider_margin_vertical = 2131166131;
    public static int language_dialog_margin = 2131166139;
    public static int language_select_popup_height = 2131166147;
    /**
     * The three magnifier_ entries have consecutive values, 2131166771 to 2131166773.
     */
    public static int magnifier_corner_radius = 2131166771;
    public static int magnifier_horizontal_offset = 2131166772;
    public static int magnifier_vertical_offset = 2131166773;
    public static int multi_select_bar_margin_bottom = 2131167322;
    public static int multi_select_bar_margin_bottom_capsule = 2131167323;
    public static int textextraction_bg_corner_radius = 2131169705;
    /**
     * The four handle touch margins, one per side, have consecutive values 2131169725 to
     * 2131169728.
     */
    public static int textextraction_handle_touch_margin_bottom = 2131169725;
    public static int textextraction_handle_touch_margin_end = 2131169726;
    public static int textextraction_handle_touch_margin_start = 2131169727;
    public static int textextraction_handle_touch_margin_top = 2131169728;
    /**
     * The five view_table_ entries close the list with consecutive values 2131169824 to
     * 2131169828.
     */
    public static int view_table_fixed_area_min_screen_width = 2131169824;
    public static int view_table_fixed_area_width = 2131169825;
    public static int view_table_landscape_panel_width = 2131169826;
    public static int view_table_percent_margin_min_screen_width = 2131169827;
    public static int view_table_side_margin = 2131169828;
}
