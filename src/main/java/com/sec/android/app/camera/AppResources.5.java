package com.sec.android.app.camera;

// Generated resource identifiers for dimension values.
public final class AppResources {

    /**
     * Each field holds only a resource identifier. The size itself lives in the app's resources
     * and is read at runtime through a Resources lookup such as getDimensionPixelSize(id). None of
     * these fields is final, so they are not compile-time constants. They can't be used as switch
     * case labels, and other classes read the field's current value at runtime rather than having
     * it inlined. Because the fields are writable, assigning to one changes which resource every
     * caller in the process resolves.
     */
    public static final class dimen {
        /**
         * Within a block, identifiers rise by exactly one per entry in alphabetical name order.
         * This first block runs from 2131167899 here to 2131168134 on scroll_threshold_distance,
         * which is 236 entries. Every value in the class is distinct, so two names never resolve
         * to the same resource. Resolve each name through its own field rather than adding an
         * offset to a neighbour's value, because the sequence breaks further down.
         */
        public static int quick_take_lock_scale_size = 2131167899;
        public static int quick_take_lock_text_size = 2131167900;
        public static int quick_take_lock_text_view_default_width = 2131167901;
        public static int quick_take_lock_text_view_padding_end = 2131167902;
        public static int quick_take_lock_translate_y = 2131167903;
        public static int quick_take_press_effect_image_height = 2131167904;
        public static int quick_take_press_effect_image_width = 2131167905;
        public static int quick_take_translate_y = 2131167906;
        /**
         * The three quick_view_scale_down_animation entries are looked up as dimension resources
         * like every other field here. Whatever the names suggest, the number the caller gets back
         * depends on which Resources getter is used on the id.
         */
        public static int quick_view_scale_down_animation_initial_scale = 2131167907;
        public static int quick_view_scale_down_animation_translation_x_factor = 2131167908;
        public static int quick_view_scale_down_animation_translation_y_factor = 2131167909;
        public static int recording_auto_detect_rectangle_min_size = 2131167910;
        public static int recording_auto_detect_rectangle_size = 2131167911;
        public static int recording_auto_framing_toast_bottom_margin = 2131167912;
        public static int recording_hyper_lapse_bracket_height_tablet = 2131167913;
        public static int recording_hyper_lapse_bracket_width_tablet = 2131167914;
        public static int recording_hyper_lapse_night_button_bottom_margin = 2131167915;
        public static int recording_hyper_lapse_night_button_width = 2131167916;
        public static int recording_indicator_bottom_padding = 2131167917;
        public static int recording_indicator_divider_padding = 2131167918;
        public static int recording_indicator_min_width = 2131167919;
        public static int recording_indicator_padding = 2131167920;
        public static int recording_indicator_resizable_top_margin = 2131167921;
        public static int recording_indicator_text_font_size = 2131167922;
        /**
         * This name and the one below use the same words in a different order, but they carry
         * different ids, 2131167923 and 2131167924. They are separate resources, not aliases, so
         * using one in place of the other reads a different value.
         */
        public static int recording_indicator_text_font_size_resizable_tablet = 2131167923;
        public static int recording_indicator_text_resizable_tablet_font_size = 2131167924;
        public static int recording_indicator_top_margin = 2131167925;
        public static int recording_indicator_with_time_text_font_size = 2131167926;
        public static int recording_progressbar_group_height = 2131167927;
        public static int recording_progressbar_group_landscape_margin = 2131167928;
        public static int recording_progressbar_group_pos_y = 2131167929;
        public static int recording_progressbar_group_width = 2131167930;
        public static int recording_progressbar_height = 2131167931;
        public static int recording_progressbar_side_margin = 2131167932;
        public static int recording_progressbar_stroke = 2131167933;
        public static int recording_progressbar_text_font_size = 2131167934;
        public static int recording_progressbar_width = 2131167935;
        public static int recording_super_slow_bottom_guide_margin = 2131167936;
        public static int recording_super_slow_help_description_bottom_margin = 2131167937;
        public static int recording_super_slow_waiting_toast_inside_margin = 2131167938;
        public static int recording_time_background_height = 2131167939;
        public static int recording_time_background_radius = 2131167940;
        public static int recording_time_background_resizable_tablet_height = 2131167941;
        public static int recording_time_limit_divider_height_tablet = 2131167942;
        public static int recording_time_limit_divider_width_tablet = 2131167943;
        public static int recording_time_top_margin = 2131167944;
        public static int rect_edge_round = 2131167945;
        public static int rect_edge_stroke_size_margin = 2131167946;
        public static int rect_edge_stroke_width = 2131167947;
        public static int rect_edge_width = 2131167948;
        public static int rect_handler_vertex_area_width = 2131167949;
        public static int recycler_view_padding_horizontal = 2131167950;
        public static int resizable_base_menu_bottom_area_bottom_margin_attach_mode = 2131167951;
        public static int resizable_base_menu_bottom_area_freeform_bottom_margin = 2131167952;
        public static int resizable_base_menu_bottom_area_maximum_width = 2131167953;
        public static int resizable_base_menu_bottom_area_split_window_bottom_margin = 2131167954;
        public static int resizable_base_menu_group_height = 2131167955;
        public static int resizable_base_menu_left_button_margin_to_center = 2131167956;
        public static int resizable_base_menu_multi_window_minimum_width = 2131167957;
        public static int resizable_base_menu_right_button_margin_to_center = 2131167958;
        public static int resizable_base_menu_shooting_mode_list_area_freeform_bottom_margin = 2131167959;
        public static int resizable_base_menu_shooting_mode_list_area_split_window_bottom_margin = 2131167960;
        public static int resizable_base_menu_status_bar_height = 2131167961;
        public static int resizable_quick_setting_indicator_item_image_height = 2131167962;
        public static int resizable_quick_setting_indicator_list_top_margin = 2131167963;
        public static int resizable_quick_setting_item_size = 2131167964;
        public static int resizable_recording_progressbar_margin_top = 2131167965;
        public static int resizable_recording_progressbar_text_font_size = 2131167966;
        public static int resizable_recording_progressbar_text_high_font_size = 2131167967;
        public static int resizable_shooting_mode_shortcut_item_font_size = 2131167968;
        public static int resizable_tablet_base_menu_bottom_area_maximum_width = 2131167969;
        public static int resizable_tablet_base_menu_center_button_side_margin = 2131167970;
        public static int scale_zoom_manager_span_threshold = 2131167971;
        public static int scan_app_bar_top_margin = 2131167972;
        public static int scan_apply_all_button_group_end_margin = 2131167973;
        public static int scan_apply_all_button_group_height = 2131167974;
        public static int scan_apply_all_button_group_horizontal_padding = 2131167975;
        public static int scan_apply_all_button_text_max_width = 2131167976;
        public static int scan_apply_all_side_margin = 2131167977;
        public static int scan_button_background_radius = 2131167978;
        public static int scan_button_bottom_margin = 2131167979;
        public static int scan_button_end_margin = 2131167980;
        public static int scan_button_height = 2131167981;
        public static int scan_button_qr_popup_bottom_margin = 2131167982;
        public static int scan_button_side_margin = 2131167983;
        public static int scan_button_start_margin = 2131167984;
        public static int scan_crop_edit_button_landscape_end_margin = 2131167985;
        public static int scan_crop_layout_landscape_bottom_margin = 2131167986;
        public static int scan_crop_layout_landscape_horizontal_margin = 2131167987;
        public static int scan_crop_layout_landscape_top_margin = 2131167988;
        public static int scan_crop_layout_portrait_bottom_margin = 2131167989;
        public static int scan_crop_layout_portrait_horizontal_margin = 2131167990;
        public static int scan_crop_layout_portrait_top_margin = 2131167991;
        public static int scan_crop_round_bitmap_landscape_end_margin = 2131167992;
        public static int scan_crop_round_bitmap_landscape_start_margin = 2131167993;
        public static int scan_crop_round_bitmap_landscape_top_margin = 2131167994;
        public static int scan_crop_round_bitmap_radius = 2131167995;
        public static int scan_crop_round_bitmap_side_margin = 2131167996;
        public static int scan_crop_round_bitmap_size = 2131167997;
        public static int scan_crop_round_bitmap_stroke = 2131167998;
        public static int scan_crop_touch_rect_bottom_margin = 2131167999;
        public static int scan_crop_touch_rect_height = 2131168000;
        public static int scan_crop_touch_rect_left_margin = 2131168001;
        public static int scan_crop_touch_rect_right_margin = 2131168002;
        public static int scan_crop_touch_rect_top_margin = 2131168003;
        public static int scan_crop_touch_rect_width = 2131168004;
        public static int scan_cropper_border_thickness = 2131168005;
        public static int scan_cropper_bottom_margin = 2131168006;
        public static int scan_cropper_center_handler_height = 2131168007;
        public static int scan_cropper_center_handler_width = 2131168008;
        public static int scan_cropper_handler_padding = 2131168009;
        public static int scan_cropper_handler_size = 2131168010;
        public static int scan_cropper_handler_stroke = 2131168011;
        public static int scan_cropper_magnifier_margin = 2131168012;
        public static int scan_done_button_bottom_margin = 2131168013;
        public static int scan_done_button_end_margin = 2131168014;
        public static int scan_done_button_group_height = 2131168015;
        public static int scan_done_button_group_width = 2131168016;
        public static int scan_done_button_top_margin = 2131168017;
        public static int scan_done_icon_end_margin = 2131168018;
        public static int scan_done_icon_size = 2131168019;
        public static int scan_done_icon_top_margin = 2131168020;
        public static int scan_done_text_size = 2131168021;
        /**
         * This two_line entry has its own id, 2131168022, one above scan_done_text_size. Switching
         * between the two sizes means switching the id passed to the lookup, not scaling the
         * result of the other.
         */
        public static int scan_done_text_size_two_line = 2131168022;
        public static int scan_edit_menu_landscape_width = 2131168023;
        public static int scan_edit_menu_margin_end = 2131168024;
        public static int scan_edit_menu_margin_horizontal = 2131168025;
        public static int scan_edit_menu_margin_start = 2131168026;
        public static int scan_edit_menu_margin_vertical = 2131168027;
        public static int scan_filter_apply_all_button_top_margin = 2131168028;
        public static int scan_filter_background_radius = 2131168029;
        public static int scan_filter_blur_background_height = 2131168030;
        public static int scan_filter_close_button_background_radius = 2131168031;
        public static int scan_filter_close_button_horizontal_margin = 2131168032;
        public static int scan_filter_close_button_size = 2131168033;
        public static int scan_filter_close_button_vertical_margin = 2131168034;
        public static int scan_filter_item_height_landscape = 2131168035;
        public static int scan_filter_item_side_margin = 2131168036;
        public static int scan_filter_item_size = 2131168037;
        public static int scan_filter_item_text_font_size = 2131168038;
        public static int scan_filter_item_text_height = 2131168039;
        public static int scan_filter_item_text_width = 2131168040;
        public static int scan_filter_item_thumbnail_border_stroke = 2131168041;
        public static int scan_filter_item_thumbnail_radius = 2131168042;
        public static int scan_filter_item_thumbnail_stroke = 2131168043;
        public static int scan_filter_item_top_margin = 2131168044;
        public static int scan_filter_item_width_landscape = 2131168045;
        public static int scan_filter_layout_margin_bottom = 2131168046;
        public static int scan_filter_layout_margin_end = 2131168047;
        public static int scan_filter_layout_margin_top = 2131168048;
        public static int scan_filter_list_margin_bottom = 2131168049;
        public static int scan_filter_list_margin_end = 2131168050;
        public static int scan_filter_list_margin_top = 2131168051;
        public static int scan_filter_list_padding_horizontal = 2131168052;
        public static int scan_filter_list_padding_vertical = 2131168053;
        public static int scan_filter_menu_close_button_margin = 2131168054;
        public static int scan_filter_menu_height = 2131168055;
        public static int scan_filter_menu_horizontal_padding = 2131168056;
        public static int scan_filter_menu_vertical_padding = 2131168057;
        public static int scan_filter_menu_width = 2131168058;
        public static int scan_filter_original_button_bottom_margin = 2131168059;
        public static int scan_filter_original_button_end_landscape_margin = 2131168060;
        public static int scan_filter_title_text_size = 2131168061;
        public static int scan_filter_title_text_width = 2131168062;
        public static int scan_icon_padding = 2131168063;
        public static int scan_icon_size = 2131168064;
        public static int scan_layout_max_height = 2131168065;
        public static int scan_layout_portrait_horizontal_margin = 2131168066;
        public static int scan_menu_button_padding = 2131168067;
        public static int scan_menu_button_size = 2131168068;
        public static int scan_original_button_bottom_landscape_margin = 2131168069;
        public static int scan_original_button_bottom_margin = 2131168070;
        public static int scan_original_button_end_landscape_margin = 2131168071;
        public static int scan_original_button_end_margin = 2131168072;
        public static int scan_original_button_filter_translation_y = 2131168073;
        public static int scan_original_button_height = 2131168074;
        public static int scan_original_button_landscape_translation_x = 2131168075;
        public static int scan_original_button_remove_margin = 2131168076;
        public static int scan_original_button_remove_translation_y = 2131168077;
        public static int scan_original_button_text_size = 2131168078;
        public static int scan_original_button_translate_bottom_margin = 2131168079;
        public static int scan_original_text_padding = 2131168080;
        public static int scan_quick_view_button_group_height = 2131168081;
        public static int scan_quick_view_button_size = 2131168082;
        public static int scan_quick_view_counter_end_margin = 2131168083;
        public static int scan_quick_view_counter_size = 2131168084;
        public static int scan_quick_view_counter_text_size = 2131168085;
        public static int scan_quick_view_counter_top_margin = 2131168086;
        public static int scan_remove_background_radius = 2131168087;
        public static int scan_remove_original_button_bottom_margin = 2131168088;
        public static int scan_round_bitmap_radius = 2131168089;
        public static int scan_select_all_button_bottom_margin = 2131168090;
        /**
         * Three similar names, this one, scan_select_all_button_landscape_end_margin and
         * scan_select_all_end_margin_land, hold three different ids: 2131168091, 2131168095 and
         * 2131168100. Each refers to its own resource.
         */
        public static int scan_select_all_button_end_margin_land = 2131168091;
        public static int scan_select_all_button_filter_translation_y = 2131168092;
        public static int scan_select_all_button_group_height = 2131168093;
        public static int scan_select_all_button_group_width = 2131168094;
        public static int scan_select_all_button_landscape_end_margin = 2131168095;
        public static int scan_select_all_button_landscape_top_margin = 2131168096;
        public static int scan_select_all_button_landscape_translation_x = 2131168097;
        public static int scan_select_all_button_remove_translation_y = 2131168098;
        public static int scan_select_all_button_start_margin = 2131168099;
        public static int scan_select_all_end_margin_land = 2131168100;
        public static int scan_select_all_side_margin = 2131168101;
        public static int scan_select_all_text_size = 2131168102;
        public static int scan_select_indicator_background_radius = 2131168103;
        public static int scan_select_indicator_button_min_width = 2131168104;
        public static int scan_select_indicator_height = 2131168105;
        public static int scan_select_indicator_inside_margin = 2131168106;
        public static int scan_select_indicator_layout_height = 2131168107;
        public static int scan_select_indicator_text_padding = 2131168108;
        public static int scan_select_indicator_text_size = 2131168109;
        public static int scan_select_indicator_top_margin = 2131168110;
        public static int scan_t_button_icon_size = 2131168111;
        public static int scan_text_font_size = 2131168112;
        public static int scan_top_menu_button_end_margin = 2131168113;
        public static int scan_top_menu_button_layout_end_margin = 2131168114;
        public static int scan_top_menu_button_layout_landscape_top_margin = 2131168115;
        public static int scan_translation_bar_height = 2131168116;
        public static int scan_view_original_background_radius = 2131168117;
        public static int scan_view_original_bg_stroke = 2131168118;
        public static int scan_view_original_height = 2131168119;
        public static int scan_zoom_button_end_margin = 2131168120;
        public static int scan_zoom_button_group_size = 2131168121;
        public static int scan_zoom_button_text_size = 2131168122;
        public static int scan_zoom_x_text_height = 2131168123;
        public static int scan_zoom_x_text_width = 2131168124;
        public static int scene_button_bottom_margin = 2131168125;
        public static int scene_button_bottom_margin_delta = 2131168126;
        public static int scene_detect_button_bottom_margin = 2131168127;
        public static int scene_detect_button_side_margin = 2131168128;
        public static int scene_detect_button_size = 2131168129;
        public static int scene_optimizer_list_left_right_padding = 2131168130;
        public static int scene_optimizer_toast_land_margin = 2131168131;
        public static int screen_flash_image_height = 2131168132;
        public static int screen_flash_image_width = 2131168133;
        public static int scroll_threshold_distance = 2131168134;
        /**
         * The sequence jumps here from 2131168134 to 2131168973, a gap of 839, while the names
         * carry on alphabetically. No field in this class holds a value in that gap. A range test
         * such as "between the first and last id of this class" would therefore accept identifiers
         * that match none of these names.
         */
        public static int setting_activity_horizontal_padding = 2131168973;
        public static int setting_list_rounded_corner_offset = 2131168974;
        public static int setting_list_width_tablet = 2131168975;
        public static int setting_list_width_tablet_portrait = 2131168976;
        public static int setting_menu_list_divider_left_padding = 2131168977;
        public static int setting_preference_badge_layout_size = 2131168978;
        public static int setting_preference_download_button_size = 2131168979;
        public static int setting_preference_spinner_gravity_end_margin_right = 2131168980;
        public static int setting_preference_spinner_margin_top = 2131168981;
        public static int setting_sub_header_dash_dot_gap = 2131168982;
        public static int setting_sub_header_dash_dot_line_start_margin = 2131168983;
        public static int setting_sub_header_dash_dot_width = 2131168984;
        public static int setting_sub_header_title_text_size = 2131168985;
        public static int setting_text_view_padding_end = 2131168986;
        /**
         * A second, smaller jump, from 2131168986 to 2131168989. The two values in between have no
         * field here. From this entry to the end the ids again rise by one, giving 91 entries that
         * end at 2131169079.
         */
        public static int shooting_mode_chooser_layout_top_margin = 2131168989;
        public static int shooting_mode_chooser_max_scroll_speed = 2131168990;
        public static int shooting_mode_chooser_scroll_zone_size = 2131168991;
        public static int shooting_mode_shortcut_back_button_size = 2131168992;
        public static int shooting_mode_shortcut_background_more_mode_padding = 2131168993;
        public static int shooting_mode_shortcut_edit_button_background_stroke_width = 2131168994;
        public static int shooting_mode_shortcut_edit_button_size = 2131168995;
        public static int shooting_mode_shortcut_height = 2131168996;
        public static int shooting_mode_shortcut_item_bottom_margin = 2131168997;
        public static int shooting_mode_shortcut_item_center_font_size = 2131168998;
        public static int shooting_mode_shortcut_item_delta = 2131168999;
        public static int shooting_mode_shortcut_item_font_size = 2131169000;
        public static int shooting_mode_shortcut_item_height = 2131169001;
        public static int shooting_mode_shortcut_item_inner_margin = 2131169002;
        public static int shooting_mode_shortcut_item_line_delta = 2131169003;
        public static int shooting_mode_shortcut_item_resizable_tablet_height = 2131169004;
        public static int shooting_mode_shortcut_item_top_margin = 2131169005;
        public static int shooting_mode_shortcut_list_focus_view_spacing = 2131169006;
        public static int shooting_mode_shortcut_list_more_text_size = 2131169007;
        public static int shooting_mode_shortcut_list_view_half_spacing = 2131169008;
        public static int shooting_mode_shortcut_list_view_spacing = 2131169009;
        public static int shooting_mode_shortcut_list_view_width_minimum = 2131169010;
        public static int shooting_mode_shortcut_list_width_tablet = 2131169011;
        public static int shooting_mode_shortcut_margin_bottom_resizable_tablet = 2131169012;
        public static int shooting_mode_shortcut_resizable_tablet_height = 2131169013;
        public static int shooting_mode_side_button_size = 2131169014;
        public static int shutter_cell_division_button_width = 2131169015;
        public static int single_scan_edit_button_bottom_margin = 2131169016;
        public static int single_scan_edit_button_layout_height = 2131169017;
        public static int single_scan_edit_button_layout_landscape_end_margin = 2131169018;
        public static int single_scan_edit_button_layout_reverse_landscape_end_margin = 2131169019;
        public static int single_scan_edit_button_layout_width = 2131169020;
        public static int single_scan_filter_bottom_margin = 2131169021;
        public static int single_scan_filter_landscape_bottom_margin = 2131169022;
        public static int single_scan_filter_menu_bottom_margin = 2131169023;
        public static int single_scan_filter_original_button_bottom_margin = 2131169024;
        public static int single_scan_layout_portrait_bottom_margin = 2131169025;
        public static int single_scan_layout_portrait_horizontal_margin = 2131169026;
        public static int single_scan_layout_portrait_top_margin = 2131169027;
        public static int single_scan_original_button_bottom_margin = 2131169028;
        public static int single_scan_original_button_filter_translation_y = 2131169029;
        public static int single_scan_original_button_landscape_end_margin = 2131169030;
        public static int single_scan_original_button_reverse_landscape_end_margin = 2131169031;
        public static int single_scan_remove_bottom_margin = 2131169032;
        public static int single_scan_remove_landscape_end_margin = 2131169033;
        public static int single_scan_remove_reverse_landscape_end_margin = 2131169034;
        public static int single_scan_save_as_pdf_background_radius = 2131169035;
        public static int single_scan_save_as_pdf_end_margin = 2131169036;
        public static int single_scan_save_as_pdf_end_margin_land = 2131169037;
        public static int single_scan_save_as_pdf_height = 2131169038;
        public static int single_scan_save_as_pdf_horizontal_padding = 2131169039;
        public static int single_scan_save_as_pdf_text_font_size = 2131169040;
        public static int single_scan_save_as_pdf_text_min_width = 2131169041;
        public static int single_scan_save_loading_view_size = 2131169042;
        public static int single_scan_top_menu_horizontal_margin = 2131169043;
        /**
         * The _land and _reverse_land pair are separate ids, 2131169044 and 2131169045. Choosing
         * between them for a given rotation is left to the caller.
         */
        public static int single_scan_top_menu_landscape_end_margin_land = 2131169044;
        public static int single_scan_top_menu_landscape_end_margin_reverse_land = 2131169045;
        public static int single_scan_top_menu_save_button_end_margin = 2131169046;
        public static int single_scan_top_menu_save_button_landscape_end_margin = 2131169047;
        public static int single_scan_top_menu_text_size = 2131169048;
        public static int single_scan_top_menu_top_margin = 2131169049;
        public static int single_take_customized_option_menu_blur_radius = 2131169050;
        public static int single_take_customized_option_menu_height = 2131169051;
        public static int single_take_customized_option_menu_horizontal_padding = 2131169052;
        public static int single_take_customized_option_menu_item_height = 2131169053;
        public static int single_take_customized_option_menu_item_icon_bg_size = 2131169054;
        public static int single_take_customized_option_menu_item_icon_size = 2131169055;
        public static int single_take_customized_option_menu_item_list_height = 2131169056;
        public static int single_take_customized_option_menu_item_list_width = 2131169057;
        public static int single_take_customized_option_menu_item_margin_bottom = 2131169058;
        public static int single_take_customized_option_menu_item_radius = 2131169059;
        public static int single_take_customized_option_menu_item_text_area_height = 2131169060;
        public static int single_take_customized_option_menu_item_text_margin_top = 2131169061;
        public static int single_take_customized_option_menu_item_text_size = 2131169062;
        public static int single_take_customized_option_menu_item_width = 2131169063;
        public static int single_take_customized_option_menu_margin = 2131169064;
        public static int single_take_customized_option_menu_margin_left = 2131169065;
        public static int single_take_customized_option_menu_ok_button_height = 2131169066;
        public static int single_take_customized_option_menu_ok_button_margin_bottom = 2131169067;
        public static int single_take_customized_option_menu_ok_button_margin_horizontal = 2131169068;
        public static int single_take_customized_option_menu_ok_button_margin_top = 2131169069;
        public static int single_take_customized_option_menu_ok_button_radius = 2131169070;
        public static int single_take_customized_option_menu_ok_button_text_size = 2131169071;
        public static int single_take_customized_option_menu_ok_button_width = 2131169072;
        public static int single_take_customized_option_menu_padding_bottom = 2131169073;
        public static int single_take_customized_option_menu_padding_top = 2131169074;
        /**
         * This is the last single_take_customized_option_menu entry before the class ends. The
         * whole group, 30 entries, runs from 2131169050 to 2131169079 without a break.
         */
        public static int single_take_customized_option_menu_title_height = 2131169075;
        public static int single_take_customized_option_menu_title_margin_bottom = 2131169076;
        public static int single_take_customized_option_menu_title_margin_horizontal = 2131169077;
        public static int single_take_customized_option_menu_title_margin_top = 2131169078;
        public static int single_take_customized_option_menu_title_text_size = 2131169079;
    }
}
