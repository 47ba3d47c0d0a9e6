package com.sec.android.app.camera;

/**
 * Holds int identifiers grouped by resource kind in nested classes. Within each nested class the
 * fields are listed alphabetically and their values rise in that same order, so a reader can
 * bisect by name or by value.
 */
public final class AppResources {

    /**
     * Color identifiers, all between 2131100932 and 2131101833. None of them overlaps a value in
     * dimen, so an identifier alone never belongs to both groups.
     */
    public static final class color {
        /**
         * The private constructor stops instances of this holder from being created. It is used
         * only through its static fields.
         */
        private color() {
        }

        /**
         * None of these fields is final, so none is a compile-time constant. They cannot be switch
         * case labels or annotation values, and each read fetches the current field value instead
         * of an inlined number. Any code with access can reassign one, and every later reader sees
         * the new value.
         */
        public static int multi_scan_image_save_item_text_color = 2131100932;
        public static int multi_scan_image_save_option_popup_background = 2131100933;
        public static int multi_scan_image_save_option_popup_item_text_color = 2131100934;
        public static int multi_scan_image_save_progress_background_color = 2131100935;
        public static int multi_scan_image_save_progress_color = 2131100936;
        public static int multi_scan_image_save_progress_overlay = 2131100937;
        public static int multi_scan_image_save_toolbar_color = 2131100938;
        public static int my_filter_dialog_positive_text_color = 2131100939;
        /**
         * The values skip numbers. Here 2131100940 is absent between
         * my_filter_dialog_positive_text_color and this field. A new entry therefore cannot be
         * given "previous plus one" without checking that the number is free.
         */
        public static int my_filter_image_empty_text_color = 2131100941;
        public static int my_filter_picker_bottom_end_color = 2131100942;
        public static int my_filter_picker_bottom_start_color = 2131100943;
        public static int night_indicator_normal_font_color = 2131100944;
        public static int night_indicator_select_background_dark_color = 2131100945;
        public static int night_indicator_select_background_light_color = 2131100946;
        public static int night_indicator_select_font_color = 2131100947;
        /**
         * none_color is an ordinary identifier like its neighbours, not a sentinel or empty value.
         * It is 2131100948, and the next field jumps to 2131100951.
         */
        public static int none_color = 2131100948;
        public static int open_source_license_background_color = 2131100951;
        public static int open_source_license_text_color = 2131100952;
        public static int overlay_popup_quick_view_border_color = 2131100953;
        public static int palm_color = 2131100954;
        public static int panorama_guide_background_color = 2131100955;
        public static int panorama_guide_background_stroke_color = 2131100956;
        public static int panorama_guide_text_background_color = 2131100957;
        public static int panorama_warning_box_color = 2131100958;
        public static int partial_blur_unsupported_background_color = 2131100959;
        public static int partial_blur_unsupported_popup_layer_toast_background_color = 2131100960;
        public static int permission_item_description_text_color = 2131100961;
        public static int permission_item_name_description_text_color = 2131100962;
        public static int permission_item_name_text_color = 2131100963;
        public static int permission_sub_title_text_color = 2131100964;
        public static int permissions_page_background_color = 2131100965;
        public static int photo_zoom_map_line_color = 2131100966;
        public static int popup_layer_download_filter_toast_background_color = 2131100967;
        public static int popup_layer_high_contrast_background_color = 2131100968;
        public static int popup_layer_mode_suggestion_background_color = 2131100969;
        public static int popup_layer_toast_background_color = 2131100970;
        public static int popup_layer_toast_outside_preview_background_color = 2131100971;
        public static int popup_layer_toast_toggle_on_color = 2131100972;
        public static int preview_lut_menu_background_dark = 2131100976;
        public static int preview_lut_menu_background_light = 2131100977;
        public static int preview_lut_text_active = 2131100978;
        public static int preview_lut_text_inactive = 2131100979;
        public static int preview_lut_tips_background = 2131100980;
        public static int preview_lut_tips_on_color = 2131100981;
        public static int preview_overlay_bottom_background = 2131100982;
        public static int pro_button_text_active = 2131100989;
        public static int pro_ev_limit_color = 2131100990;
        public static int pro_exposure_monitor_button_color_selector = 2131100991;
        public static int pro_exposure_monitor_button_text_color = 2131100992;
        public static int pro_exposure_monitor_button_text_selected_color = 2131100993;
        public static int pro_long_exposure_select_font_color = 2131100994;
        public static int pro_long_exposure_wheel_progress_background_color = 2131100995;
        public static int pro_long_exposure_wheel_progress_shutter_background_color = 2131100996;
        public static int pro_long_exposure_wheel_progress_shutter_stroke_color = 2131100997;
        public static int pro_manual_setting_background_color = 2131100998;
        public static int pro_manual_setting_dark_background_color = 2131100999;
        public static int pro_manual_setting_high_contrast_background_color = 2131101000;
        public static int pro_preset_lens_select_stroke_color = 2131101001;
        public static int pro_preset_lens_stroke_color = 2131101002;
        public static int pro_preset_list_view_divider_color = 2131101003;
        public static int pro_preset_text_color = 2131101004;
        public static int pro_preset_text_select_color = 2131101005;
        public static int pro_preset_thumbnail_background_color = 2131101006;
        public static int pro_preset_thumbnail_text_color = 2131101007;
        public static int pro_scroll_text_active = 2131101008;
        public static int pro_slider_rounded_background_color = 2131101009;
        public static int pro_slider_rounded_background_high_contrast_color = 2131101010;
        public static int pro_slider_rounded_background_ripple_color = 2131101011;
        public static int pro_text_stroke_color = 2131101012;
        public static int pro_tips_bg_color = 2131101013;
        public static int pro_tips_text_color = 2131101014;
        public static int progress_circle_default_color = 2131101015;
        public static int progress_circle_default_tint_color = 2131101016;
        public static int progresswheel_progress_shutter_bgcolor = 2131101017;
        public static int progresswheel_progress_shutter_color = 2131101018;
        public static int promode_selected_color = 2131101019;
        public static int qr_scanner_back_button_background_color = 2131101021;
        public static int qr_scanner_back_button_background_color_tablet = 2131101022;
        public static int qr_scanner_guide_text_color = 2131101023;
        public static int qr_scanner_guide_text_stroke_color = 2131101024;
        public static int qrcode_popup_arrow_background_color = 2131101025;
        public static int qrcode_popup_arrow_background_color_high_contrast = 2131101026;
        public static int qrcode_popup_arrow_color = 2131101027;
        public static int qrcode_popup_arrow_expand_color = 2131101028;
        public static int qrcode_popup_background_color = 2131101029;
        public static int qrcode_popup_description_area_background_color = 2131101030;
        public static int qrcode_popup_description_text_color = 2131101031;
        public static int qrcode_popup_description_text_color_with_partial_blur = 2131101032;
        public static int qrcode_popup_high_contrast_background_color = 2131101033;
        public static int qrcode_popup_list_view_item_background_color = 2131101034;
        public static int qrcode_popup_list_view_text_color = 2131101035;
        public static int qrcode_popup_partial_blur_background_corner = 2131101036;
        public static int qrcode_popup_qr_title_icon_color = 2131101037;
        public static int qrcode_popup_single_line_blur_background_color = 2131101038;
        public static int qrcode_popup_single_line_color = 2131101039;
        public static int qrcode_popup_single_line_color_with_partial_blur = 2131101040;
        public static int qrcode_popup_title_text_color = 2131101041;
        public static int quick_setting_background_dark = 2131101042;
        public static int quick_setting_background_high_contrast = 2131101043;
        public static int quick_setting_background_light = 2131101044;
        public static int quick_setting_indicator_disable_partial_blur_background_color = 2131101045;
        public static int quick_setting_indicator_ev_text_color = 2131101046;
        public static int quick_setting_indicator_ev_text_zero_color = 2131101047;
        public static int quick_take_lock_image_bg_dark = 2131101048;
        public static int quick_take_lock_image_bg_light = 2131101049;
        public static int quick_take_lock_text_color = 2131101050;
        public static int recording_progressbar_background_color = 2131101051;
        public static int recording_progressbar_progress_color = 2131101052;
        public static int recording_progressbar_stroke_color = 2131101053;
        public static int recording_progressbar_text_stroke_color = 2131101054;
        public static int recording_time_paused_background_color = 2131101055;
        public static int recording_time_paused_background_color_for_full_ratio = 2131101056;
        public static int recording_time_started_background_color = 2131101057;
        public static int recording_time_with_timer_font_color = 2131101058;
        public static int rect_edge_color = 2131101059;
        public static int rect_edge_selected_color = 2131101060;
        public static int request_permission_activity_background_color = 2131101061;
        public static int ripple_effect_dark_mode_value = 2131101062;
        public static int scan_apply_to_all_font_color = 2131101063;
        public static int scan_apply_to_all_font_stroke_color = 2131101064;
        public static int scan_button_background_dark = 2131101065;
        public static int scan_button_background_high_contrast = 2131101066;
        public static int scan_button_background_light = 2131101067;
        public static int scan_button_text_color = 2131101068;
        public static int scan_crop_round_bitmap_stroke_color = 2131101069;
        public static int scan_filter_item_color_selector = 2131101070;
        public static int scan_filter_menu_text_color = 2131101071;
        public static int scan_filter_select_border_color = 2131101072;
        public static int scan_filter_text_shadow_color = 2131101073;
        public static int scan_filter_text_stroke_color = 2131101074;
        public static int scan_indicator_normal_text_color = 2131101075;
        public static int scan_indicator_select_text_color = 2131101076;
        public static int scan_original_button_font_color = 2131101077;
        public static int scan_rotate_button_layout_background_color = 2131101078;
        public static int scan_select_background_dark_color = 2131101079;
        public static int scan_select_background_light_color = 2131101080;
        public static int scan_star_background = 2131101081;
        public static int scan_top_menu_background = 2131101082;
        public static int scan_top_menu_background_color = 2131101083;
        public static int scan_view_original_fill_color = 2131101084;
        public static int scan_view_original_stroke_color = 2131101085;
        public static int screen_flash_amoled_color = 2131101086;
        public static int screen_flash_tft_color = 2131101087;
        /**
         * The sequence jumps here from 2131101087 to 2131101672, a gap of 585. Code that walks the
         * color identifiers as a contiguous range would step through numbers that match no field
         * in this class.
         */
        public static int setting_description_text_color = 2131101672;
        public static int setting_sub_header_dash_dot_color = 2131101673;
        public static int setting_summary_color = 2131101674;
        public static int shooting_mode_edit_background = 2131101675;
        public static int shooting_mode_name_shadow_color = 2131101676;
        public static int shooting_mode_text_color = 2131101677;
        public static int shooting_mode_text_color_full_ratio = 2131101678;
        public static int single_scan_menu_text = 2131101679;
        public static int single_scan_save_as_pdf_background = 2131101680;
        public static int single_scan_save_progress_background = 2131101681;
        public static int single_take_customized_option_item_bg_off_color = 2131101682;
        public static int single_take_customized_option_item_bg_on_color = 2131101683;
        public static int single_take_customized_option_menu_title_text_color = 2131101684;
        public static int single_take_customized_option_text_off_color = 2131101685;
        public static int single_take_customized_option_text_on_color = 2131101686;
        public static int single_take_extend_recording_duration_button_bg_color = 2131101687;
        public static int single_take_pre_recording_in_progress = 2131101688;
        public static int single_take_shutter_progress_color_phase1 = 2131101689;
        public static int single_take_shutter_progress_color_phase2 = 2131101690;
        public static int single_take_shutter_progress_color_phase3 = 2131101691;
        public static int slider_background_color = 2131101694;
        public static int slider_background_stroke_color = 2131101695;
        public static int slider_progress_color = 2131101696;
        public static int smart_scan_capture_button_background_color = 2131101697;
        public static int smart_scan_capture_button_stroke_color = 2131101698;
        public static int smart_tips_burst_shot_guide_on_quick_take_background = 2131101699;
        public static int smart_tips_burst_shot_guide_on_quick_take_background_stroke_color = 2131101700;
        public static int smart_tips_button_background_color = 2131101701;
        public static int smart_tips_button_background_selected_color = 2131101702;
        public static int smart_tips_choice_button_text_selected_color = 2131101703;
        public static int smart_tips_choice_button_text_unselected_color = 2131101704;
        public static int status_bar_color = 2131101705;
        public static int stereo_capture_warning_background_color = 2131101706;
        /**
         * summarycolor and setting_summary_color (2131101674) are separate fields with different
         * values. Changing one does not affect the other.
         */
        public static int summarycolor = 2131101707;
        public static int super_night_guide_font_color = 2131101708;
        public static int super_night_select_time_indicator_color = 2131101709;
        public static int super_night_unselect_time_indicator_color = 2131101710;
        public static int super_slow_toast_font_color = 2131101711;
        public static int swipe_shutter_button_to_animation_layout_background_color = 2131101712;
        public static int tag_background_color = 2131101715;
        public static int tag_font_color = 2131101716;
        public static int theme_appbar_color = 2131101732;
        public static int theme_bg_color = 2131101733;
        public static int theme_list_color = 2131101734;
        public static int theme_navigation_bar_color = 2131101735;
        public static int theme_title_color = 2131101736;
        public static int tilt_guide_bar_color = 2131101737;
        public static int tilt_guide_bar_correct_color = 2131101738;
        public static int timer_interval_progress_background_color = 2131101739;
        public static int timer_interval_progress_dot_off_color = 2131101740;
        public static int timer_interval_progress_dot_on_color = 2131101741;
        public static int toast_text_color = 2131101742;
        public static int touch_ev_bar_stroke_color = 2131101743;
        public static int video_resolution_chooser_background_color = 2131101747;
        public static int video_resolution_chooser_description_color = 2131101748;
        public static int video_resolution_chooser_divider_color = 2131101749;
        public static int video_resolution_chooser_item_selected_background_color = 2131101750;
        public static int video_resolution_chooser_item_selected_color = 2131101751;
        public static int video_resolution_chooser_list_background_color = 2131101752;
        public static int video_resolution_chooser_title_color = 2131101753;
        public static int watermark_alignment_icon_background = 2131101757;
        public static int watermark_date_time_list_color = 2131101758;
        public static int watermark_description_text_color = 2131101759;
        public static int watermark_edit_button_background_color = 2131101760;
        public static int watermark_edit_button_text_color = 2131101761;
        public static int watermark_frame_background_black = 2131101762;
        public static int watermark_frame_background_black_brand_name = 2131101763;
        public static int watermark_frame_background_black_date = 2131101764;
        public static int watermark_frame_background_black_info = 2131101765;
        public static int watermark_frame_background_white = 2131101766;
        public static int watermark_frame_background_white_brand_name = 2131101767;
        public static int watermark_frame_background_white_date = 2131101768;
        public static int watermark_frame_background_white_info = 2131101769;
        public static int watermark_image_frame_detail_text_black_color = 2131101770;
        public static int watermark_image_frame_detail_text_white_color = 2131101771;
        public static int watermark_image_frame_model_text_black_color = 2131101772;
        public static int watermark_image_frame_model_text_white_color = 2131101773;
        public static int watermark_image_frame_time_text_black_color = 2131101774;
        public static int watermark_image_frame_time_text_white_color = 2131101775;
        public static int watermark_spinner_ripple_color = 2131101776;
        public static int watermark_stroke_color = 2131101777;
        public static int watermark_style_black_background_color = 2131101778;
        public static int watermark_style_image_black_bg_color = 2131101779;
        public static int watermark_style_image_white_bg_color = 2131101780;
        public static int watermark_style_info_black_bg_color = 2131101781;
        public static int watermark_style_info_white_bg_color = 2131101782;
        public static int watermark_style_model_name_black_bg_color = 2131101783;
        public static int watermark_style_model_name_white_bg_color = 2131101784;
        public static int watermark_style_time_black_text_color = 2131101785;
        public static int watermark_style_time_white_text_color = 2131101786;
        public static int watermark_style_white_background_color = 2131101787;
        public static int watermark_style_white_background_stroke_color = 2131101788;
        public static int watermark_text_color = 2131101789;
        public static int white_balance_tint_panel_item_selected_background_color = 2131101791;
        /**
         * white_color holds an identifier, 2131101792, not an ARGB value. Passing the field
         * straight to an API expecting a packed color would produce an unrelated color.
         */
        public static int white_color = 2131101792;
        public static int widget_bg_preference_color = 2131101795;
        public static int widget_black_dimmed_image = 2131101796;
        public static int widget_button_bg_color = 2131101797;
        public static int widget_dialer_title_text_color = 2131101798;
        public static int widget_dialog_text_color = 2131101799;
        public static int widget_empty_image_background_color = 2131101800;
        /**
         * The _for_4gb variant is a distinct identifier (2131101801), one above the plain
         * widget_empty_image_background_color (2131101800). Choosing between them is left to the
         * caller.
         */
        public static int widget_empty_image_background_color_for_4gb = 2131101801;
        public static int widget_floating_container_background_color_dark = 2131101802;
        /**
         * The three gradation colors are consecutive (2131101803 to 2131101805), but nothing in
         * this class links them as a set. Code that needs all three must name each one.
         */
        public static int widget_floating_container_stroke_gradation_color_1 = 2131101803;
        public static int widget_floating_container_stroke_gradation_color_2 = 2131101804;
        public static int widget_floating_container_stroke_gradation_color_3 = 2131101805;
        public static int widget_image_background_color = 2131101806;
        public static int widget_image_stroke_color = 2131101807;
        public static int widget_monotone_app_icon_background_color = 2131101808;
        public static int widget_quick_view_stroke_color = 2131101809;
        public static int widget_quick_view_text_color = 2131101810;
        public static int widget_shape_list_item = 2131101811;
        public static int widget_shape_list_item_hover = 2131101812;
        public static int widget_shape_list_item_selected_check_image = 2131101813;
        public static int widget_shape_list_item_selected_overlay = 2131101814;
        public static int widget_text_black_color = 2131101815;
        public static int widget_text_color_normal = 2131101816;
        public static int widget_text_color_spinner_normal = 2131101817;
        public static int widget_text_white_color = 2131101818;
        public static int zoom_button_background_dark = 2131101819;
        public static int zoom_button_background_high_contrast = 2131101820;
        public static int zoom_button_background_light = 2131101821;
        public static int zoom_button_group_background = 2131101822;
        public static int zoom_main_text_color = 2131101823;
        public static int zoom_main_text_shadow_color = 2131101824;
        public static int zoom_map_border_color = 2131101825;
        public static int zoom_rocker_slider_background_color_dark = 2131101826;
        public static int zoom_rocker_slider_background_color_light = 2131101827;
        public static int zoom_rocker_slider_progress_color_dark = 2131101828;
        public static int zoom_rocker_slider_progress_color_light = 2131101829;
        public static int zoom_shortcut_normal_text_color = 2131101830;
        public static int zoom_shortcut_selected_text_color = 2131101831;
        public static int zoom_text_color = 2131101832;
        public static int zoom_text_stroke_color = 2131101833;
    }

