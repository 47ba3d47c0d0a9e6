package com.sec.android.app.camera;

// Resource identifiers; the nested dimen group maps dimension names to their numeric resource identifiers.
public final class ResourceIds {

    /**
     * Every field here is public static but not final, so none is a compile-time constant. Each
     * use reads the field at run time, and the values cannot serve as case labels in a switch,
     * which requires constant expressions. Assigning to one of these fields changes what every
     * later reader sees. Nothing in the class stops or coordinates such writes.
     */
    public static final class dimen {

        /**
         * All values in this group share the same upper 16 bits, 0x7F07, and differ only in the
         * low 16 bits. For example, 2131165864 is 0x7F0702A8, so its low part is 0x02A8, which is
         * 680. The last entry, 2131166674, is 0x7F0705D2, with a low part of 1490.
         */
        public static int filter_detail_bottom_view_original_right_margin = 2131165864;
        public static int filter_detail_bottom_view_original_text_size = 2131165865;
        public static int filter_detail_bottom_view_original_width = 2131165866;
        public static int filter_detail_cancel_button_in_container_bottom_margin = 2131165867;
        public static int filter_detail_cancel_button_in_container_left_margin = 2131165868;
        public static int filter_detail_cancel_button_in_container_size = 2131165869;
        public static int filter_detail_cancel_button_right_margin = 2131165870;
        public static int filter_detail_container_bottom_margin = 2131165871;
        public static int filter_detail_container_corner_radius = 2131165872;
        public static int filter_detail_container_elevation = 2131165873;
        public static int filter_detail_container_height = 2131165874;
        public static int filter_detail_container_margin = 2131165875;
        public static int filter_detail_container_stroke_width = 2131165876;
        public static int filter_detail_container_width = 2131165877;
        public static int filter_detail_first_layout_four_item_left_margin = 2131165878;
        public static int filter_detail_first_layout_left_margin = 2131165879;
        public static int filter_detail_layout_fading_edge_length = 2131165880;
        public static int filter_detail_layout_height = 2131165881;
        public static int filter_detail_layout_multi_line_top_margin = 2131165882;
        public static int filter_detail_layout_padding = 2131165883;
        public static int filter_detail_layout_top_margin = 2131165884;
        public static int filter_detail_layout_width = 2131165885;
        public static int filter_detail_name_left_margin = 2131165886;
        public static int filter_detail_name_top_margin = 2131165887;
        public static int filter_detail_reset_button_height = 2131165888;
        public static int filter_detail_reset_button_in_container_height = 2131165889;
        public static int filter_detail_reset_button_in_container_left_margin = 2131165890;
        public static int filter_detail_reset_button_in_container_size = 2131165891;
        public static int filter_detail_reset_button_in_container_top_margin = 2131165892;
        public static int filter_detail_reset_button_in_container_width = 2131165893;
        public static int filter_detail_reset_button_right_margin = 2131165894;
        public static int filter_detail_reset_button_width = 2131165895;
        public static int filter_detail_setting_height = 2131165896;
        public static int filter_detail_setting_start_margin = 2131165897;
        public static int filter_detail_setting_width = 2131165898;
        public static int filter_detail_slider_bar_stroke_width = 2131165899;
        public static int filter_detail_small_slider_bar_margin = 2131165900;
        public static int filter_detail_small_slider_bar_radius = 2131165901;
        public static int filter_detail_small_slider_bar_width = 2131165902;
        public static int filter_detail_small_slider_bottom_margin = 2131165903;
        public static int filter_detail_small_slider_height = 2131165904;
        public static int filter_detail_small_slider_name_height = 2131165905;
        public static int filter_detail_small_slider_point_bottom_margin = 2131165906;
        public static int filter_detail_small_slider_point_height = 2131165907;
        public static int filter_detail_small_slider_point_width = 2131165908;
        public static int filter_detail_small_slider_width = 2131165909;
        public static int filter_detail_title_bottom_margin = 2131165910;
        public static int filter_detail_title_font_size = 2131165911;
        public static int filter_detail_title_multi_line_font_size = 2131165912;
        public static int filter_dialer_tick_distance = 2131165913;
        public static int filter_dialer_top_margin = 2131165914;
        public static int filter_download_icon_attention_animation_translation = 2131165915;
        public static int filter_edit_rename_button_size = 2131165916;
        public static int filter_edit_rename_button_small_size = 2131165917;
        public static int filter_image_picker_all_button_landscape_side_margin = 2131165918;
        public static int filter_image_picker_all_button_text_size = 2131165919;
        public static int filter_image_picker_background_radius = 2131165920;
        public static int filter_image_picker_bottom_button_bottom_margin = 2131165921;
        public static int filter_image_picker_bottom_button_divider_height = 2131165922;
        public static int filter_image_picker_bottom_button_divider_top_margin = 2131165923;
        public static int filter_image_picker_bottom_button_divider_width = 2131165924;
        public static int filter_image_picker_bottom_button_height = 2131165925;
        public static int filter_image_picker_bottom_button_landscape_width = 2131165926;
        public static int filter_image_picker_bottom_button_max_width = 2131165927;
        public static int filter_image_picker_bottom_button_side_margin = 2131165928;
        public static int filter_image_picker_bottom_button_top_margin = 2131165929;
        public static int filter_image_picker_bottom_button_width = 2131165930;
        public static int filter_image_picker_bottom_okay_button_width = 2131165931;
        public static int filter_image_picker_button_translate_delta = 2131165932;
        public static int filter_image_picker_height = 2131165933;
        public static int filter_image_picker_image_empty_landscape_side_margin = 2131165934;
        public static int filter_image_picker_image_empty_side_margin = 2131165935;
        public static int filter_image_picker_image_empty_text_size = 2131165936;
        public static int filter_image_picker_left_margin = 2131165937;
        public static int filter_image_picker_next_button_landscape_side_margin = 2131165938;
        public static int filter_image_picker_next_button_text_size = 2131165939;
        public static int filter_image_picker_ok_button_text_size = 2131165940;
        public static int filter_image_picker_select_bg_width = 2131165941;
        public static int filter_image_picker_title_height = 2131165942;
        public static int filter_image_picker_title_landscape_top_margin = 2131165943;
        public static int filter_image_picker_title_left_margin = 2131165944;
        public static int filter_image_picker_title_top_margin = 2131165945;
        public static int filter_image_picker_title_width = 2131165946;
        public static int filter_image_picker_view_landscape_size = 2131165947;
        public static int filter_image_picker_view_size = 2131165948;
        public static int filter_image_picker_view_space = 2131165949;
        public static int filter_image_picker_viewer_height = 2131165950;
        public static int filter_image_picker_viewer_landscape_height = 2131165951;
        public static int filter_image_picker_viewer_landscape_width = 2131165952;
        public static int filter_image_picker_viewer_top_margin = 2131165953;
        public static int filter_image_picker_viewer_width = 2131165954;
        public static int filter_image_picker_width = 2131165955;
        public static int filter_list_bottom_margin = 2131165956;
        public static int filter_list_create_filter_bg_stroke = 2131165957;
        public static int filter_list_download_button_size = 2131165958;
        public static int filter_list_fading_edge = 2131165959;
        public static int filter_list_item_side_margin = 2131165960;
        public static int filter_list_menu_bottom_margin = 2131165961;
        public static int filter_list_menu_center_rect_size = 2131165962;
        public static int filter_list_menu_delta_model_left_margin_land_offset = 2131165963;
        public static int filter_list_menu_fading_out_effect_size = 2131165964;
        public static int filter_list_menu_fading_out_size = 2131165965;
        public static int filter_list_menu_group_height = 2131165966;
        /**
         * The _v2 name is its own entry with its own value, one above
         * filter_list_menu_group_height. Code picks between the two by name; neither one replaces
         * the other.
         */
        public static int filter_list_menu_group_height_v2 = 2131165967;
        public static int filter_list_menu_height = 2131165968;
        public static int filter_list_menu_item_size = 2131165969;
        public static int filter_list_menu_item_thumbnail_height = 2131165970;
        public static int filter_list_menu_left_margin = 2131165971;
        public static int filter_list_menu_small_thumbnail_padding = 2131165972;
        public static int filter_list_menu_small_thumbnail_size = 2131165973;
        public static int filter_list_menu_thumbnail_overlay_corner_radius = 2131165974;
        public static int filter_list_text_view_background_radius = 2131165975;
        public static int filter_list_text_view_group_bottom_padding = 2131165976;
        public static int filter_list_text_view_height = 2131165977;
        public static int filter_list_text_view_max_width = 2131165978;
        public static int filter_list_text_view_min_width = 2131165979;
        public static int filter_list_text_view_padding_horizontal = 2131165980;
        /**
         * This is a separate value from filter_list_text_view_padding_horizontal, which sits
         * directly before it. Changing one has no effect on the other.
         */
        public static int filter_list_text_view_padding_horizontal_v2 = 2131165981;
        public static int filter_list_text_view_small_text_size = 2131165982;
        public static int filter_list_text_view_start_animation_from = 2131165983;
        public static int filter_list_text_view_text_size = 2131165984;
        public static int filter_list_text_view_top_margin = 2131165985;
        public static int filter_list_text_view_top_margin_delta = 2131165986;
        public static int filter_list_v2_download_dot_width = 2131165987;
        public static int filter_list_v2_text_view_group_bottom_between_detail_container_margin = 2131165988;
        public static int filter_list_v2_text_view_group_bottom_margin = 2131165989;
        public static int filter_list_v2_translate_delta = 2131165990;
        public static int filter_list_width = 2131165991;
        public static int filter_no_image_bg_radius = 2131165992;
        public static int filter_share_button_left_margin = 2131165993;
        public static int filter_share_button_size = 2131165994;
        public static int filter_title_edit_text_padding = 2131165995;
        public static int filter_title_with_share_background_radius = 2131165996;
        public static int filter_title_with_share_height = 2131165997;
        /**
         * This is the first entry outside the filter_ prefix. From here the values continue one
         * past filter_title_with_share_height (2131165997 to 2131165998), so the alphabetical run
         * carries on without a gap.
         */
        public static int floating_app_bar_expand_proportion = 2131165998;
        public static int focus_enhancer_button_bottom_margin = 2131165999;
        public static int focus_enhancer_button_left_margin = 2131166000;
        public static int food_color_tune_slider_dot_attention_animation_translation = 2131166001;
        public static int food_color_tune_slider_dot_bottom_margin = 2131166002;
        public static int food_color_tune_slider_dot_size = 2131166003;
        public static int food_color_tune_slider_gauge_bar_height = 2131166004;
        public static int food_color_tune_slider_handler_height = 2131166005;
        public static int food_color_tune_slider_handler_width = 2131166006;
        public static int food_color_tune_slider_horizontal_padding = 2131166007;
        public static int food_color_tune_slider_inner_progress_corner_radius = 2131166008;
        public static int food_color_tune_slider_outer_progress_corner_radius = 2131166009;
        public static int food_color_tune_slider_top_margin = 2131166010;
        public static int food_margin_between_effect_frame = 2131166011;
        public static int food_vertex_area_width = 2131166012;
        /**
         * The full_screen_blur_ entries run in the alphabetical order of their suffixes: curve,
         * maxX, maxY, minX, minY, saturation. The uppercase X and Y come after "max" and "min", so
         * they do not break the ascending sequence 2131166013 to 2131166018.
         */
        public static int full_screen_blur_curve = 2131166013;
        public static int full_screen_blur_maxX = 2131166014;
        public static int full_screen_blur_maxY = 2131166015;
        public static int full_screen_blur_minX = 2131166016;
        public static int full_screen_blur_minY = 2131166017;
        public static int full_screen_blur_saturation = 2131166018;
        public static int fun_bottom_area_animation_translate_y = 2131166019;
        public static int fun_content_navigator_animation_translate_y = 2131166020;
        public static int fun_discover_more_button_margin_bottom = 2131166021;
        public static int fun_discover_more_button_margin_top = 2131166022;
        public static int fun_discover_more_button_text_padding_horizontal = 2131166023;
        public static int fun_discover_more_button_text_padding_vertical = 2131166024;
        public static int fun_discover_more_button_text_size = 2131166025;
        public static int fun_left_buttton_margin_to_center = 2131166026;
        public static int fun_lens_guide_default_height = 2131166027;
        public static int fun_lens_guide_default_width = 2131166028;
        public static int fun_lens_guide_text_size = 2131166029;
        public static int fun_lens_guide_top = 2131166030;
        public static int fun_morepage_lens_thumbnail_size = 2131166031;
        public static int fun_morepage_popup_button_dismiss_height = 2131166032;
        public static int fun_morepage_popup_button_dismiss_radius = 2131166033;
        public static int fun_morepage_popup_button_dismiss_top_margin = 2131166034;
        public static int fun_morepage_popup_button_dismiss_width = 2131166035;
        public static int fun_morepage_popup_button_top_corner_radius = 2131166036;
        public static int fun_morepage_popup_created_by_text_height = 2131166037;
        public static int fun_morepage_popup_created_by_text_size = 2131166038;
        public static int fun_morepage_popup_header_text_top_margin = 2131166039;
        public static int fun_morepage_popup_lens_name_text_height = 2131166040;
        public static int fun_morepage_popup_lens_name_text_size = 2131166041;
        public static int fun_morepage_popup_peek_height = 2131166042;
        public static int fun_morepage_popup_text_bottom_margin = 2131166043;
        public static int fun_morepage_popup_text_side_padding = 2131166044;
        public static int fun_morepage_popup_text_size = 2131166045;
        public static int fun_morepage_popup_text_top_margin = 2131166046;
        public static int fun_morepage_popup_text_width = 2131166047;
        public static int fun_morepage_popup_view_side_padding = 2131166048;
        public static int fun_morepage_preview_item_padding = 2131166049;
        public static int fun_morepage_preview_thumbnail_corner_radius = 2131166050;
        public static int fun_morepage_preview_thumbnail_height = 2131166051;
        public static int fun_morepage_preview_thumbnail_margin = 2131166052;
        public static int fun_preview_lensname_margin = 2131166053;
        public static int fun_preview_lensname_text_size = 2131166054;
        public static int fun_right_buttton_margin_to_center = 2131166055;
        public static int fun_shutter_area_width = 2131166056;
        public static int fun_shutter_focused_item_size = 2131166057;
        public static int fun_shutter_focused_stoke_size = 2131166058;
        public static int fun_shutter_unfocused_item_size = 2131166059;
        public static int gallery_button_bottom_left_margin = 2131166060;
        public static int gallery_button_bottom_margin = 2131166061;
        public static int gallery_button_height = 2131166062;
        public static int gallery_icon_size = 2131166063;
        /**
         * The values jump here from 2131166063 to 2131166068. The four values between them,
         * 2131166064 to 2131166067, are not assigned to any name in this group.
         */
        public static int gradient_stroke_width_thick = 2131166068;
        public static int gradient_stroke_width_thin = 2131166069;
        public static int guide_line_correction_value = 2131166070;
        public static int guide_line_inset_size = 2131166071;
        public static int guide_line_outline_stroke_thickness = 2131166072;
        public static int guide_line_size = 2131166073;
        public static int hdr_option_description_text_size = 2131166074;
        public static int help_guide_landscape_bottom_margin = 2131166075;
        public static int help_guide_phone_portrait_top_margin = 2131166076;
        public static int calnelia_widget_floating_container_bottom_margin = 2131166077;
        public static int calnelia_widget_floating_container_height = 2131166078;
        public static int calnelia_widget_floating_container_width = 2131166079;
        public static int indicator_bt_mic_item_width = 2131166080;
        public static int indicator_group_item_padding = 2131166081;
        public static int indicator_group_reverse_landscape_top_margin = 2131166082;
        public static int indicator_group_right_margin = 2131166083;
        /**
         * The landscape variant has its own value, one above indicator_group_right_margin. The two
         * are looked up independently.
         */
        public static int indicator_group_right_margin_land = 2131166084;
        public static int indicator_group_size = 2131166085;
        public static int indicator_group_top_margin = 2131166086;
        /**
         * indicator_group_top_margin_portrait follows indicator_group_top_margin and takes the
         * next value. Each orientation-specific name is a distinct entry, not an alias of the
         * plain name.
         */
        public static int indicator_group_top_margin_portrait = 2131166087;
        public static int indicator_item_background_radius = 2131166088;
        public static int indicator_item_height = 2131166089;
        public static int indicator_item_horizontal_padding = 2131166090;
        public static int indicator_item_width = 2131166091;
        public static int indicator_setting_list_max_height = 2131166092;
        public static int indicator_storage_item_width = 2131166093;
        public static int indicator_text_size = 2131166094;
        public static int information_security_dialog_list_dot_size = 2131166095;
        public static int information_security_dialog_list_line_spacing_height = 2131166096;
        public static int information_security_dialog_list_margin_start = 2131166097;
        public static int information_security_dialog_list_text_margin_start = 2131166098;
        public static int information_security_dialog_margin_bottom = 2131166099;
        public static int information_security_dialog_margin_top = 2131166100;
        public static int information_security_dialog_message_margin_bottom = 2131166101;
        public static int instant_mode_back_button_end_margin = 2131166102;
        public static int instant_mode_text_layout_bottom_margin = 2131166103;
        public static int instant_mode_text_layout_start_margin = 2131166104;
        public static int instant_mode_touch_area_horizontal_padding = 2131166105;
        public static int intelligent_recognition_description_line_padding_bottom = 2131166106;
        public static int intelligent_recognition_description_line_padding_top = 2131166107;
        public static int intelligent_recognition_description_side_padding = 2131166108;
        public static int intelligent_recognition_description_text_size = 2131166109;
        public static int item_effect_badge_size = 2131166110;
        public static int item_effect_delete_button_size = 2131166111;
        /**
         * After item_effect_delete_button_size (2131166111), the sequence resumes at 2131166115.
         * Values 2131166112 to 2131166114 have no name here.
         */
        public static int key_screen_bottom_area_right_margin = 2131166115;
        public static int key_screen_bottom_area_right_margin_delta = 2131166116;
        /**
         * The values jump from 2131166116 to 2131166162. The 45 values between them are not part
         * of this group.
         */
        public static int len_group_start_margin_vertical = 2131166162;
        public static int level_guide_bar_outline_stroke_thickness = 2131166163;
        public static int level_guide_bar_thickness = 2131166164;
        public static int level_guide_center_guide_image_size = 2131166165;
        public static int level_guide_size = 2131166166;
        public static int list_inner_padding = 2131166167;
        public static int list_top_padding = 2131166168;
        public static int listtypemenu_anchor_line_padding = 2131166169;
        /**
         * This is the largest gap in the group. After 2131166169 the next value is 2131166562,
         * which leaves the 392 values from 2131166170 to 2131166561 unassigned here.
         */
        public static int manual_beauty_item_group_height = 2131166562;
        public static int manual_beauty_item_group_padding_end = 2131166563;
        public static int manual_beauty_item_icon_size = 2131166564;
        public static int manual_beauty_item_side_margin_default = 2131166565;
        /**
         * The _default and _min_exceed names are separate entries, each with its own value. The
         * same holds for the start-margin pair below. Any choice between them is made by name.
         */
        public static int manual_beauty_item_side_margin_min_exceed = 2131166566;
        public static int manual_beauty_item_size = 2131166567;
        public static int manual_beauty_item_start_margin = 2131166568;
        public static int manual_beauty_item_start_margin_default = 2131166569;
        public static int manual_beauty_item_start_margin_min_exceed = 2131166570;
        public static int manual_beauty_item_text_bottom_margin = 2131166571;
        public static int manual_beauty_item_text_height = 2131166572;
        public static int manual_beauty_list_height = 2131166573;
        /**
         * The values jump from manual_beauty_list_height (2131166573) to 2131166611. The 37 values
         * between them are not listed in this group.
         */
        public static int menu_hyper_lapse_duration_menu_list_item_font_size = 2131166611;
        public static int menu_hyper_lapse_duration_menu_list_item_offset = 2131166612;
        public static int menu_hyper_lapse_duration_menu_list_item_width = 2131166613;
        public static int menu_hyper_lapse_duration_menu_seek_bar_padding_horizontal = 2131166614;
        public static int menu_hyper_lapse_duration_menu_slider_left_margin = 2131166615;
        public static int menu_hyper_lapse_duration_menu_slider_list_height = 2131166616;
        /**
         * The tablet variant is a distinct value, one above
         * menu_hyper_lapse_duration_menu_slider_list_height. Both names must stay present for any
         * code that selects between them.
         */
        public static int menu_hyper_lapse_duration_menu_slider_list_height_for_tablet = 2131166617;
        public static int menu_hyper_lapse_duration_menu_slider_list_width = 2131166618;
        public static int menu_hyper_lapse_duration_menu_slider_right_margin = 2131166619;
        public static int menu_hyper_lapse_duration_menu_slider_seek_bar_height = 2131166620;
        public static int menu_hyper_lapse_duration_menu_slider_seek_bar_padding_bottom = 2131166621;
        public static int menu_hyper_lapse_duration_menu_slider_seek_bar_padding_top = 2131166622;
        public static int menu_hyper_lapse_duration_menu_slider_seek_bar_thumb_size = 2131166623;
        public static int menu_hyper_lapse_duration_menu_slider_seek_bar_tick_list_background_width = 2131166624;
        public static int menu_hyper_lapse_duration_menu_slider_seek_bar_tick_list_height = 2131166625;
        public static int menu_hyper_lapse_duration_menu_slider_seek_bar_tick_list_margin_top = 2131166626;
        public static int menu_hyper_lapse_duration_menu_slider_seek_bar_tick_list_width = 2131166627;
        public static int menu_hyper_lapse_duration_menu_slider_seek_bar_tick_size = 2131166628;
        public static int menu_hyper_lapse_duration_menu_slider_seek_bar_width = 2131166629;
        public static int menu_recording_motion_speed_menu_dialer_center_bar_margin_top = 2131166630;
        public static int menu_recording_motion_speed_menu_dialer_fading_edge_length = 2131166631;
        public static int menu_recording_motion_speed_menu_dialer_scroll_view_height = 2131166632;
        public static int menu_recording_motion_speed_menu_dialer_scroll_view_width = 2131166633;
        public static int menu_recording_motion_speed_menu_dialer_side_margin = 2131166634;
        public static int menu_recording_motion_speed_menu_dialer_tick_distance = 2131166635;
        public static int menu_recording_motion_speed_menu_dialer_tick_label_drawable_height = 2131166636;
        public static int menu_recording_motion_speed_menu_dialer_tick_label_drawable_width = 2131166637;
        public static int menu_recording_motion_speed_menu_dialer_tick_label_text_margin_top = 2131166638;
        public static int menu_recording_motion_speed_menu_dialer_tick_label_text_size = 2131166639;
        public static int menu_recording_motion_speed_menu_dialer_tick_margin_top = 2131166640;
        public static int menu_recording_motion_speed_menu_dialer_top_margin = 2131166641;
        public static int menu_recording_motion_speed_menu_indicator_layout_start_margin = 2131166642;
        public static int menu_recording_motion_speed_menu_left_margin = 2131166643;
        public static int menu_scan_filter_menu_bottom_margin = 2131166644;
        public static int menu_scan_filter_menu_indicator_top_margin = 2131166645;
        public static int menu_scan_filter_menu_item_landscape_end_margin = 2131166646;
        public static int menu_scan_remove_menu_bottom_margin = 2131166647;
        public static int menu_scan_remove_menu_close_button_margin = 2131166648;
        public static int menu_scan_remove_menu_height = 2131166649;
        /**
         * menu_scan_remove_menu_height_land directly follows menu_scan_remove_menu_height and
         * takes the next value, in line with the alphabetical ordering of the group.
         */
        public static int menu_scan_remove_menu_height_land = 2131166650;
        public static int menu_scan_remove_menu_item_bottom_landscape_margin = 2131166651;
        public static int menu_scan_remove_menu_item_bottom_margin = 2131166652;
        public static int menu_scan_remove_menu_item_end_margin_land = 2131166653;
        public static int menu_scan_remove_menu_item_group_height = 2131166654;
        public static int menu_scan_remove_menu_item_icon_size = 2131166655;
        public static int menu_scan_remove_menu_item_inside_margin = 2131166656;
        public static int menu_scan_remove_menu_item_landscape_end_margin = 2131166657;
        public static int menu_scan_remove_menu_item_preview_bottom_margin = 2131166658;
        public static int menu_scan_remove_menu_item_side_margin = 2131166659;
        public static int menu_scan_remove_menu_item_top_margin = 2131166660;
        public static int menu_scan_remove_menu_landscape_side_margin = 2131166661;
        public static int menu_scan_remove_menu_list_icon_size = 2131166662;
        public static int menu_scan_remove_menu_list_item_height = 2131166663;
        public static int menu_scan_remove_menu_list_item_width = 2131166664;
        public static int menu_scan_remove_menu_list_side_margin = 2131166665;
        public static int menu_scan_remove_menu_list_top_margin = 2131166666;
        public static int menu_scan_remove_menu_ok_button_height = 2131166667;
        public static int menu_scan_remove_menu_ok_button_margin = 2131166668;
        public static int menu_scan_remove_menu_ok_button_text_font_size = 2131166669;
        public static int menu_scan_remove_menu_ok_button_width = 2131166670;
        public static int menu_scan_remove_menu_select_all_text_bottom_margin = 2131166671;
        public static int menu_scan_remove_menu_select_all_text_side_margin = 2131166672;
        public static int menu_scan_remove_menu_select_all_text_size = 2131166673;
        /**
         * This is the highest value in the group, 2131166674 (low 16 bits 1490). Counting from
         * 2131165864 (low part 680), the range covers 811 values. Only 330 of them have names
         * here; the rest fall in the gaps noted above.
         */
        public static int menu_scan_remove_menu_select_all_text_top_margin = 2131166674;
    }
}
