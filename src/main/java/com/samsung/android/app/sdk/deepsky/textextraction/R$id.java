/*
 * Holds the package's view resource ids as public static int fields, sorted by name, with values
 * rising in the same order.
 */
package com.samsung.android.app.sdk.deepsky.textextraction;

/**
 * The fields are not final, so each use reads its value at run time; within this class, no two
 * fields share a value.
 */
public abstract class R$id {
    public static int add_languages_text_view = 2131361894;
    public static int capsule_parent = 2131362100;
    public static int close_button = 2131362242;
    public static int description = 2131362351;
    /**
     * The fourteen expandable_capsule_ ids run from 2131362500 to 2131362514 and are named for a
     * root, a single item, multiple items with a scroll container, list items, and more and
     * collapse icons.
     */
    public static int expandable_capsule_collapse_icon = 2131362500;
    public static int expandable_capsule_collapse_layout = 2131362501;
    public static int expandable_capsule_item_icon = 2131362503;
    public static int expandable_capsule_item_text = 2131362504;
    public static int expandable_capsule_list_item_icon = 2131362505;
    public static int expandable_capsule_list_item_text = 2131362506;
    public static int expandable_capsule_more_icon = 2131362507;
    public static int expandable_capsule_more_icon_layout = 2131362508;
    public static int expandable_capsule_multiple_item = 2131362509;
    public static int expandable_capsule_multiple_item_scroll_container = 2131362510;
    public static int expandable_capsule_multiple_item_view = 2131362511;
    public static int expandable_capsule_root = 2131362512;
    public static int expandable_capsule_single_icon = 2131362513;
    public static int expandable_capsule_single_item = 2131362514;
    public static int inner_container = 2131363240;
    /**
     * The twelve lang_change_ ids name a layout and its container, source and target text with
     * more buttons, a swap button, a close button and icon, and an animation view.
     */
    public static int lang_change_animation_view = 2131363269;
    public static int lang_change_close_button = 2131363270;
    public static int lang_change_close_icon = 2131363271;
    public static int lang_change_layout = 2131363272;
    public static int lang_change_layout_container = 2131363273;
    public static int lang_change_source_layout = 2131363274;
    public static int lang_change_source_more_button = 2131363275;
    public static int lang_change_source_text = 2131363276;
    public static int lang_change_swap_button = 2131363277;
    public static int lang_change_target_layout = 2131363279;
    public static int lang_change_target_more_button = 2131363280;
    public static int lang_change_target_text = 2131363281;
    /**
     * The lang_code_, lang_select_ and language_ ids that follow name a language button, a select
     * group with an add-languages button, and list item text with a checkmark.
     */
    public static int lang_code_button = 2131363282;
    public static int lang_code_text = 2131363283;
    public static int lang_outer_layout = 2131363284;
    public static int lang_select_add_languages_button = 2131363285;
    public static int lang_select_group = 2131363287;
    public static int language_item_select_checkmark = 2131363288;
    public static int language_item_text = 2131363289;
    public static int language_select_dialog_inner_layout = 2131363290;
    public static int multi_select_areas_selected_text = 2131363510;
    public static int multi_select_reset_button = 2131363512;
    public static int ok_button = 2131363596;
    public static int result_layout_content = 2131363872;
    public static int te_draw_helper_owner = 2131364336;
    /**
     * The text_extraction_capsule_ ids name a simple capsule and a view-table capsule, each with
     * an icon, the latter also with text.
     */
    public static int text_extraction_capsule_simple = 2131364347;
    public static int text_extraction_capsule_simple_icon = 2131364348;
    public static int text_extraction_capsule_view_table = 2131364349;
    public static int text_extraction_capsule_view_table_icon = 2131364350;
    public static int text_extraction_capsule_view_table_text = 2131364351;
    /**
     * Seven view_table_ ids close the list, naming a container and a scroll container, a header,
     * and a button row with close, copy and share buttons.
     */
    public static int view_table_button_row = 2131364516;
    public static int view_table_close_button = 2131364518;
    public static int view_table_container = 2131364519;
    public static int view_table_copy_button = 2131364520;
    public static int view_table_header = 2131364521;
    public static int view_table_scroll_container = 2131364523;
    public static int view_table_share_button = 2131364524;
}