    /**
     * Dimension identifiers, starting at 2131165202, far from the color range. Unlike color, this
     * class declares no constructor, so the compiler supplies a public no-argument one and the
     * class can be instantiated.
     */
    public static final class dimen {
        /**
         * These fields are also non-final statics, with the same consequences as in color: no
         * switch labels, no inlining, and reassignment is visible to every reader.
         */
        public static int about_page_action_bar_icon_size = 2131165202;
        public static int about_page_app_info_button_padding_right = 2131165203;
        public static int about_page_app_title_text_size = 2131165204;
        public static int about_page_app_version_text_size = 2131165205;
        public static int about_page_app_version_text_top_margin = 2131165206;
        public static int about_page_button_bg_radius = 2131165207;
        public static int about_page_button_height = 2131165208;
        public static int about_page_button_max_width = 2131165209;
        public static int about_page_button_padding_horizontal = 2131165210;
        public static int about_page_button_text_size = 2131165211;
        public static int about_page_button_top_margin = 2131165212;
        public static int about_page_button_width = 2131165213;
        public static int about_page_content_layout = 2131165214;
        public static int about_page_margin_bottom = 2131165215;
        public static int about_page_margin_land = 2131165216;
        public static int about_page_update_button_top_margin = 2131165217;
        public static int about_page_update_text_top_margin = 2131165218;
        public static int action_bar_height = 2131165219;
        public static int action_button_radius = 2131165220;
        /**
         * The numbers skip again, from 2131165220 to 2131165223. The values only increase with the
         * names and do not count them.
         */
        public static int ae_af_circle_size = 2131165223;
        public static int ae_af_ev_control_size = 2131165224;
        public static int ae_af_group_size = 2131165225;
        public static int ae_af_lock_btn_size = 2131165226;
        public static int ae_af_lock_text_height = 2131165227;
        public static int ae_af_lock_text_size = 2131165228;
        public static int ae_af_side_margin = 2131165229;
        public static int ae_af_text_top_margin = 2131165230;
        public static int ae_af_top_margin = 2131165231;
        /**
         * Another gap, from 2131165231 to 2131165233.
         */
        public static int apv_setting_tip_description_text_size = 2131165233;
        public static int apv_setting_tip_description_top_padding = 2131165234;
        public static int apv_setting_tip_side_padding = 2131165235;
        public static int apv_setting_tip_sub_description_bottom_padding = 2131165236;
        public static int apv_setting_tip_sub_description_line_spacing = 2131165237;
        public static int apv_setting_tip_sub_description_side_padding = 2131165238;
        public static int apv_setting_tip_text_size = 2131165239;
        /**
         * The largest gap in this class is here, from 2131165239 to 2131165265.
         */
        public static int attach_button_background_height = 2131165265;
        public static int attach_button_group_bottom_margin = 2131165266;
        /**
         * The _delta fields are separate identifiers. Combining a delta with its base margin, as
         * in attach_button_group_bottom_margin_delta with attach_button_group_bottom_margin,
         * happens wherever both values are read, not here.
         */
        public static int attach_button_group_bottom_margin_delta = 2131165267;
        public static int attach_button_group_bottom_margin_video = 2131165268;
        public static int attach_button_group_bottom_margin_video_delta = 2131165269;
        public static int attach_button_group_width = 2131165270;
        public static int auto_scan_stable_margin = 2131165271;
        public static int autoframe_side_button_size = 2131165272;
        public static int awesome_intelligence_im_height = 2131165273;
        public static int awesome_intelligence_im_margin_top = 2131165274;
        public static int awesome_intelligence_im_width = 2131165275;
        public static int base_menu_bottom_button_animation_translate_y = 2131165276;
        public static int base_menu_bottom_button_animation_translate_y_for_zoom = 2131165277;
        public static int base_menu_burst_progress_text_side_margin_tablet = 2131165278;
        public static int base_menu_burst_progress_text_size = 2131165279;
        public static int base_menu_center_button_animation_translate_y = 2131165280;
        public static int base_menu_center_button_area_size = 2131165281;
        /**
         * The _night size is its own identifier (2131165282), directly after
         * base_menu_center_button_area_size (2131165281). Nothing here selects between them.
         */
        public static int base_menu_center_button_area_size_night = 2131165282;
        public static int base_menu_center_button_border_inset_size = 2131165283;
        public static int base_menu_center_button_border_resizable_size = 2131165284;
        public static int base_menu_center_button_border_stroke = 2131165285;
        public static int base_menu_center_button_group_icon_resizable_size = 2131165286;
        public static int base_menu_center_button_group_icon_size = 2131165287;
        public static int base_menu_center_button_group_width = 2131165288;
        public static int base_menu_center_button_inset_size = 2131165289;
        public static int base_menu_center_button_pause_stop_icon_margin = 2131165290;
        public static int base_menu_center_button_pull_down_threshold = 2131165291;
        public static int base_menu_center_button_resizable_size = 2131165292;
        public static int base_menu_center_button_side_margin = 2131165293;
        public static int base_menu_center_button_size = 2131165294;
        public static int base_menu_center_button_stroke = 2131165295;
        public static int base_menu_center_button_stroke_resizable = 2131165296;
        public static int base_menu_center_button_touch_area_size = 2131165297;
        /**
         * "thresh_hold" is spelled this way in the field name. Any reference must match it
         * exactly, or it will fail to compile.
         */
        public static int base_menu_floating_shutter_button_move_thresh_hold = 2131165298;
        public static int base_menu_floating_shutter_button_right_side_margin = 2131165299;
        public static int base_menu_group_height = 2131165300;
        public static int base_menu_group_side_margin = 2131165301;
        public static int base_menu_left_button_group_height = 2131165302;
        public static int base_menu_left_button_group_width = 2131165303;
        public static int base_menu_left_button_margin_to_center = 2131165304;
        /**
         * The _cell_division variants sit directly after their base fields. Left is 2131165304
         * then 2131165305, and right is 2131165309 then 2131165310.
         */
        public static int base_menu_left_button_margin_to_center_cell_division = 2131165305;
        public static int base_menu_left_button_resizable_size = 2131165306;
        public static int base_menu_quick_view_border_padding = 2131165307;
        public static int base_menu_quick_view_border_width = 2131165308;
        public static int base_menu_right_button_margin_to_center = 2131165309;
        public static int base_menu_right_button_margin_to_center_cell_division = 2131165310;
        public static int base_menu_right_button_resizable_size = 2131165311;
        public static int base_menu_side_button_padding = 2131165312;
        public static int base_menu_side_button_size = 2131165313;
        /**
         * This field is named as a delta for tablets, but it is a plain identifier like the
         * others. Applying it as an offset is up to the code that reads it.
         */
        public static int base_menu_side_button_size_padding_delta_tablet = 2131165314;
        public static int base_menu_side_button_touch_area_size = 2131165315;
        /**
         * The values jump from 2131165315 to 2131165320, so four numbers in between match no field
         * here.
         */
        public static int beauty_button_translate_y = 2131165320;
        public static int beauty_dialer_tick_distance = 2131165321;
        public static int beauty_dialer_top_margin = 2131165322;
        public static int beauty_filter_tab_height = 2131165323;
    }
}
