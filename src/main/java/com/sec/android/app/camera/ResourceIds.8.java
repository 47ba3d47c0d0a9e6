package com.sec.android.app.camera;

/**
 * Constants holder for integer resource identifiers. Each field holds the identifier used to look
 * a number up, not the number itself. Read the real value through the platform's resource lookup
 * before using it as a duration, count, index or limit.
 */
public final class ResourceIds {
    /**
     * These fields are static but not final, so they are not compile-time constants. They cannot
     * be used as case labels in a switch, and javac does not inline them into other classes. Any
     * code can reassign one at runtime, and every later reader then sees the new identifier.
     */
    public static final class integer {
        /**
         * All literals here are positive ints because the top byte 0x7f is below 0x80. For
         * example, 0x7f0b0028 is 2131427368. A literal whose top byte is 0x80 or higher would turn
         * negative when stored in an int.
         */
        public static int animation_duration_detail_enhancer_scale_down = 0x7f0b0028;
        public static int animation_duration_detail_enhancer_scale_up = 0x7f0b0029;
        public static int animation_duration_detect_button_coloring = 0x7f0b002a;
        public static int animation_duration_detect_guide_recording = 0x7f0b002b;
        public static int animation_duration_detect_guide_show = 0x7f0b002c;
        public static int animation_duration_detect_image_detect_type_on = 0x7f0b002d;
        public static int animation_duration_dialer_translation = 0x7f0b002e;
        public static int animation_duration_divide_ae_af = 0x7f0b002f;
        public static int animation_duration_document_scan_activity_enter = 0x7f0b0030;
        public static int animation_duration_document_scan_rect_connect = 0x7f0b0031;
        /**
         * This is a separate identifier from the rect_connect duration above. The delay and the
         * duration are two independent looked-up numbers, and one is never derived from the other.
         */
        public static int animation_duration_document_scan_rect_connect_delay = 0x7f0b0032;
        public static int animation_duration_document_scan_rect_fill = 0x7f0b0033;
        public static int animation_duration_document_scan_rect_shrink = 0x7f0b0034;
        public static int animation_duration_document_scan_rotate = 0x7f0b0035;
        public static int animation_duration_download_apps_hide = 0x7f0b0036;
        public static int animation_duration_expandable_slider_list_alpha = 0x7f0b0037;
        public static int animation_duration_face_rect_hide = 0x7f0b0038;
        public static int animation_duration_face_rect_show = 0x7f0b0039;
        public static int animation_duration_filter_adding_filters_button_show_animation = 0x7f0b003a;
        public static int animation_duration_filter_adding_filters_rotation = 0x7f0b003b;
        public static int animation_duration_filter_adding_filters_show_hide_animation = 0x7f0b003c;
        public static int animation_duration_filter_bottom_list = 0x7f0b003d;
        public static int animation_duration_filter_bottom_slider = 0x7f0b003e;
        public static int animation_duration_filter_detail_layout_change = 0x7f0b003f;
        public static int animation_duration_filter_detail_layout_translate = 0x7f0b0040;
        public static int animation_duration_filter_detail_reset_opacity_duration = 0x7f0b0041;
        public static int animation_duration_filter_detail_reset_rotation_duration = 0x7f0b0042;
        public static int animation_duration_filter_detail_reset_scale_duration = 0x7f0b0043;
        public static int animation_duration_filter_download_icon_attention_translation = 0x7f0b0044;
        public static int animation_duration_filter_image_picker_alpha = 0x7f0b0045;
        public static int animation_duration_filter_list_show_alpha = 0x7f0b0046;
        public static int animation_duration_filter_list_thumbnail_delete = 0x7f0b0047;
        public static int animation_duration_filter_list_thumbnail_scale = 0x7f0b0048;
        public static int animation_duration_filter_list_title_text_hide_alpha_animation = 0x7f0b0049;
        public static int animation_duration_filter_list_title_text_show_alpha_animation = 0x7f0b004a;
        public static int animation_duration_filter_list_title_text_show_animation = 0x7f0b004b;
        public static int animation_duration_filter_slider_value_translation = 0x7f0b004c;
        public static int animation_duration_filter_swipe_change = 0x7f0b004d;
        public static int animation_duration_floating_button_hide_alpha = 0x7f0b004e;
        public static int animation_duration_floating_slider_reset = 0x7f0b004f;
        public static int animation_duration_focus_enhancer_show = 0x7f0b0050;
        public static int animation_duration_food_effect_guide_alpha_on = 0x7f0b0051;
        public static int animation_duration_food_effect_guide_bounce = 0x7f0b0052;
        public static int animation_duration_food_effect_guide_scale = 0x7f0b0053;
        public static int animation_duration_food_effect_guide_translate = 0x7f0b0054;
        public static int animation_duration_food_slide_dot_attention_translation = 0x7f0b0055;
        public static int animation_duration_food_slide_dot_initial_translation = 0x7f0b0056;
        public static int animation_duration_hide_qr_black_background = 0x7f0b0057;
        public static int animation_duration_inclinometer_angle = 0x7f0b0058;
        public static int animation_duration_inclinometer_show_hide = 0x7f0b0059;
        public static int animation_duration_inclinometer_tilt_show_hide = 0x7f0b005a;
        public static int animation_duration_indicator_action_translation = 0x7f0b005b;
        public static int animation_duration_indicator_attention_translation = 0x7f0b005c;
        public static int animation_duration_level_meter_guide_show = 0x7f0b005d;
        public static int animation_duration_level_meter_translate_duration = 0x7f0b005e;
        public static int animation_duration_more_back_button_scale_down = 0x7f0b005f;
        public static int animation_duration_more_back_button_scale_up = 0x7f0b0060;
        public static int animation_duration_more_background_alpha = 0x7f0b0061;
        public static int animation_duration_more_edit_animation_delay = 0x7f0b0062;
        public static int animation_duration_more_edit_box_show = 0x7f0b0063;
        public static int animation_duration_more_edit_drag_box_show = 0x7f0b0064;
        public static int animation_duration_more_edit_drag_box_translate = 0x7f0b0065;
        public static int animation_duration_more_info_alpha = 0x7f0b0066;
        public static int animation_duration_more_menu_edit_mode_enter_exit = 0x7f0b0067;
        public static int animation_duration_more_menu_hide = 0x7f0b0068;
        public static int animation_duration_more_menu_long = 0x7f0b0069;
        public static int animation_duration_more_menu_short = 0x7f0b006a;
        public static int animation_duration_more_menu_show = 0x7f0b006b;
        public static int animation_duration_multi_camera_preview_moving = 0x7f0b006c;
        public static int animation_duration_multi_camera_preview_scale_down = 0x7f0b006d;
        public static int animation_duration_multi_camera_preview_scale_up = 0x7f0b006e;
        public static int animation_duration_multi_preview_layout_show_alpha_fade_in = 0x7f0b006f;
        public static int animation_duration_multi_preview_layout_show_alpha_start_delay = 0x7f0b0070;
        public static int animation_duration_multi_preview_list_alpha_fade_in = 0x7f0b0071;
        public static int animation_duration_multi_preview_list_alpha_fade_out = 0x7f0b0072;
        public static int animation_duration_multi_preview_list_scale = 0x7f0b0073;
        public static int animation_duration_multi_preview_list_slide_up_down = 0x7f0b0074;
        public static int animation_duration_multi_preview_list_slide_up_down_by_velocity = 0x7f0b0075;
        public static int animation_duration_multi_preview_pip_alpha = 0x7f0b0076;
        public static int animation_duration_multi_preview_pip_off = 0x7f0b0077;
        public static int animation_duration_multi_preview_pip_on_icon_show = 0x7f0b0078;
        public static int animation_duration_multi_preview_pip_rect_scale_down = 0x7f0b0079;
        public static int animation_duration_multi_preview_pip_rect_scale_up = 0x7f0b007a;
        public static int animation_duration_multi_preview_pip_scale = 0x7f0b007b;
        public static int animation_duration_multi_scan_dummy = 0x7f0b007c;
        public static int animation_duration_multi_scan_image_save_progress = 0x7f0b007d;
        public static int animation_duration_natural_blur_tracking_selected_rect_hide_alpha = 0x7f0b007e;
        public static int animation_duration_natural_blur_tracking_selected_rect_show_alpha = 0x7f0b007f;
        public static int animation_duration_night_preview_animation = 0x7f0b0080;
        public static int animation_duration_night_shutter_moon_fill_and_stop = 0x7f0b0081;
        public static int animation_duration_night_time_indicator_button_translate = 0x7f0b0082;
        public static int animation_duration_night_time_indicator_hide_alpha = 0x7f0b0083;
        public static int animation_duration_night_time_indicator_show_alpha = 0x7f0b0084;
        public static int animation_duration_night_time_indicator_show_scale = 0x7f0b0085;
        public static int animation_duration_normal = 0x7f0b0086;
        public static int animation_duration_panorama_warning_high = 0x7f0b0087;
        public static int animation_duration_panorama_warning_low = 0x7f0b0088;
        public static int animation_duration_photo_night_item_animation = 0x7f0b0089;
        public static int animation_duration_portrait_face_detect = 0x7f0b008a;
        public static int animation_duration_portrait_face_detect_hide = 0x7f0b008b;
        public static int animation_duration_portrait_face_guide_alpha = 0x7f0b008c;
        public static int animation_duration_portrait_face_guide_scale = 0x7f0b008d;
        public static int animation_duration_portrait_face_guide_scale_up_down = 0x7f0b008e;
        public static int animation_duration_portrait_pet_detect = 0x7f0b008f;
        public static int animation_duration_portrait_scale_start_delay = 0x7f0b0090;
        public static int animation_duration_preview_change_hide = 0x7f0b0091;
        public static int animation_duration_preview_change_hide_for_OS_upgrade = 0x7f0b0092;
        public static int animation_duration_preview_change_show = 0x7f0b0093;
        public static int animation_duration_pro_color_tune_reset_button_duration = 0x7f0b0094;
        public static int animation_duration_pro_control_panel_bg_hide = 0x7f0b0095;
        public static int animation_duration_pro_control_panel_bg_show = 0x7f0b0096;
        public static int animation_duration_pro_histogram_animation_duration = 0x7f0b0097;
        public static int animation_duration_pro_slider_show = 0x7f0b0098;
        public static int animation_duration_pro_tips_button_hide = 0x7f0b0099;
        public static int animation_duration_pro_tips_button_hide_delay = 0x7f0b009a;
        public static int animation_duration_pro_tips_button_scale_down = 0x7f0b009b;
        public static int animation_duration_pro_tips_button_scale_up = 0x7f0b009c;
        public static int animation_duration_pro_tips_hide = 0x7f0b009d;
        public static int animation_duration_pro_zoom_text_hide = 0x7f0b009e;
        public static int animation_duration_qr_image_hide = 0x7f0b009f;
        public static int animation_duration_qr_image_show = 0x7f0b00a0;
        public static int animation_duration_qr_popup_expand = 0x7f0b00a1;
        public static int animation_duration_qr_popup_show_alpha = 0x7f0b00a2;
        public static int animation_duration_qr_popup_show_scale = 0x7f0b00a3;
        public static int animation_duration_qr_popup_show_transition = 0x7f0b00a4;
        public static int animation_duration_qr_rect_show_alpha = 0x7f0b00a5;
        public static int animation_duration_qr_rect_show_scale1 = 0x7f0b00a6;
        public static int animation_duration_qr_rect_show_scale2 = 0x7f0b00a7;
        public static int animation_duration_qr_rect_transition = 0x7f0b00a8;
        public static int animation_duration_qr_roi_hide = 0x7f0b00a9;
        public static int animation_duration_qr_roi_move = 0x7f0b00aa;
        public static int animation_duration_qr_roi_scale = 0x7f0b00ab;
        public static int animation_duration_qr_scan = 0x7f0b00ac;
        public static int animation_duration_quick_setting_attention_translation = 0x7f0b00ad;
        public static int animation_duration_quick_take_lock_button_show_hide = 0x7f0b00ae;
        public static int animation_duration_quick_view_scale_down = 0x7f0b00af;
        public static int animation_duration_quickview_alpha_animation = 0x7f0b00b0;
        public static int animation_duration_quickview_background_animation_start = 0x7f0b00b1;
        public static int animation_duration_quickview_button_animation_scale_down = 0x7f0b00b2;
        public static int animation_duration_quickview_scale_animation_disappear = 0x7f0b00b3;
        public static int animation_duration_recording_time_indicator_background_color_change = 0x7f0b00b4;
        public static int animation_duration_recording_time_indicator_hide_alpha = 0x7f0b00b5;
        public static int animation_duration_recording_time_indicator_show_alpha = 0x7f0b00b6;
        public static int animation_duration_scan_dummy = 0x7f0b00b7;
        public static int animation_duration_scene_detect_background_scale_down = 0x7f0b00b8;
        public static int animation_duration_scene_detect_background_scale_up = 0x7f0b00b9;
        public static int animation_duration_short = 0x7f0b00ba;
        public static int animation_duration_shutter_alpha = 0x7f0b00bb;
        public static int animation_duration_shutter_progress = 0x7f0b00bc;
        public static int animation_duration_shutter_progress_usb_storage = 0x7f0b00bd;
        public static int animation_duration_side_button_scale_down = 0x7f0b00be;
        public static int animation_duration_side_button_scale_up = 0x7f0b00bf;
        public static int animation_duration_single_take_customized_option_item_restore = 0x7f0b00c0;
        public static int animation_duration_single_take_customized_option_item_scale_down = 0x7f0b00c1;
        public static int animation_duration_single_take_customized_option_item_scale_up = 0x7f0b00c2;
        public static int animation_duration_single_take_customized_option_menu_hide = 0x7f0b00c3;
        public static int animation_duration_single_take_customized_option_menu_show = 0x7f0b00c4;
        public static int animation_duration_single_take_extend_recording_duration_button_hide = 0x7f0b00c5;
        public static int animation_duration_single_take_extend_recording_duration_button_show = 0x7f0b00c6;
        public static int animation_duration_single_take_shutter_rewind = 0x7f0b00c7;
        public static int animation_duration_slider_hide = 0x7f0b00c8;
        public static int animation_duration_smart_tips_adding_filters_button_guide_show = 0x7f0b00c9;
        public static int animation_duration_smart_tips_bounce_first_scale = 0x7f0b00ca;
        public static int animation_duration_smart_tips_bounce_second_scale = 0x7f0b00cb;
        public static int animation_duration_stability_indicator_complete_show = 0x7f0b00cc;
        public static int animation_duration_stability_indicator_hide_alpha = 0x7f0b00cd;
        public static int animation_duration_star_hide_animation = 0x7f0b00ce;
        public static int animation_duration_star_hide_animation_delay = 0x7f0b00cf;
        public static int animation_duration_star_show_animation = 0x7f0b00d0;
        public static int animation_duration_switch_camera = 0x7f0b00d1;
        public static int animation_duration_switch_facing = 0x7f0b00d2;
        public static int animation_duration_text_scan_button_image_lottie_delay = 0x7f0b00d3;
        public static int animation_duration_text_scan_button_image_scale_down = 0x7f0b00d4;
        public static int animation_duration_text_scan_button_image_scale_up = 0x7f0b00d5;
        public static int animation_duration_text_scan_button_scale = 0x7f0b00d6;
        public static int animation_duration_thumbnail = 0x7f0b00d7;
        public static int animation_duration_thumbnail_animation_required = 0x7f0b00d8;
        public static int animation_duration_thumbnail_button_show_hide = 0x7f0b00d9;
        public static int animation_duration_timer_interval_progress_dot_blink = 0x7f0b00da;
        public static int animation_duration_timer_interval_progress_dot_fast_blink = 0x7f0b00db;
        public static int animation_duration_timer_interval_progress_hide = 0x7f0b00dc;
        public static int animation_duration_timer_interval_progress_show = 0x7f0b00dd;
        public static int animation_duration_video_resolution_chooser_menu_hide = 0x7f0b00de;
        public static int animation_duration_video_resolution_chooser_menu_show = 0x7f0b00df;
        public static int animation_duration_zoom_button_list_background_scale = 0x7f0b00e0;
        public static int animation_duration_zoom_button_move = 0x7f0b00e1;
        public static int animation_duration_zoom_lens_button_background_alpha = 0x7f0b00e2;
        public static int animation_duration_zoom_lens_button_background_hide_alpha = 0x7f0b00e3;
        public static int animation_duration_zoom_lens_button_background_hide_scale = 0x7f0b00e4;
        public static int animation_duration_zoom_lens_button_background_scale = 0x7f0b00e5;
        public static int animation_duration_zoom_lens_button_background_scale_down = 0x7f0b00e6;
        public static int animation_duration_zoom_lens_button_background_show_scale = 0x7f0b00e7;
        public static int animation_duration_zoom_lens_button_image_alpha = 0x7f0b00e8;
        public static int animation_duration_zoom_lens_button_image_scale_down = 0x7f0b00e9;
        public static int animation_duration_zoom_lens_button_image_scale_up = 0x7f0b00ea;
        public static int animation_duration_zoom_lens_button_text_alpha = 0x7f0b00eb;
        public static int animation_duration_zoom_lens_button_text_scale = 0x7f0b00ec;
        public static int animation_duration_zoom_lens_button_text_translate = 0x7f0b00ed;
        public static int animation_duration_zoom_long = 0x7f0b00ee;
        public static int animation_duration_zoom_map_view_show_hide = 0x7f0b00ef;
        public static int animation_duration_zoom_rocker_thumb_release = 0x7f0b00f0;
        public static int animation_duration_zoom_rocker_toggle_button_translation_y = 0x7f0b00f1;
        public static int animation_duration_zoom_rocker_toggle_button_translation_y_restore = 0x7f0b00f2;
        public static int animation_duration_zoom_short = 0x7f0b00f3;
        public static int animation_duration_zoom_short_rear_lens = 0x7f0b00f4;
        public static int animation_duration_zoom_show_hide = 0x7f0b00f5;
        public static int animation_duration_zoom_text_delay = 0x7f0b00f6;
        public static int animation_duration_zoom_text_scale = 0x7f0b00f7;
        public static int animation_hideblur_delay = 0x7f0b00f8;
        public static int animation_multi_preview_list_open_start_delay = 0x7f0b00f9;
        public static int animation_multi_preview_list_open_start_delay_interval = 0x7f0b00fa;
        public static int animation_offset_adding_filters_button_rotation = 0x7f0b00fb;
        public static int animation_offset_adding_filters_button_show_animation_offset = 0x7f0b00fc;
        public static int animation_offset_bokeh_list_select_bg_show = 0x7f0b00fd;
        public static int animation_offset_food_effect_guide_scale_blink = 0x7f0b00fe;
        public static int animation_qr_roi_scale_delay = 0x7f0b00ff;
        public static int animation_qr_scan_delay = 0x7f0b0100;
        /**
         * Fields are listed in name order, and their values rise with that order. A new entry
         * needs a value no other field in this class uses; two names sharing a value would resolve
         * to the same resource. The values need not be consecutive, so never compute one
         * identifier by adding to or subtracting from a neighbour.
         */
        public static int apply_all_text_stroke_width = 0x7f0b0102;
        public static int audio_slider_hide_step_interval = 0x7f0b0103;
        public static int audio_slider_text_step_interval = 0x7f0b0104;
        /**
         * The phone and tablet variants are distinct identifiers. Choosing which one to look up is
         * left to the caller, since nothing here picks one by device.
         */
        public static int awesome_intelligence_im_width_percent = 0x7f0b0105;
        public static int awesome_intelligence_im_width_percent_tablet = 0x7f0b0106;
        public static int back_bokeh_guide_show_delay = 0x7f0b0107;
        public static int bokeh_beauty_menu_title_stroke_width = 0x7f0b0108;
        /**
         * This identifier, like the other num_of_step fields, must be resolved before it is used
         * as a step count. Treated as a count, the raw identifier 0x7f0b0109 would mean 2131427593
         * steps.
         */
        public static int bokeh_effect_level_num_of_step = 0x7f0b0109;
        public static int bokeh_lighting_level_num_of_step = 0x7f0b010a;
        public static int bottom_area_vertical_bias_resizable = 0x7f0b010b;
        public static int bottom_guideline_percent = 0x7f0b010c;
        /**
         * The camcorder_resolution_list_index fields identify stored integers. The number looked
         * up, not this identifier, is what selects an entry in a resolution list. Using the raw
         * identifier as an index would be far out of range for any list.
         */
        public static int camcorder_resolution_list_index_8k_24 = 0x7f0b010e;
        public static int camcorder_resolution_list_index_8k_25 = 0x7f0b010f;
        public static int camcorder_resolution_list_index_8k_30 = 0x7f0b0110;
        public static int camcorder_resolution_list_index_fhd_100 = 0x7f0b0111;
        public static int camcorder_resolution_list_index_fhd_120 = 0x7f0b0112;
        public static int camcorder_resolution_list_index_fhd_24 = 0x7f0b0113;
        public static int camcorder_resolution_list_index_fhd_240 = 0x7f0b0114;
        public static int camcorder_resolution_list_index_fhd_25 = 0x7f0b0115;
        public static int camcorder_resolution_list_index_fhd_30 = 0x7f0b0116;
        public static int camcorder_resolution_list_index_fhd_50 = 0x7f0b0117;
        public static int camcorder_resolution_list_index_fhd_60 = 0x7f0b0118;
        /**
         * The auto entry has its own identifier alongside the fixed frame-rate entries. It is
         * looked up the same way as the others.
         */
        public static int camcorder_resolution_list_index_fhd_auto = 0x7f0b0119;
        public static int camcorder_resolution_list_index_hd_30 = 0x7f0b011a;
        public static int camcorder_resolution_list_index_qhd_30 = 0x7f0b011b;
        public static int camcorder_resolution_list_index_qhd_60 = 0x7f0b011c;
        public static int camcorder_resolution_list_index_uhd_100 = 0x7f0b011d;
        public static int camcorder_resolution_list_index_uhd_120 = 0x7f0b011e;
        public static int camcorder_resolution_list_index_uhd_24 = 0x7f0b011f;
        public static int camcorder_resolution_list_index_uhd_25 = 0x7f0b0120;
        public static int camcorder_resolution_list_index_uhd_30 = 0x7f0b0121;
        public static int camcorder_resolution_list_index_uhd_50 = 0x7f0b0122;
        public static int camcorder_resolution_list_index_uhd_60 = 0x7f0b0123;
        public static int color_tune_slide_num_of_step = 0x7f0b0125;
        public static int create_my_filter_animation_blur_amount = 0x7f0b0126;
        /**
         * The disable and enable alpha fields are a pair of identifiers for two separate numbers.
         * Nothing here ties their looked-up values to each other or to any range.
         */
        public static int default_disable_alpha = 0x7f0b0127;
        public static int default_enable_alpha = 0x7f0b0128;
        public static int default_stroke_width = 0x7f0b0129;
        public static int delta_tablet_shutter_button_center_guide_line = 0x7f0b012a;
        public static int document_scan_animation_duration = 0x7f0b012d;
        public static int dual_pip_rect_hide_delay = 0x7f0b012e;
        public static int dual_recording_lens_view_badge_animation_delay = 0x7f0b012f;
        public static int dual_recording_lens_view_badge_animation_duration = 0x7f0b0130;
        public static int dual_recording_lens_view_click_animation_duration = 0x7f0b0131;
        public static int dual_recording_lens_view_selfie_animation_delay = 0x7f0b0132;
        public static int dual_recording_lens_view_show_animation_duration = 0x7f0b0133;
        public static int dual_recording_lens_view_tele_animation_delay = 0x7f0b0134;
        public static int dual_recording_lens_view_title_animation_delay = 0x7f0b0135;
        public static int dual_recording_lens_view_title_animation_duration = 0x7f0b0136;
        public static int dual_recording_lens_view_ultra_wide_animation_delay = 0x7f0b0137;
        public static int dual_recording_lens_view_wide_animation_delay = 0x7f0b0138;
        public static int dual_recording_touch_down_animation_duration = 0x7f0b0139;
        public static int dual_recording_touch_up_animation_duration = 0x7f0b013a;
        public static int effect_title_stroke_width = 0x7f0b013b;
        public static int exposure_slider_hide_step_interval = 0x7f0b013f;
        public static int exposure_slider_text_step_interval = 0x7f0b0140;
        /**
         * The human and pet face-rect types have distinct identifiers. Code that compares face
         * types should compare the looked-up values, unless it deliberately compares identifiers.
         */
        public static int face_rect_view_human_type = 0x7f0b0141;
        public static int face_rect_view_pet_type = 0x7f0b0142;
        /**
         * The span count must be resolved before it is handed to a layout. The raw identifier is
         * over two billion and cannot serve as a column count.
         */
        public static int filter_image_picker_span_count = 0x7f0b0143;
        public static int filter_intensity_level_num_of_step = 0x7f0b0144;
        /**
         * The big and small slider counts are two independent lookups. Neither identifier is
         * computed from the other.
         */
        public static int filter_slider_big_count = 0x7f0b0145;
        public static int filter_slider_small_count = 0x7f0b0146;
        public static int floating_button_hide_delay = 0x7f0b0147;
        public static int front_bokeh_guide_show_delay = 0x7f0b0148;
        public static int full_screen_blur_radius = 0x7f0b0149;
        public static int fun_mode_text_border_radius = 0x7f0b014a;
        public static int fun_mode_text_border_stroke = 0x7f0b014b;
        public static int indicator_exposure_value_stroke_width = 0x7f0b014e;
        public static int indicator_exposure_value_stroke_width_tablet = 0x7f0b014f;
        public static int iso_slider_hide_step_interval = 0x7f0b0150;
        public static int iso_slider_text_step_interval = 0x7f0b0151;
        public static int manual_beauty_level_num_of_step = 0x7f0b016f;
        public static int message_panorama_warning_high_duration = 0x7f0b0177;
        public static int message_panorama_warning_low_duration = 0x7f0b0178;
        public static int message_timeout_move_slowly_duration = 0x7f0b0179;
        public static int mf_slider_hide_step_interval = 0x7f0b017a;
        public static int mf_slider_text_step_interval = 0x7f0b017b;
        public static int minimum_total_zoom_value_to_pinch_zoom = 0x7f0b017c;
        public static int more_intelligence_features_height_percent = 0x7f0b017d;
        public static int more_mode_grid_list_landscape_span_size = 0x7f0b017e;
        public static int more_mode_grid_list_portrait_span_size = 0x7f0b017f;
        /**
         * The four multi_af_frame_sensor fields identify a height, a width and two offsets. Each
         * is looked up on its own, and the identifiers say nothing about units or how the numbers
         * relate.
         */
        public static int multi_af_frame_sensor_height = 0x7f0b0195;
        public static int multi_af_frame_sensor_left_offset = 0x7f0b0196;
        public static int multi_af_frame_sensor_top_offset = 0x7f0b0197;
        public static int multi_af_frame_sensor_width = 0x7f0b0198;
        public static int multi_scan_image_save_list_item_page_number_text_radius = 0x7f0b0199;
        public static int multi_scan_menu_button_color_change_duration = 0x7f0b019a;
        /**
         * Resolve this before enforcing a name length. Used directly as a limit, the identifier
         * 0x7f0b019b would allow 2131427739 characters, which in practice means no limit at all.
         */
        public static int my_filter_name_max_length = 0x7f0b019b;
        /**
         * The portrait and landscape bias fields are separate identifiers. The caller chooses one
         * by orientation, since nothing here switches between them.
         */
        public static int night_mode_suggestion_tips_horizontal_bias = 0x7f0b019c;
        public static int night_mode_suggestion_tips_horizontal_bias_landscape = 0x7f0b019d;
        public static int night_screen_flash_animation_duration = 0x7f0b019e;
        public static int notify_zoom_info_delay_preview_change = 0x7f0b019f;
        public static int notify_zoom_info_delay_quick_take_recording_lock = 0x7f0b01a0;
        /**
         * The column and row counts per ratio must be resolved before they are used in any
         * division or grid layout. Dividing a width by a raw identifier such as 0x7f0b01a1 would
         * give zero for any realistic screen width.
         */
        public static int num_of_columns_full_ratio = 0x7f0b01a1;
        public static int num_of_columns_normal_ratio = 0x7f0b01a2;
        public static int num_of_columns_square_ratio = 0x7f0b01a3;
        public static int num_of_columns_wide_ratio = 0x7f0b01a4;
        public static int num_of_rows_full_ratio = 0x7f0b01a5;
        public static int num_of_rows_normal_ratio = 0x7f0b01a6;
        public static int num_of_rows_square_ratio = 0x7f0b01a7;
        public static int num_of_rows_wide_ratio = 0x7f0b01a8;
        /**
         * The visible-count fields are separate identifiers from the per-ratio column and row
         * fields above. Nothing here links their looked-up values.
         */
        public static int num_of_visible_columns = 0x7f0b01a9;
        public static int num_of_visible_rows = 0x7f0b01aa;
        public static int panorama_center_button_animation_duration = 0x7f0b01ab;
        public static int panorama_center_button_reset_animation_duration = 0x7f0b01ac;
        /**
         * Every entry in this class has the same shape: a public static int holding an identifier.
         * Renaming a field changes only the Java name. Changing its value changes which resource
         * every reader resolves.
         */
        public static int panorama_stop_button_hide_animation_duration = 0x7f0b01ad;
    }
}
