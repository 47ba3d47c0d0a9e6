package com.sec.android.app.camera;

/**
 * Holds integer identifiers grouped by resource type, one nested class per type. Each field stores
 * a fixed identifier, not a size, so reading one gives no dimension until it is resolved.
 */
public final class AppResources {
    /**
     * Every field here is public, static and not final. Any code can reassign one, and every later
     * reader sees the new value. Because none is a compile-time constant, they cannot be used as
     * switch case labels or annotation values, and each read goes through the field rather than
     * being inlined. All values are assigned when this nested class is initialized.
     */
    public static final class dimen {
        /**
         * Every value in this class shares the upper 16 bits 0x7f07, and only the lower 16 bits
         * differ. The top bit is clear, so every value is a positive int, and ordering them as
         * signed ints matches their hex order. Values rise in step with the alphabetical order of
         * the field names. A new field placed by name needs a value between its neighbours' values
         * to keep that order.
         */
        public static int beauty_filter_tab_text_size = 0x7f07008c;
        public static int beauty_list_menu_left_margin = 0x7f07008d;
        public static int beauty_list_menu_left_margin_land = 0x7f07008e;
        public static int beauty_menu_toast_bottom_margin = 0x7f07008f;
        public static int beauty_menu_toast_text_size = 0x7f070090;
        public static int beauty_off_view_bottom_margin = 0x7f070091;
        public static int beauty_off_view_right_margin = 0x7f070092;
        public static int beauty_slider_widget_bottom_margin = 0x7f070093;
        public static int beauty_slider_widget_left_margin = 0x7f070094;
        public static int beauty_tab_group_height = 0x7f070095;
        public static int beauty_type_background_height = 0x7f070096;
        public static int beauty_type_button_background_radius = 0x7f070097;
        public static int beauty_type_button_bottom_margin = 0x7f070098;
        public static int beauty_type_button_end_margin = 0x7f070099;
        public static int beauty_type_button_height = 0x7f07009a;
        public static int beauty_type_button_side_margin = 0x7f07009b;
        public static int beauty_type_button_start_margin = 0x7f07009c;
        public static int beauty_type_button_text_auto_size_max = 0x7f07009d;
        public static int beauty_type_button_text_auto_size_min = 0x7f07009e;
        public static int beauty_type_button_text_container_size = 0x7f07009f;
        public static int beauty_type_button_text_size = 0x7f0700a0;
        public static int beauty_type_button_text_view_side_margin = 0x7f0700a1;
        public static int beauty_type_button_top = 0x7f0700a2;
        public static int beauty_type_button_width = 0x7f0700a3;
        public static int blur_image_width = 0x7f0700a4;
        public static int bokeh_beauty_list_menu_left_margin = 0x7f0700a5;
        public static int bokeh_beauty_list_menu_left_margin_land = 0x7f0700a6;
        public static int bokeh_effect_list_center_inner_margin = 0x7f0700a7;
        public static int bokeh_effect_list_fixed_vertical_margin = 0x7f0700a8;
        public static int bokeh_effect_list_height = 0x7f0700a9;
        public static int bokeh_effect_list_height_tablet = 0x7f0700aa;
        public static int bokeh_effect_list_inner_margin = 0x7f0700ab;
        public static int bokeh_effect_list_item_size = 0x7f0700ac;
        public static int bokeh_effect_list_item_unselected_size = 0x7f0700ad;
        public static int bokeh_effect_list_select_stroke_width = 0x7f0700ae;
        public static int bokeh_effect_list_width_tablet = 0x7f0700af;
        public static int border_thickness = 0x7f0700b0;
        public static int bottom_area_top_margin = 0x7f0700b1;
        public static int bottom_navigation_bar_height = 0x7f0700b2;
        public static int bubble_model_recording_progressbar_margin_top = 0x7f0700b3;
        public static int camcorder_description_line_spacing = 0x7f0700b4;
        public static int camera_pausing_view_icon_size = 0x7f0700b5;
        /**
         * Neighbouring values are not always one apart. This entry is 0x7f0700b6 and the next is
         * 0x7f0700db, a step of 0x25 (37). Never derive one identifier from another by adding an
         * offset.
         */
        public static int camera_settings_popover_bottom_padding = 0x7f0700b6;
        /**
         * The value jumps here from the previous entry, so a range check between two field values
         * does not imply every number in between belongs to a field of this class.
         */
        public static int center_rect_line_thickness = 0x7f0700db;
        public static int color_tone_button_background_radius = 0x7f0700fe;
        public static int color_tone_button_font_size = 0x7f0700ff;
        public static int color_tone_button_title_left_margin = 0x7f070100;
        public static int color_tone_button_top_margin = 0x7f070101;
        public static int color_tone_close_button_margin = 0x7f070102;
        public static int color_tone_close_button_size = 0x7f070103;
        public static int color_tone_layout_background_radius = 0x7f070104;
        public static int color_tone_layout_bottom_margin = 0x7f070105;
        public static int color_tone_layout_button_group_height = 0x7f070106;
        public static int color_tone_layout_button_group_vertical_padding = 0x7f070107;
        public static int color_tone_layout_button_width = 0x7f070108;
        public static int color_tone_layout_description_height = 0x7f070109;
        public static int color_tone_layout_description_size = 0x7f07010a;
        public static int color_tone_layout_description_vertical_margin = 0x7f07010b;
        public static int color_tone_layout_height = 0x7f07010c;
        public static int color_tone_layout_horizontal_margin = 0x7f07010d;
        public static int color_tone_layout_horizontal_padding = 0x7f07010e;
        public static int color_tone_layout_margin = 0x7f07010f;
        public static int color_tone_layout_start_margin = 0x7f070110;
        public static int color_tone_layout_title_height = 0x7f070111;
        public static int color_tone_layout_title_size = 0x7f070112;
        public static int color_tone_layout_title_width = 0x7f070113;
        public static int color_tone_layout_vertical_padding = 0x7f070114;
        public static int color_tone_layout_width = 0x7f070115;
        /**
         * The next entry is 0x7f07011e, eight above this one's 0x7f070116. The gap follows the
         * rule that neighbouring fields need not hold consecutive values.
         */
        public static int color_tone_menu_toast_bottom_margin = 0x7f070116;
        public static int composition_guide_center_line_thickness = 0x7f07011e;
        public static int corner_length = 0x7f07011f;
        public static int corner_offset = 0x7f070120;
        public static int corner_thickness = 0x7f070121;
        public static int create_my_filter_edit_icon_size = 0x7f070122;
        public static int create_my_filter_edit_name_background_radius = 0x7f070123;
        public static int create_my_filter_edit_name_button_radius = 0x7f070124;
        public static int create_my_filter_edit_name_font_size = 0x7f070125;
        public static int create_my_filter_edit_name_height = 0x7f070126;
        public static int create_my_filter_edit_name_icon_height = 0x7f070127;
        public static int create_my_filter_edit_name_icon_width = 0x7f070128;
        public static int create_my_filter_edit_name_text_side_margin = 0x7f070129;
        public static int create_my_filter_edit_name_text_side_vertical_margin = 0x7f07012a;
        public static int create_my_filter_edit_name_vertical_bias_tablet = 0x7f07012b;
        public static int create_my_filter_edit_name_width = 0x7f07012c;
        public static int create_my_filter_item_thumbnail_radius = 0x7f07012d;
        public static int create_my_filter_menu_button_bottom_margin = 0x7f07012e;
        public static int create_my_filter_menu_button_font_size = 0x7f07012f;
        public static int create_my_filter_menu_button_group_bottom_margin = 0x7f070130;
        public static int create_my_filter_menu_button_height = 0x7f070131;
        public static int create_my_filter_menu_button_landscape_width = 0x7f070132;
        public static int create_my_filter_menu_button_side_margin = 0x7f070133;
        public static int create_my_filter_menu_button_size = 0x7f070134;
        public static int create_my_filter_menu_button_width = 0x7f070135;
        public static int create_my_filter_name_font_size = 0x7f070136;
        public static int create_my_filter_name_group_height = 0x7f070137;
        public static int create_my_filter_name_height = 0x7f070138;
        public static int create_my_filter_name_icon_text_between = 0x7f070139;
        public static int create_my_filter_name_padding_left = 0x7f07013a;
        public static int create_my_filter_name_padding_right = 0x7f07013b;
        public static int create_my_filter_name_top_margin = 0x7f07013c;
        public static int create_my_filter_name_width = 0x7f07013d;
        public static int create_my_filter_thumbnail_background_bottom_margin = 0x7f07013e;
        public static int create_my_filter_thumbnail_background_height = 0x7f07013f;
        public static int create_my_filter_thumbnail_background_start_margin = 0x7f070140;
        public static int create_my_filter_thumbnail_background_width = 0x7f070141;
        public static int create_my_filter_thumbnail_image_bottom_margin = 0x7f070142;
        public static int create_my_filter_thumbnail_image_landscape_bottom_margin = 0x7f070143;
        public static int create_my_filter_thumbnail_image_landscape_side_margin = 0x7f070144;
        public static int create_my_filter_thumbnail_image_landscape_top_margin = 0x7f070145;
        public static int create_my_filter_thumbnail_image_side_margin = 0x7f070146;
        public static int create_my_filter_thumbnail_image_size = 0x7f070147;
        public static int create_my_filter_thumbnail_image_stroke = 0x7f070148;
        public static int create_my_filter_thumbnail_image_top_margin = 0x7f070149;
        public static int create_own_filter_margin = 0x7f07014a;
        /**
         * This is 0x7f07014b and the next field is 0x7f07014d, a step of 2. No field here holds
         * 0x7f07014c, so that value is not resolvable through this class.
         */
        public static int crop_button_background_radius = 0x7f07014b;
        /**
         * The same happens further down this group. This is 0x7f07014d, then 0x7f07014f, then
         * 0x7f070155 after 0x7f070152. Identifiers within one name prefix are not contiguous
         * either.
         */
        public static int crop_button_inset_size = 0x7f07014d;
        public static int crop_button_landscape_end_margin_land = 0x7f07014f;
        public static int crop_button_landscape_side_padding = 0x7f070150;
        public static int crop_button_landscape_top_margin = 0x7f070151;
        public static int crop_button_layout_height = 0x7f070152;
        public static int crop_button_min_width = 0x7f070155;
        public static int crop_button_side_margin = 0x7f070156;
        public static int crop_button_text_size = 0x7f070157;
        public static int custom_filter_btn_height = 0x7f070159;
        public static int custom_filter_button_text_size = 0x7f07015a;
        public static int custom_filter_button_top_margin = 0x7f07015b;
        public static int custom_filter_image_padding = 0x7f07015c;
        public static int custom_filter_image_padding_bottom = 0x7f07015d;
        public static int custom_filter_layout_margin = 0x7f07015e;
        public static int custom_filter_layout_padding = 0x7f07015f;
        public static int custom_filter_text_size = 0x7f070160;
        public static int custom_filter_text_top_margin = 0x7f070161;
        public static int deco_pic_network_popup_button_text_size = 0x7f070162;
        public static int deco_pic_network_popup_padding_horizontal = 0x7f070163;
        public static int deco_pic_network_popup_padding_vertical = 0x7f070164;
        public static int deco_pic_network_popup_text_box_height = 0x7f070165;
        public static int deco_pic_network_popup_text_box_start_y = 0x7f070166;
        public static int deco_pic_network_popup_text_box_width = 0x7f070167;
        /**
         * The following entry is 0x7f07019c, a step of 0x34 (52) from this 0x7f070168, the largest
         * jump between neighbours in this class.
         */
        public static int deco_pic_network_popup_text_size = 0x7f070168;
        /**
         * The value sequence resumes here after the jump from the previous field. Code that walks
         * identifiers numerically cannot assume it stays inside one name prefix or hits only
         * declared fields.
         */
        public static int detail_enhancer_button_bottom_margin = 0x7f07019c;
        public static int detail_enhancer_button_left_margin = 0x7f07019d;
        public static int detail_setting_start_margin = 0x7f07019e;
        public static int dexmode_shooting_mode_shortcut_height = 0x7f07019f;
        public static int dialer_bg_scroll_view_height = 0x7f0701a0;
        public static int dialer_center_bar_length = 0x7f0701a1;
        public static int dialer_center_bar_margin_top = 0x7f0701a2;
        public static int dialer_center_bar_thickness = 0x7f0701a3;
        public static int dialer_display_text_height = 0x7f0701a4;
        public static int dialer_display_text_size = 0x7f0701a5;
        public static int dialer_display_text_width = 0x7f0701a6;
        public static int dialer_fading_edge_length = 0x7f0701a7;
        public static int dialer_frame_size_tab = 0x7f0701a8;
        public static int dialer_height = 0x7f0701a9;
        public static int dialer_label_text_height = 0x7f0701aa;
        public static int dialer_label_text_margin_top = 0x7f0701ab;
        public static int dialer_label_text_size = 0x7f0701ac;
        public static int dialer_level_text_height = 0x7f0701ad;
        public static int dialer_level_text_margin_top = 0x7f0701ae;
        public static int dialer_level_text_margin_top_offset = 0x7f0701af;
        public static int dialer_level_text_size = 0x7f0701b0;
        public static int dialer_scroll_view_width = 0x7f0701b1;
        public static int dialer_tablet_display_text_margin_start = 0x7f0701b2;
        public static int dialer_tablet_filter_margin_start = 0x7f0701b3;
        public static int dialer_tick_center_bar_margin_top = 0x7f0701b4;
        public static int dialer_tick_height = 0x7f0701b5;
        public static int dialer_tick_margin_top = 0x7f0701b6;
        public static int dialer_tick_width = 0x7f0701b7;
        public static int dialer_title_max_width = 0x7f0701b8;
        public static int dialer_title_text_height = 0x7f0701b9;
        public static int dialer_title_text_margin_start = 0x7f0701ba;
        public static int dialer_title_text_margin_top = 0x7f0701bb;
        public static int dialer_title_text_size = 0x7f0701bc;
        public static int dialer_title_text_small_size = 0x7f0701bd;
        public static int dialer_top_margin = 0x7f0701be;
        public static int dialer_width = 0x7f0701bf;
        public static int dialog_background_setting_bottom_margin = 0x7f0701c8;
        public static int dialog_background_setting_menu_text_bottom_margin = 0x7f0701c9;
        public static int dialog_background_setting_menu_text_end_margin = 0x7f0701ca;
        public static int dialog_background_setting_menu_text_font_size = 0x7f0701cb;
        public static int dialog_background_setting_menu_text_inside_margin = 0x7f0701cc;
        public static int dialog_background_setting_menu_text_top_margin = 0x7f0701cd;
        public static int dialog_background_setting_menu_text_vertical_margin = 0x7f0701ce;
        /**
         * The next field is 0x7f0701e0, a step of 0x11 (17) from this 0x7f0701cf.
         */
        public static int dialog_background_setting_title_text_font_size = 0x7f0701cf;
        public static int dialog_radio_button_margin = 0x7f0701e0;
        /**
         * The values skip 0x7f0701e4 through 0x7f0701e6 between the back button and capsule button
         * entries, so document_scan fields do not form an unbroken block.
         */
        public static int document_scan_back_button_side_margin = 0x7f0701e2;
        public static int document_scan_back_button_top_margin = 0x7f0701e3;
        public static int document_scan_capsule_button_layout_height = 0x7f0701e7;
        public static int document_scan_capsule_button_layout_top_margin = 0x7f0701e8;
        public static int document_scan_capsule_layout_container_4x3_ratio_bottom_margin = 0x7f0701e9;
        public static int document_scan_capsule_layout_container_bottom_margin = 0x7f0701ea;
        public static int document_scan_capsule_layout_container_full_ratio_bottom_margin = 0x7f0701eb;
        public static int document_scan_capsule_layout_container_landscape_bottom_margin = 0x7f0701ec;
        public static int document_scan_corner_point_image_size = 0x7f0701ed;
        /**
         * This is 0x7f0701fc and the next is 0x7f0701fe. Even two fields that share a long prefix
         * and differ only by orientation-style suffixes are not one apart.
         */
        public static int document_scan_layout_landscape_horizontal_margin = 0x7f0701fc;
        public static int document_scan_layout_landscape_vertical_margin = 0x7f0701fe;
        public static int document_scan_progress_circle_size = 0x7f070204;
        public static int document_scan_rect_edge_radius = 0x7f070205;
        public static int document_scan_rect_edge_size = 0x7f070206;
        public static int document_scan_rect_stroke_width = 0x7f070207;
        public static int document_scan_rotate_button_layout_background_radius = 0x7f070208;
        public static int document_scan_rotate_button_layout_landscape_end_margin = 0x7f07020b;
        public static int document_scan_rotate_button_layout_width = 0x7f07020c;
        public static int document_scan_rotate_button_side_margin = 0x7f07020e;
        public static int document_scan_rotate_button_size = 0x7f07020f;
        public static int document_scan_save_button_bottom_margin = 0x7f070218;
        public static int document_scan_save_button_size = 0x7f070219;
        public static int document_scan_toolbar_back_button_background_size = 0x7f07021a;
        /**
         * This is 0x7f07021c, two above the previous 0x7f07021a.
         */
        public static int document_scan_toolbar_width = 0x7f07021c;
        public static int document_scan_translate_helper_layout_bottom_margin = 0x7f07021d;
        public static int document_scan_translate_helper_layout_width_landscape = 0x7f07021e;
        /**
         * The field name carries a size word, but the field still holds only an identifier. Any
         * scaling must come from the value resolved from it, not from arithmetic on this number.
         */
        public static int double_size_of_filter_detail_small_slider_bar_width = 0x7f07021f;
        public static int double_size_of_filter_detail_small_slider_width = 0x7f070220;
        /**
         * The jump from 0x7f070220 to 0x7f070225 lands between two name prefixes. Sorting by value
         * and by name give the same order here, but the gap means value differences do not count
         * fields.
         */
        public static int dual_recording_v2_lens_select_image_button_bottom_margin = 0x7f070225;
        public static int dual_recording_v2_lens_select_image_button_size = 0x7f070226;
        public static int dual_recording_v2_lens_select_layout_background_radius = 0x7f070227;
        public static int dual_recording_v2_lens_select_layout_bottom_margin = 0x7f070228;
        public static int dual_recording_v2_lens_select_layout_height = 0x7f070229;
        public static int dual_recording_v2_lens_select_layout_icon_left_margin = 0x7f07022a;
        public static int dual_recording_v2_lens_select_layout_icon_size = 0x7f07022b;
        public static int dual_recording_v2_lens_select_layout_text_left_margin = 0x7f07022c;
        public static int dual_recording_v2_lens_select_layout_text_right_margin = 0x7f07022d;
        public static int dual_recording_v2_lens_select_layout_text_size = 0x7f07022e;
        public static int dual_recording_v2_lens_select_layout_width = 0x7f07022f;
        public static int dual_recording_v2_lens_select_margin_end = 0x7f070230;
        public static int dual_recording_v2_lens_select_view_elevation = 0x7f070231;
        public static int dual_recording_v2_lens_select_view_lens_layout_height = 0x7f070232;
        public static int dual_recording_v2_lens_select_view_lens_layout_landscape_height = 0x7f070233;
        public static int dual_recording_v2_lens_select_view_lens_layout_landscape_top_margin = 0x7f070234;
        public static int dual_recording_v2_lens_select_view_lens_layout_landscape_width = 0x7f070235;
        public static int dual_recording_v2_lens_select_view_lens_layout_top_margin = 0x7f070236;
        public static int dual_recording_v2_lens_select_view_lens_layout_width = 0x7f070237;
        public static int dual_recording_v2_lens_select_view_lens_ok_button_height = 0x7f070238;
        public static int dual_recording_v2_lens_select_view_lens_ok_button_text_size = 0x7f070239;
        public static int dual_recording_v2_lens_select_view_lens_ok_button_top_margin = 0x7f07023a;
        public static int dual_recording_v2_lens_select_view_lens_ok_button_width = 0x7f07023b;
        public static int dual_recording_v2_lens_select_view_lens_view_height = 0x7f07023c;
        public static int dual_recording_v2_lens_select_view_lens_view_landscape_height = 0x7f07023d;
        public static int dual_recording_v2_lens_select_view_lens_view_landscape_width = 0x7f07023e;
        public static int dual_recording_v2_lens_select_view_lens_view_preview_landscape_height = 0x7f07023f;
        public static int dual_recording_v2_lens_select_view_lens_view_preview_landscape_width = 0x7f070240;
        public static int dual_recording_v2_lens_select_view_lens_view_radius = 0x7f070241;
        public static int dual_recording_v2_lens_select_view_lens_view_selected_rect_border_thickness = 0x7f070242;
        public static int dual_recording_v2_lens_select_view_lens_view_text_background_radius = 0x7f070243;
        public static int dual_recording_v2_lens_select_view_lens_view_text_bottom_margin = 0x7f070244;
        public static int dual_recording_v2_lens_select_view_lens_view_text_height = 0x7f070245;
        public static int dual_recording_v2_lens_select_view_lens_view_text_horizontal_margin = 0x7f070246;
        public static int dual_recording_v2_lens_select_view_lens_view_text_horizontal_padding = 0x7f070247;
        public static int dual_recording_v2_lens_select_view_lens_view_text_size = 0x7f070248;
        public static int dual_recording_v2_lens_select_view_lens_view_type_padding = 0x7f070249;
        public static int dual_recording_v2_lens_select_view_lens_view_width = 0x7f07024a;
        public static int dual_recording_v2_lens_select_view_title_height = 0x7f07024b;
        public static int dual_recording_v2_lens_select_view_title_landscape_top_margin = 0x7f07024c;
        public static int dual_recording_v2_lens_select_view_title_landscape_width = 0x7f07024d;
        public static int dual_recording_v2_lens_select_view_title_text_size = 0x7f07024e;
        public static int dual_recording_v2_lens_select_view_title_top_margin = 0x7f07024f;
        public static int dual_recording_v2_lens_select_view_title_width = 0x7f070250;
        /**
         * Identifiers continue rising across prefix boundaries without resetting. A prefix change
         * does not start a new numeric block.
         */
        public static int edit_name_button_down_animation_start_dimen = 0x7f070251;
        public static int edit_name_error_msg_font_size = 0x7f070252;
        public static int edit_name_error_msg_min_height = 0x7f070253;
        public static int edit_name_error_msg_min_width = 0x7f070254;
        public static int edit_name_error_msg_top_margin = 0x7f070255;
        public static int edit_name_rename_cancel_buttons_height = 0x7f070256;
        public static int edit_name_rename_cancel_buttons_padding = 0x7f070257;
        public static int edit_name_rename_cancel_buttons_right_margin = 0x7f070258;
        public static int effect_tab_inner_margin = 0x7f070259;
        public static int effect_tab_min_width = 0x7f07025a;
        public static int effect_tab_start_end_margin = 0x7f07025b;
        public static int exposure_dialer_width = 0x7f070260;
        public static int exposure_menu_dialer_tick_height = 0x7f070261;
        public static int exposure_menu_dialer_tick_vertical_offset = 0x7f070262;
        public static int exposure_slider_indicator_end_margin = 0x7f070263;
        public static int exposure_slider_start_margin = 0x7f070264;
        public static int exposure_value_menu_dialer_tick_distance = 0x7f070265;
        public static int exposure_value_menu_indicator_bottom_margin = 0x7f070266;
        public static int exposure_value_menu_indicator_top_margin = 0x7f070267;
        public static int exposure_value_menu_toast_bottom_margin = 0x7f070268;
        public static int exposure_widget_floating_container_height = 0x7f070269;
        public static int exposure_widget_floating_container_width = 0x7f07026a;
        /**
         * The previous entry is 0x7f07026a and this one is 0x7f07026c, a step of 2 at a prefix
         * boundary.
         */
        public static int face_default_radius = 0x7f07026c;
        public static int face_default_size = 0x7f07026d;
        public static int face_default_thickness = 0x7f07026e;
        public static int face_thick_thickness = 0x7f07026f;
        /**
         * This is 0x7f070273, three above the previous 0x7f07026f.
         */
        public static int filter_adding_filters_bottom_margin = 0x7f070273;
        public static int filter_adding_filters_button_bottom_margin = 0x7f070274;
        public static int filter_adding_filters_button_side_margin = 0x7f070275;
        public static int filter_adding_filters_button_size = 0x7f070276;
        public static int filter_adding_filters_menu_bottom_margin = 0x7f070277;
        public static int filter_adding_filters_menu_button_start_animation_from = 0x7f070278;
        public static int filter_adding_filters_menu_buttons_inside_margin = 0x7f070279;
        public static int filter_adding_filters_menu_padding = 0x7f07027a;
        public static int filter_adding_filters_menu_portrait_bottom_margin = 0x7f07027b;
        public static int filter_adding_filters_menu_radius = 0x7f07027c;
        public static int filter_adding_filters_menu_start_animation_from = 0x7f07027d;
        public static int filter_adding_filters_menu_text_max_width = 0x7f07027e;
        public static int filter_adding_filters_menu_text_size = 0x7f07027f;
        public static int filter_adding_filters_menu_text_start_margin = 0x7f070280;
        public static int filter_adding_filters_menu_top_margin = 0x7f070281;
        public static int filter_adding_filters_start_margin = 0x7f070282;
        public static int filter_big_slider_background_width = 0x7f070283;
        /**
         * From here to the end of the class the values run without gaps, from 0x7f070284 to
         * 0x7f0702a7, 36 consecutive identifiers. That contiguity holds only for this stretch and
         * is not a property of the whole class.
         */
        public static int filter_detail_background_height = 0x7f070284;
        public static int filter_detail_between_layout_four_item_margin = 0x7f070285;
        public static int filter_detail_between_layout_margin = 0x7f070286;
        public static int filter_detail_between_layout_margin_lite = 0x7f070287;
        public static int filter_detail_big_slider_handler_height = 0x7f070288;
        public static int filter_detail_big_slider_handler_left_margin = 0x7f070289;
        public static int filter_detail_big_slider_handler_width = 0x7f07028a;
        public static int filter_detail_big_slider_layout_bottom_margin = 0x7f07028b;
        public static int filter_detail_big_slider_point_bottom_margin = 0x7f07028c;
        public static int filter_detail_big_slider_point_left_margin = 0x7f07028d;
        public static int filter_detail_big_slider_point_select_translate_y = 0x7f07028e;
        public static int filter_detail_big_slider_point_size = 0x7f07028f;
        public static int filter_detail_bottom_big_slider_bar_height = 0x7f070290;
        public static int filter_detail_bottom_big_slider_bar_margin = 0x7f070291;
        public static int filter_detail_bottom_big_slider_bar_radius = 0x7f070292;
        public static int filter_detail_bottom_big_slider_bar_width = 0x7f070293;
        public static int filter_detail_bottom_big_slider_bottom_padding = 0x7f070294;
        public static int filter_detail_bottom_big_slider_handler_bottom_margin = 0x7f070295;
        public static int filter_detail_bottom_big_slider_handler_height = 0x7f070296;
        public static int filter_detail_bottom_big_slider_handler_width = 0x7f070297;
        public static int filter_detail_bottom_big_slider_height = 0x7f070298;
        public static int filter_detail_bottom_big_slider_point_width = 0x7f070299;
        public static int filter_detail_bottom_big_slider_side_padding = 0x7f07029a;
        public static int filter_detail_bottom_big_slider_width = 0x7f07029b;
        public static int filter_detail_bottom_container_height = 0x7f07029c;
        public static int filter_detail_bottom_container_start_margin = 0x7f07029d;
        public static int filter_detail_bottom_layout_animation_translate_y = 0x7f07029e;
        public static int filter_detail_bottom_layout_height = 0x7f07029f;
        public static int filter_detail_bottom_layout_start_margin = 0x7f0702a0;
        public static int filter_detail_bottom_layout_width = 0x7f0702a1;
        public static int filter_detail_bottom_view_original_bg_stroke = 0x7f0702a2;
        public static int filter_detail_bottom_view_original_bottom_margin = 0x7f0702a3;
        public static int filter_detail_bottom_view_original_bottom_margin_v2 = 0x7f0702a4;
        public static int filter_detail_bottom_view_original_height = 0x7f0702a5;
        public static int filter_detail_bottom_view_original_horizontal_padding = 0x7f0702a6;
        /**
         * This is the highest value in the class, 0x7f0702a7. The lowest is 0x7f07008c on the
         * first field, so every value lies in the inclusive range 0x7f07008c to 0x7f0702a7, though
         * not every number in that range is used.
         */
        public static int filter_detail_bottom_view_original_left_margin = 0x7f0702a7;
    }
}
